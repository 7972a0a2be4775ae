/*
 * A record of a dynamic filter's type text and its value and upper bound, each possibly null,
 * returned unchanged.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SDynamicFilter;

/**
 * A dynamic filter.
 */
public record DynamicFilterImpl(Double maxValue, Double value, String type) implements SDynamicFilter {
	@Override
	public String getType() {
		return type;
	}

	@Override
	public Double getValue() {
		return value;
	}

	@Override
	public Double getMaxValue() {
		return maxValue;
	}
}
