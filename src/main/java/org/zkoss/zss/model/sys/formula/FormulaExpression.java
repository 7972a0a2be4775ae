/*
 * Holds one formula's text with its parsed tokens and a flag for a failed parse, all set once in
 * the constructor and never changed.
 */
package org.zkoss.zss.model.sys.formula;

import org.zkoss.poi.ss.formula.ptg.Ptg;

/**
 * A parsed formula: its text and tokens, or, when it could not be parsed, its text alone.
 */
public class FormulaExpression {
	private final String formulaString;
	private final Ptg[] ptgs;
	private final boolean parsingError;

	public FormulaExpression(String formulaString, Ptg[] ptgs, boolean parsingError) {
		this.formulaString = formulaString;
		this.ptgs = ptgs;
		this.parsingError = parsingError;
	}

	public String getFormulaString() {
		return formulaString;
	}

	/**
	 * Returns the held array itself, so a change to one of its elements shows through every
	 * holder.
	 */
	public Ptg[] getPtgs() {
		return ptgs;
	}

	public boolean hasError() {
		return parsingError;
	}
}
