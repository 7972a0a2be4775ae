/*
 * A record of one or two comparisons and whether both must hold (and true) or either (and false);
 * the getters return the components unchanged.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SCustomFilter;
import org.zkoss.zss.model.SCustomFilters;

/**
 * A custom filter's one or two comparisons.
 */
public record CustomFiltersImpl(SCustomFilter customFilter1, SCustomFilter customFilter2, boolean and)
		implements SCustomFilters {
	@Override
	public SCustomFilter getCustomFilter1() {
		return customFilter1;
	}

	@Override
	public SCustomFilter getCustomFilter2() {
		return customFilter2;
	}

	@Override
	public boolean isAnd() {
		return and;
	}
}
