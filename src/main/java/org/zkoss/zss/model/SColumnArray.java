/*
 * Holds the shared settings of one run of columns, from index to lastIndex, as a mutable bean tied
 * to its sheet. The width is stored only once it is set. Until then it reads the sheet's current
 * default on every call, so a change to the default reaches this array. The width, the
 * custom-width flag, the hidden flag and the style are each set on their own.
 */
package org.zkoss.zss.model;

/**
 * Columns from the first to the last index that share width, visibility and style; the width
 * falls back to the sheet's default column width.
 */
public class SColumnArray {
	private final SSheet sheet;
	private final int index;
	private final int lastIndex;
	/**
	 * Null until setWidth is called, and nothing resets it to null, so a width once set never
	 * again follows the sheet default.
	 */
	private Integer width;
	private boolean hidden;
	private boolean customWidth;
	private SCellStyle cellStyle;

	public SColumnArray(SSheet sheet, int index, int lastIndex) {
		this.sheet = sheet;
		this.index = index;
		this.lastIndex = lastIndex;
	}

	public int getIndex() {
		return index;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	/** In pixels. */
	public int getWidth() {
		return width != null ? width : sheet.getDefaultColumnWidth();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isCustomWidth() {
		return customWidth;
	}

	public void setCustomWidth(boolean customWidth) {
		this.customWidth = customWidth;
	}

	public SCellStyle getCellStyle() {
		return cellStyle;
	}

	public void setCellStyle(SCellStyle cellStyle) {
		this.cellStyle = cellStyle;
	}
}
