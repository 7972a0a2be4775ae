/*
 * Holds one series as formula text. All three setters go through setXYZFormula, which overwrites
 * every field, so each call replaces the whole series.
 */
package org.zkoss.zss.model.chart;

/**
 * A chart series as formulas: its name and values, or its x, y and (bubble size) z values.
 */
public class SSeries {
	private String nameFormula;
	private String valuesFormula;
	private String yValuesFormula;
	private String zValuesFormula;

	public void setFormula(String nameExpression, String valuesExpression) {
		// Passes nulls for the y and z values, clearing any left by an earlier x/y or bubble call.
		// For example, after setXYFormula(n, "B2:B5", "C2:C5"), a call to setFormula(n, "D2:D5")
		// leaves getYValuesFormula null.
		setXYZFormula(nameExpression, valuesExpression, null, null);
	}

	public void setXYFormula(String nameExpression, String xValuesExpression, String yValuesExpression) {
		setXYZFormula(nameExpression, xValuesExpression, yValuesExpression, null);
	}

	public void setXYZFormula(String nameExpression, String xValuesExpression, String yValuesExpression,
			String zValuesExpression) {
		this.nameFormula = nameExpression;
		this.valuesFormula = xValuesExpression;
		this.yValuesFormula = yValuesExpression;
		this.zValuesFormula = zValuesExpression;
	}

	public String getNameFormula() {
		return nameFormula;
	}

	/** The values, or the x values of an x/y series. */
	public String getValuesFormula() {
		return valuesFormula;
	}

	public String getYValuesFormula() {
		return yValuesFormula;
	}
}
