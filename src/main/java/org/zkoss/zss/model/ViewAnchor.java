/*
 * Placement of a drawn object. The top-left row and column and the size are fixed at construction.
 * The x and y offsets start at 0 and change only through their setters.
 */
package org.zkoss.zss.model;

/**
 * Where a chart or picture lies: its top-left cell, its offset in that cell and its size, in
 * pixels.
 */
public class ViewAnchor {
	private final int rowIndex;
	private final int columnIndex;
	private final int width;
	private final int height;
	private int xOffset;
	private int yOffset;

	public ViewAnchor(int rowIndex, int columnIndex, int width, int height) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		this.width = width;
		this.height = height;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setXOffset(int xOffset) {
		this.xOffset = xOffset;
	}

	public void setYOffset(int yOffset) {
		this.yOffset = yOffset;
	}
}
