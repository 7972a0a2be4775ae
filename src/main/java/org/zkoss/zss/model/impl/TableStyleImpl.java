/*
 * Immutable table style built once in the constructor. It stores each part's element together with
 * the size of each stripe. The name has its own getter.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.STableStyle;
import org.zkoss.zss.model.STableStyleElem;

/**
 * A table style: the style of each part, and how many rows or columns each stripe spans.
 */
public class TableStyleImpl implements STableStyle {
	private final String name;
	private final STableStyleElem wholeTable;
	private final STableStyleElem colStripe1;
	private final int colStripe1Size;
	private final STableStyleElem colStripe2;
	private final int colStripe2Size;
	private final STableStyleElem rowStripe1;
	private final int rowStripe1Size;
	private final STableStyleElem rowStripe2;
	private final int rowStripe2Size;
	private final STableStyleElem lastColumn;
	private final STableStyleElem firstColumn;
	private final STableStyleElem headerRow;
	private final STableStyleElem totalRow;
	private final STableStyleElem firstHeaderCell;
	private final STableStyleElem lastHeaderCell;
	private final STableStyleElem firstTotalCell;
	private final STableStyleElem lastTotalCell;

	/**
	 * The fourteen elements and four sizes are matched by position only, so two same-typed
	 * arguments swapped at a call site still compile and put one part's style on another; keep the
	 * parameter order in step with the fields.
	 */
	public TableStyleImpl(String name, STableStyleElem wholeTable, STableStyleElem colStripe1, int colStripe1Size,
			STableStyleElem colStripe2, int colStripe2Size, STableStyleElem rowStripe1, int rowStripe1Size,
			STableStyleElem rowStripe2, int rowStripe2Size, STableStyleElem lastColumn, STableStyleElem firstColumn,
			STableStyleElem headerRow, STableStyleElem totalRow, STableStyleElem firstHeaderCell,
			STableStyleElem lastHeaderCell, STableStyleElem firstTotalCell, STableStyleElem lastTotalCell) {
		this.name = name;
		this.wholeTable = wholeTable;
		this.colStripe1 = colStripe1;
		this.colStripe1Size = colStripe1Size;
		this.colStripe2 = colStripe2;
		this.colStripe2Size = colStripe2Size;
		this.rowStripe1 = rowStripe1;
		this.rowStripe1Size = rowStripe1Size;
		this.rowStripe2 = rowStripe2;
		this.rowStripe2Size = rowStripe2Size;
		this.lastColumn = lastColumn;
		this.firstColumn = firstColumn;
		this.headerRow = headerRow;
		this.totalRow = totalRow;
		this.firstHeaderCell = firstHeaderCell;
		this.lastHeaderCell = lastHeaderCell;
		this.firstTotalCell = firstTotalCell;
		this.lastTotalCell = lastTotalCell;
	}

	@Override
	public String getName() {
		return name;
	}
}
