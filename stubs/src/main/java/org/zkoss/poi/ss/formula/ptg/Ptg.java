/* Stand-in for the formula token of the POI fork: carries Apache POI's token. */
package org.zkoss.poi.ss.formula.ptg;

public class Ptg {
	private final org.apache.poi.ss.formula.ptg.Ptg poiPtg;

	protected Ptg(org.apache.poi.ss.formula.ptg.Ptg poiPtg) {
		this.poiPtg = poiPtg;
	}

	public org.apache.poi.ss.formula.ptg.Ptg getPoiPtg() {
		return poiPtg;
	}

	public static Ptg[] wrap(org.apache.poi.ss.formula.ptg.Ptg[] poiPtgs) {
		Ptg[] ptgs = new Ptg[poiPtgs.length];
		for (int i = 0; i < ptgs.length; i++) {
			// Only FuncVarPtg keeps a subclass here; every other POI token becomes a plain Ptg.
			ptgs[i] = poiPtgs[i] instanceof org.apache.poi.ss.formula.ptg.FuncVarPtg
					? new FuncVarPtg((org.apache.poi.ss.formula.ptg.FuncVarPtg) poiPtgs[i]) : new Ptg(poiPtgs[i]);
		}
		return ptgs;
	}

	public static org.apache.poi.ss.formula.ptg.Ptg[] unwrap(Ptg[] ptgs) {
		org.apache.poi.ss.formula.ptg.Ptg[] poiPtgs = new org.apache.poi.ss.formula.ptg.Ptg[ptgs.length];
		for (int i = 0; i < ptgs.length; i++) {
			poiPtgs[i] = ptgs[i].poiPtg;
		}
		return poiPtgs;
	}

	@Override
	public String toString() {
		return poiPtg.toString();
	}
}
