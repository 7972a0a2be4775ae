/*
 * Carries the book, sheet, cell, sheet name, dependent region and locale that a formula is parsed
 * against, all fixed at construction. Each getter returns its value exactly as it was passed, null
 * included.
 */
package org.zkoss.zss.model.sys.formula;

import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.SSheet;

import java.util.Locale;

/**
 * Where a formula is parsed: its book, sheet and cell, and the locale of its text.
 */
public class FormulaParseContext {
	private final SBook book;
	private final SSheet sheet;
	private final SCell cell;
	private final String sheetName;
	private final CellRegion dependent;
	private final Locale locale;

	public FormulaParseContext(SBook book, SSheet sheet, SCell cell, String sheetName, CellRegion dependent,
			Locale locale) {
		this.book = book;
		this.sheet = sheet;
		this.cell = cell;
		this.sheetName = sheetName;
		this.dependent = dependent;
		this.locale = locale;
	}

	public SBook getBook() {
		return book;
	}

	public SSheet getSheet() {
		return sheet;
	}

	public SCell getCell() {
		return cell;
	}

	public String getSheetName() {
		return sheetName;
	}

	public Locale getLocale() {
		return locale;
	}
}
