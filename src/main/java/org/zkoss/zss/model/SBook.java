/*
 * Declares the workbook API: sheets by index or name, names scoped to the book or to one sheet,
 * and style tables of cell, named, extra and table styles. It also covers fonts and colours,
 * picture data stored by format, tables, free-form attributes, and the series that the book shares
 * with linked books.
 */
package org.zkoss.zss.model;

import org.zkoss.zss.model.util.CellStyleMatcher;

import java.util.List;

/**
 * A workbook: its sheets, names, style tables, pictures and tables.
 */
public interface SBook {
	String getBookName();

	SBookSeries getBookSeries();

	int getNumOfSheet();

	SSheet getSheet(int index);

	SSheet getSheetByName(String name);

	int getSheetIndex(SSheet sheet);

	SSheet createSheet(String name);

	/** Creates a book-wide name. */
	SName createName(String name);

	/** Creates a name that only the given sheet sees. */
	SName createName(String name, String sheetName);

	/** The name seen from the sheet: its own first, then the book-wide one. */
	SName getNameByName(String name, String sheetName);

	List<SName> getNames();

	SCellStyle createCellStyle(boolean inStyleTable);

	SFont createFont(boolean inStyleTable);

	/** A colour of #rrggbb text. */
	SColor createColor(String htmlColor);

	void addDefaultCellStyle(SCellStyle cellStyle);

	List<SCellStyle> getDefaultCellStyles();

	void addNamedCellstyle(SNamedStyle namedStyle);

	void addExtraStyle(SExtraStyle extraStyle);

	SExtraStyle getExtraStyleAt(int index);

	SExtraStyle searchExtraStyle(CellStyleMatcher matcher);

	void addTableStyle(STableStyle tableStyle);

	List<STableStyle> getTableStyles();

	void setDefaultTableStyleName(String name);

	void setDefaultPivotStyleName(String name);

	List<STable> getTables();

	SPictureData addPictureData(SPicture.Format format, byte[] data);

	SPictureData getPictureData(int index);

	Object setAttribute(String name, Object value);

	Object getAttribute(String name);
}
