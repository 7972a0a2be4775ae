/*
 * Read-only view of a table's names, regions, row counts, style info and columns. It also lets a
 * caller append a column and switch the table's auto filter on or off.
 */
package org.zkoss.zss.model;

import java.util.List;

/**
 * A table: its region, header and totals rows, columns, style and auto filter.
 */
public interface STable {
	String getName();

	String getDisplayName();

	SheetRegion getAllRegion();

	/** The rows below the header rows and above the totals rows. */
	SheetRegion getDataRegion();

	int getHeaderRowCount();

	int getTotalsRowCount();

	STableStyleInfo getTableStyleInfo();

	void addColumn(STableColumn column);

	List<STableColumn> getColumns();

	/** Gives the table an auto filter over its region, or takes it away. */
	void enableAutoFilter(boolean enable);

	SAutoFilter getAutoFilter();
}
