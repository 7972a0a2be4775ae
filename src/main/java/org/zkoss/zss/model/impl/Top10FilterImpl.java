/*
 * Immutable record of a top or bottom filter's count or percent; filterValue is boxed and so may
 * be null.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.STop10Filter;

/**
 * A top 10 filter.
 */
public record Top10FilterImpl(boolean top, double value, boolean percent, Double filterValue) implements STop10Filter {
	@Override
	public boolean isTop() {
		return top;
	}

	@Override
	public double getValue() {
		return value;
	}

	@Override
	public boolean isPercent() {
		return percent;
	}

	@Override
	public Double getFilterValue() {
		return filterValue;
	}
}
