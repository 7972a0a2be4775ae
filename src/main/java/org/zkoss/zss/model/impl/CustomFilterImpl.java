/*
 * A record of one comparison: the operator and the value text it compares against, both returned
 * unchanged by its getters.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SAutoFilter.FilterOp;
import org.zkoss.zss.model.SCustomFilter;

/**
 * One comparison of a custom filter.
 */
public record CustomFilterImpl(String value, FilterOp operator) implements SCustomFilter {
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public FilterOp getOperator() {
		return operator;
	}
}
