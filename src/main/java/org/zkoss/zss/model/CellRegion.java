/*
 * Holds an immutable rectangle. It can be built from bounds or from A1 text through
 * Converter.a1ToRef, and written back as A1 text through Converter.rangeToA1.
 */
package org.zkoss.zss.model;

import io.obrifen.util.Converter;
import io.obrifen.util.Ref;

/**
 * A rectangle of cells by zero-based rows and columns, bounds included.
 */
public class CellRegion {
	private final int row;
	private final int column;
	private final int lastRow;
	private final int lastColumn;

	public CellRegion(int row, int column, int lastRow, int lastColumn) {
		this.row = row;
		this.column = column;
		this.lastRow = lastRow;
		this.lastColumn = lastColumn;
	}

	/** A region of A1 text such as "B2" or "A1:C4". */
	public CellRegion(String areaReference) {
		// Any sheet prefix and $ signs are dropped, so "Sheet1!$B$2" gives a one-cell region at
		// row 1, column 1.
		this(Converter.a1ToRef(areaReference));
	}

	private CellRegion(Ref ref) {
		this(ref.getTop(), ref.getLeft(), ref.getBottom(), ref.getRight());
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public int getLastRow() {
		return lastRow;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	public boolean overlaps(CellRegion other) {
		// Edges that touch count, so A1:B2 and B2:C3 overlap in B2.
		return row <= other.lastRow && other.row <= lastRow && column <= other.lastColumn && other.column <= lastColumn;
	}

	public boolean contains(int rowIdx, int columnIdx) {
		return row <= rowIdx && rowIdx <= lastRow && column <= columnIdx && columnIdx <= lastColumn;
	}

	/** The A1 text, e.g. "A1:C4", or "B2" for one cell. */
	public String getReferenceString() {
		String first = Converter.rangeToA1(row, column);
		// Region (0, 0, 3, 2) gives "A1:C4", while a single cell is written without a colon.
		return row == lastRow && column == lastColumn ? first : first + ":" + Converter.rangeToA1(lastRow, lastColumn);
	}

	@Override
	public String toString() {
		return getReferenceString();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CellRegion r && r.row == row && r.column == column && r.lastRow == lastRow
				&& r.lastColumn == lastColumn;
	}

	@Override
	public int hashCode() {
		// Mixes the same four fields that equals compares, so equal regions hash alike.
		return ((row * 31 + column) * 31 + lastRow) * 31 + lastColumn;
	}
}
