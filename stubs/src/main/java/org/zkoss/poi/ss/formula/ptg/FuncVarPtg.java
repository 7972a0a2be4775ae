/* Stand-in for the POI fork's variable-argument function token: carries Apache POI's. */
package org.zkoss.poi.ss.formula.ptg;

public class FuncVarPtg extends Ptg {
	FuncVarPtg(org.apache.poi.ss.formula.ptg.FuncVarPtg poiPtg) {
		super(poiPtg);
	}

	/** The function's index in the file format's function table, e.g. 125 for CELL. */
	public int getFunctionIndex() {
		return ((org.apache.poi.ss.formula.ptg.FuncVarPtg) getPoiPtg()).getFunctionIndex();
	}
}
