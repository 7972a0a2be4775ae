/*
 * Declares one cell: its sheet and position, one value at a time through typed setters, and its
 * style, hyperlink and comment. Error values use POI's FormulaError.
 */
package org.zkoss.zss.model;

import org.apache.poi.ss.usermodel.FormulaError;

/**
 * A cell: a number, string, rich text, boolean, error or formula, with its style, hyperlink and
 * comment.
 */
public interface SCell {
	enum CellType {
		NUMBER, STRING, FORMULA, BLANK, BOOLEAN, ERROR
	}

	SSheet getSheet();

	int getRowIndex();

	int getColumnIndex();

	/** The A1 reference of the cell, e.g. "B3". */
	String getReferenceString();

	CellType getType();

	/**
	 * The value: a Double, String, SRichText, Boolean or FormulaError; for a formula, its cached
	 * result (null when none).
	 */
	Object getValue();

	void setNumberValue(Double number);

	void setStringValue(String string);

	/** Makes the cell hold a new, empty rich text and answers it. */
	SRichText setupRichTextValue();

	void setBooleanValue(Boolean bool);

	void setErrorValue(FormulaError error);

	/** Sets a formula, parsed by the book's formula engine. */
	void setFormulaValue(String formula);

	String getFormulaValue();

	SCellStyle getCellStyle();

	void setCellStyle(SCellStyle cellStyle);

	SHyperlink setupHyperlink(SHyperlink.HyperlinkType type, String address, String label);

	SHyperlink getHyperlink();

	void setHyperlink(SHyperlink hyperlink);

	/** Gives the cell a new comment and answers it. */
	SComment setupComment();

	SComment getComment();
}
