package org.zkoss.zss.model.impl;

import org.zkoss.poi.ss.formula.eval.ValueEval;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.sys.formula.FormulaExpression;

/**
 * What a cell offers its importers and engines beside SCell: its parsed formula and cached
 * result.
 */
public abstract class AbstractCellAdv implements SCell {
	/** The parsed formula, or null when the cell holds none. */
	public abstract FormulaExpression getFormulaExpression();

	/** Keeps the formula's result, as the file cached it. */
	public abstract void setFormulaResultValue(ValueEval value);
}
