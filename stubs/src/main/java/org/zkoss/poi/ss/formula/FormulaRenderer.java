/* Stand-in for the POI fork's formula renderer; Apache POI's FormulaRenderer does the work. */
package org.zkoss.poi.ss.formula;

import org.apache.poi.ss.formula.FormulaRenderingWorkbook;
import org.zkoss.poi.ss.formula.ptg.Ptg;

public class FormulaRenderer {
	public static String toFormulaString(FormulaRenderingWorkbook book, Ptg[] ptgs) {
		return org.apache.poi.ss.formula.FormulaRenderer.toFormulaString(book, Ptg.unwrap(ptgs));
	}
}
