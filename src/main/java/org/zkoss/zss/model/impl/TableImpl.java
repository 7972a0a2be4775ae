/*
 * A table over a fixed sheet region with fixed header and totals row counts, plus a list of
 * columns in order of addition. The data region and the filter range are derived from the whole
 * region on each use rather than stored. The filter is built afresh or cleared every time it is
 * switched.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.STable;
import org.zkoss.zss.model.STableColumn;
import org.zkoss.zss.model.STableStyleInfo;
import org.zkoss.zss.model.SheetRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a sheet.
 */
public class TableImpl implements STable {
	private final AbstractBookAdv book;
	private final String name;
	private final String displayName;
	private final SheetRegion region;
	private final int headerRowCount;
	private final int totalsRowCount;
	private final STableStyleInfo tableStyleInfo;
	private final List<STableColumn> columns = new ArrayList<>();
	private SAutoFilter autoFilter;

	public TableImpl(AbstractBookAdv book, String name, String displayName, SheetRegion region, int headerRowCount,
			int totalsRowCount, STableStyleInfo tableStyleInfo) {
		this.book = book;
		this.name = name;
		this.displayName = displayName;
		this.region = region;
		this.headerRowCount = headerRowCount;
		this.totalsRowCount = totalsRowCount;
		this.tableStyleInfo = tableStyleInfo;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public SheetRegion getAllRegion() {
		return region;
	}

	@Override
	public SheetRegion getDataRegion() {
		// Cuts the header rows off the top and the totals rows off the bottom: rows 2 to 10 with
		// one header and one totals row give rows 3 to 9; with both counts zero it equals the
		// whole region.
		CellRegion all = region.getRegion();
		return new SheetRegion(region.getSheet(), new CellRegion(all.getRow() + headerRowCount, all.getColumn(),
				all.getLastRow() - totalsRowCount, all.getLastColumn()));
	}

	@Override
	public int getHeaderRowCount() {
		return headerRowCount;
	}

	@Override
	public int getTotalsRowCount() {
		return totalsRowCount;
	}

	@Override
	public STableStyleInfo getTableStyleInfo() {
		return tableStyleInfo;
	}

	@Override
	public void addColumn(STableColumn column) {
		columns.add(column);
	}

	@Override
	public List<STableColumn> getColumns() {
		return columns;
	}

	/** The filter covers the header and data rows, not the totals rows. */
	@Override
	public void enableAutoFilter(boolean enable) {
		// Rows 2 to 10 with one totals row give a filter over rows 2 to 9; turning it off drops
		// the filter, and turning it on again builds a new one.
		CellRegion all = region.getRegion();
		autoFilter = enable ? new AutoFilterImpl(region.getSheet(), new CellRegion(all.getRow(), all.getColumn(),
				all.getLastRow() - totalsRowCount, all.getLastColumn())) : null;
	}

	@Override
	public SAutoFilter getAutoFilter() {
		return autoFilter;
	}
}
