/* Stand-in for the POI fork's shared-formula shifter; Apache POI's SharedFormula does the work. */
package org.zkoss.poi.ss.formula;

import org.zkoss.poi.ss.SpreadsheetVersion;
import org.zkoss.poi.ss.formula.ptg.Ptg;

public class SharedFormula {
	private final org.apache.poi.ss.formula.SharedFormula poiSharedFormula;

	public SharedFormula(SpreadsheetVersion version) {
		poiSharedFormula = new org.apache.poi.ss.formula.SharedFormula(version.getPoiVersion());
	}

	/** The master's tokens with their relative references moved by the given rows and columns. */
	public Ptg[] convertSharedFormulas(Ptg[] ptgs, int formulaRow, int formulaColumn) {
		return Ptg.wrap(poiSharedFormula.convertSharedFormulas(Ptg.unwrap(ptgs), formulaRow, formulaColumn));
	}
}
