/*
 * Read-only dynamic filter: a type name with a value and an upper value.
 */
package org.zkoss.zss.model;

/**
 * A filter whose bounds follow the data or the date, e.g. aboveAverage or lastWeek.
 */
public interface SDynamicFilter {
	String getType();

	/** The average, or the period's first day as a serial date; null when the file gives none. */
	Double getValue();

	Double getMaxValue();
}
