/*
 * Mutable view settings of a sheet. The header and footer are created with the instance and never
 * replaced, so callers edit them in place and never see null. Freeze counts start at 0, gridlines
 * show, and the break lists start empty.
 */
package org.zkoss.zss.model;

import org.zkoss.zss.model.impl.HeaderFooterImpl;

/**
 * How a sheet shows: frozen rows and columns, gridlines, page breaks and its header and footer.
 */
public class SSheetViewInfo {
	private final SHeader header = new HeaderFooterImpl();
	private final SFooter footer = new HeaderFooterImpl();
	private int numOfRowFreeze;
	private int numOfColumnFreeze;
	private boolean displayGridlines = true;
	/**
	 * Empty arrays rather than null, so callers can loop over them without a null check. The
	 * setters store the array given, null included, and the getters answer that same array.
	 */
	private int[] rowBreaks = new int[0];
	private int[] columnBreaks = new int[0];

	public SHeader getHeader() {
		return header;
	}

	public SFooter getFooter() {
		return footer;
	}

	public int getNumOfRowFreeze() {
		return numOfRowFreeze;
	}

	public void setNumOfRowFreeze(int numOfRowFreeze) {
		this.numOfRowFreeze = numOfRowFreeze;
	}

	public int getNumOfColumnFreeze() {
		return numOfColumnFreeze;
	}

	public void setNumOfColumnFreeze(int numOfColumnFreeze) {
		this.numOfColumnFreeze = numOfColumnFreeze;
	}

	public boolean isDisplayGridlines() {
		return displayGridlines;
	}

	public void setDisplayGridlines(boolean displayGridlines) {
		this.displayGridlines = displayGridlines;
	}

	/** The rows of the page breaks, by the file's break ids. */
	public int[] getRowBreaks() {
		return rowBreaks;
	}

	public void setRowBreaks(int[] rowBreaks) {
		this.rowBreaks = rowBreaks;
	}

	/** The columns of the page breaks, by the file's break ids. */
	public int[] getColumnBreaks() {
		return columnBreaks;
	}

	public void setColumnBreaks(int[] columnBreaks) {
		this.columnBreaks = columnBreaks;
	}
}
