/*
 * Mutable column of a table: the name is fixed at construction, while the totals-row function,
 * label and formula change through setters and are stored as given.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.STableColumn;

/**
 * A table column.
 */
public class TableColumnImpl implements STableColumn {
	private final String name;
	/**
	 * A new column has no totals function and a null label and formula until they are set.
	 */
	private STotalsRowFunction totalsRowFunction = STotalsRowFunction.none;
	private String totalsRowLabel;
	private String totalsRowFormula;

	public TableColumnImpl(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public STotalsRowFunction getTotalsRowFunction() {
		return totalsRowFunction;
	}

	@Override
	public void setTotalsRowFunction(STotalsRowFunction function) {
		totalsRowFunction = function;
	}

	@Override
	public String getTotalsRowLabel() {
		return totalsRowLabel;
	}

	@Override
	public void setTotalsRowLabel(String label) {
		totalsRowLabel = label;
	}

	@Override
	public String getTotalsRowFormula() {
		return totalsRowFormula;
	}

	@Override
	public void setTotalsRowFormula(String formula) {
		totalsRowFormula = formula;
	}
}
