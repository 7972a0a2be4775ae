/*
 * Mutable row bean for one index of a sheet. The height is stored once it is set. Until then it is
 * read from the sheet's default on each call, so a change to the default reaches every row never
 * given its own height. The custom-height flag is separate, and setHeight does not change it.
 */
package org.zkoss.zss.model;

/**
 * A row of a sheet; its height falls back to the sheet's default row height.
 */
public class SRow {
	private final SSheet sheet;
	private final int index;
	private Integer height;
	private boolean customHeight;
	private boolean hidden;
	private SCellStyle cellStyle;

	public SRow(SSheet sheet, int index) {
		this.sheet = sheet;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/** In pixels. */
	public int getHeight() {
		return height != null ? height : sheet.getDefaultRowHeight();
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isCustomHeight() {
		return customHeight;
	}

	public void setCustomHeight(boolean customHeight) {
		this.customHeight = customHeight;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public SCellStyle getCellStyle() {
		return cellStyle;
	}

	public void setCellStyle(SCellStyle cellStyle) {
		this.cellStyle = cellStyle;
	}
}
