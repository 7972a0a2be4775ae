/*
 * Holds four bounds that never change after construction. Converter.a1ToRef builds it, using
 * MAX_ROW - 1 and MAX_COL - 1 for an open end, and CellRegion copies the bounds.
 */
package io.obrifen.util;

/**
 * A rectangular cell area by zero-based row and column bounds, inclusive.
 */
public class Ref {
	/** Rows and columns of a worksheet in the .xlsx format. */
	public static final int MAX_ROW = 1048576;
	public static final int MAX_COL = 16384;

	private final int top;
	private final int left;
	private final int bottom;
	private final int right;

	public Ref(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public int getTop() {
		return top;
	}

	public int getLeft() {
		return left;
	}

	public int getBottom() {
		return bottom;
	}

	public int getRight() {
		return right;
	}
}
