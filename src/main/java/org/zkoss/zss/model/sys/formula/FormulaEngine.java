package org.zkoss.zss.model.sys.formula;

/**
 * Parses formulas of a book.
 */
public interface FormulaEngine {
	/** The formula's tokens; a formula that cannot be parsed gives an expression marked as an error. */
	FormulaExpression parse(String formula, FormulaParseContext context);
}
