/*
 * Stores one cell's position, content, style, hyperlink and comment. Every content setter goes
 * through setValue, which sets the type and drops any formula and its cached result, so only the
 * last setter called counts. A formula cell keeps its parsed expression and reports as its value
 * the result later passed to setFormulaResultValue.
 */
package org.zkoss.zss.model.impl;

import io.obrifen.util.Converter;
import org.apache.poi.ss.usermodel.FormulaError;
import org.zkoss.poi.ss.formula.eval.ValueEval;
import org.zkoss.zss.model.SCellStyle;
import org.zkoss.zss.model.SComment;
import org.zkoss.zss.model.SHyperlink;
import org.zkoss.zss.model.SRichText;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.sys.EngineFactory;
import org.zkoss.zss.model.sys.formula.FormulaExpression;
import org.zkoss.zss.model.sys.formula.FormulaParseContext;

import java.util.Locale;

/**
 * A cell of a sheet.
 */
public class CellImpl extends AbstractCellAdv {
	private final SSheet sheet;
	private final int rowIdx;
	private final int columnIdx;
	private CellType type = CellType.BLANK;
	private Object value;
	private FormulaExpression formulaExpression;
	private ValueEval formulaResult;
	private SCellStyle cellStyle;
	private SHyperlink hyperlink;
	private SComment comment;

	public CellImpl(SSheet sheet, int rowIdx, int columnIdx) {
		this.sheet = sheet;
		this.rowIdx = rowIdx;
		this.columnIdx = columnIdx;
	}

	@Override
	public SSheet getSheet() {
		return sheet;
	}

	@Override
	public int getRowIndex() {
		return rowIdx;
	}

	@Override
	public int getColumnIndex() {
		return columnIdx;
	}

	@Override
	public String getReferenceString() {
		return Converter.rangeToA1(rowIdx, columnIdx);
	}

	@Override
	public CellType getType() {
		return type;
	}

	@Override
	public Object getValue() {
		// For a formula cell the value is the cached result's value, null until one is set; the
		// formula text kept in value never shows here.
		return type == CellType.FORMULA ? (formulaResult == null ? null : formulaResult.getValue()) : value;
	}

	private void setValue(CellType type, Object value) {
		// A null value always makes the cell BLANK, whatever type was asked for.
		this.type = value == null ? CellType.BLANK : type;
		this.value = value;
		this.formulaExpression = null;
		this.formulaResult = null;
	}

	@Override
	public void setNumberValue(Double number) {
		setValue(CellType.NUMBER, number);
	}

	@Override
	public void setStringValue(String string) {
		setValue(CellType.STRING, string);
	}

	@Override
	public SRichText setupRichTextValue() {
		SRichText richText = new RichTextImpl();
		setValue(CellType.STRING, richText);
		return richText;
	}

	@Override
	public void setBooleanValue(Boolean bool) {
		setValue(CellType.BOOLEAN, bool);
	}

	@Override
	public void setErrorValue(FormulaError error) {
		setValue(CellType.ERROR, error);
	}

	@Override
	public void setFormulaValue(String formula) {
		FormulaParseContext context = new FormulaParseContext(sheet.getBook(), sheet, this, sheet.getSheetName(), null, Locale.US);
		// Parses in the US locale against this cell's sheet; if parsing throws, the cell keeps its
		// old content, since setValue has not run yet.
		FormulaExpression expression = EngineFactory.getInstance().createFormulaEngine().parse(formula, context);
		// This clears any cached result, so setFormulaResultValue must be called after
		// setFormulaValue.
		setValue(CellType.FORMULA, formula);
		formulaExpression = expression;
	}

	@Override
	public String getFormulaValue() {
		// The text comes from the parsed expression, not from the string passed in.
		return formulaExpression == null ? null : formulaExpression.getFormulaString();
	}

	@Override
	public FormulaExpression getFormulaExpression() {
		return formulaExpression;
	}

	@Override
	public void setFormulaResultValue(ValueEval value) {
		formulaResult = value;
	}

	@Override
	public SCellStyle getCellStyle() {
		return cellStyle;
	}

	@Override
	public void setCellStyle(SCellStyle cellStyle) {
		this.cellStyle = cellStyle;
	}

	@Override
	public SHyperlink setupHyperlink(SHyperlink.HyperlinkType type, String address, String label) {
		// Replaces any hyperlink the cell had; setupComment does the same for the comment.
		hyperlink = new SHyperlink(type, address, label);
		return hyperlink;
	}

	@Override
	public SHyperlink getHyperlink() {
		return hyperlink;
	}

	@Override
	public void setHyperlink(SHyperlink hyperlink) {
		this.hyperlink = hyperlink;
	}

	@Override
	public SComment setupComment() {
		comment = new SComment();
		return comment;
	}

	@Override
	public SComment getComment() {
		return comment;
	}
}
