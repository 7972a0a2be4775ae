/*
 * Read-only view of a chart axis: its category or value kind, optional bounds and format.
 */
package org.zkoss.zss.model;

/**
 * A chart axis: its id, kind, bounds and number format.
 */
public interface SChartAxis {
	enum SChartAxisType {
		CATEGORY, VALUE
	}

	Long getId();

	SChartAxisType getType();

	Double getMin();

	Double getMax();

	String getFormat();
}
