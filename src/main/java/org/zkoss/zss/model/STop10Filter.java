/*
 * Read-only top or bottom filter: a count or percent, and the cut-off it reached.
 */
package org.zkoss.zss.model;

/**
 * Keeps the top or bottom items or percent of a column.
 */
public interface STop10Filter {
	boolean isTop();

	double getValue();

	boolean isPercent();

	/** The cut-off value the filter reached, or null. */
	Double getFilterValue();
}
