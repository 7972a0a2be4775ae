/*
 * Contract for a worksheet. It reaches its book, names itself and hands out rows, columns and
 * cells by index. It also keeps default sizes, view and print settings, merged regions,
 * protection, auto filter, validations, charts, pictures, tables and conditional formats. The
 * default sizes feed SRow and SColumnArray, which read them whenever no size of their own was set.
 */
package org.zkoss.zss.model;

import java.util.List;

/**
 * A worksheet: its rows, columns and cells, which come into being when first asked for, and
 * what lies on it.
 */
public interface SSheet {
	enum SheetVisible {
		VISIBLE, HIDDEN, VERY_HIDDEN
	}

	SBook getBook();

	String getSheetName();

	SheetVisible getSheetVisible();

	void setSheetVisible(SheetVisible visible);

	SRow getRow(int rowIdx);

	/** The column array holding the column, or, when none does, one of the defaults for it alone. */
	SColumnArray getColumn(int columnIdx);

	/** Gives the columns from first to last their own array. */
	SColumnArray setupColumnArray(int firstColumn, int lastColumn);

	SCell getCell(int rowIdx, int columnIdx);

	/** The cells that were asked for, row by row. */
	List<SCell> getCells();

	int getDefaultRowHeight();

	void setDefaultRowHeight(int height);

	int getDefaultColumnWidth();

	void setDefaultColumnWidth(int width);

	SSheetViewInfo getViewInfo();

	SPrintSetup getPrintSetup();

	List<CellRegion> getMergedRegions();

	/** A null password unprotects the sheet; "" protects it without one. */
	void setPassword(String password);

	boolean isProtected();

	/**
	 * Stores an already-hashed value directly, beside the plain-text form that setPassword takes.
	 */
	void setHashedPassword(short hashedPassword);

	short getHashedPassword();

	SSheetProtection getSheetProtection();

	SAutoFilter createAutoFilter(CellRegion region);

	SAutoFilter getAutoFilter();

	/** Adds a validation, of the region and type where they are given. */
	SDataValidation addDataValidation(CellRegion region, SDataValidation.ValidationType type);

	List<SDataValidation> getDataValidations();

	SChart addChart(SChart.ChartType type, ViewAnchor anchor);

	List<SChart> getCharts();

	/**
	 * Takes the raw image bytes, unlike the index form below, which reuses data the book already
	 * holds.
	 */
	SPicture addPicture(SPicture.Format format, byte[] data, ViewAnchor anchor);

	/** Adds a picture of picture data that the book already holds. */
	SPicture addPicture(int pictureDataIndex, ViewAnchor anchor);

	List<SPicture> getPictures();

	void addTable(STable table);

	List<STable> getTables();

	List<SConditionalFormatting> getConditionalFormattings();
}
