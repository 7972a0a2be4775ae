/*
 * Turns formula text into tokens by wrapping the book in a ParsingBook and running Apache POI's
 * parser on it as a cell formula on the context's sheet.
 */
package org.zkoss.zss.model.impl.sys.formula;

import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaType;
import org.zkoss.poi.ss.formula.ptg.Ptg;
import org.zkoss.zss.model.sys.formula.FormulaEngine;
import org.zkoss.zss.model.sys.formula.FormulaExpression;
import org.zkoss.zss.model.sys.formula.FormulaParseContext;

/**
 * Parses formulas with Apache POI's formula parser, over the book's sheets and names.
 */
public class FormulaEngineImpl implements FormulaEngine {
	@Override
	public FormulaExpression parse(String formula, FormulaParseContext context) {
		ParsingBook book = new ParsingBook(context.getBook());
		int sheetIndex = context.getBook().getSheetIndex(context.getSheet());
		try {
			// The false flag marks a good parse; the text is kept with its tokens.
			return new FormulaExpression(formula, parse(formula, book, sheetIndex, context), false);
		} catch (RuntimeException ex) { // the parser's FormulaParseException, or a reference it cannot build
			// Any runtime failure yields no tokens and the error flag while keeping the text, so
			// callers get an expression rather than an exception.
			return new FormulaExpression(formula, new Ptg[0], true);
		}
	}

	/** The tokens of a cell formula on the sheet at sheetIndex. */
	public Ptg[] parse(String formula, ParsingBook book, int sheetIndex, FormulaParseContext context) {
		return Ptg.wrap(FormulaParser.parse(formula, book, FormulaType.CELL, sheetIndex));
	}
}
