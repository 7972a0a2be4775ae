/*
 * Table column with a fixed name and three totals-row settings, each set separately: a function
 * from the enum, a label, and a formula.
 */
package org.zkoss.zss.model;

/**
 * A table column: its name and what its totals row shows.
 */
public interface STableColumn {
	enum STotalsRowFunction {
		none, sum, min, max, average, count, countNums, stdDev, var, custom
	}

	String getName();

	STotalsRowFunction getTotalsRowFunction();

	void setTotalsRowFunction(STotalsRowFunction function);

	String getTotalsRowLabel();

	void setTotalsRowLabel(String label);

	String getTotalsRowFormula();

	void setTotalsRowFormula(String formula);
}
