/* Stand-in for the POI fork's error value of a formula; Apache POI's FormulaError knows the codes. */
package org.zkoss.poi.ss.formula.eval;

import org.apache.poi.ss.usermodel.FormulaError;

public final class ErrorEval implements ValueEval {
	private final FormulaError error;

	private ErrorEval(FormulaError error) {
		this.error = error;
	}

	/** The error of a file-format error code, e.g. 7 for #DIV/0!. */
	public static ErrorEval valueOf(int errorCode) {
		// New object each call; POI's gives shared constants.
		return new ErrorEval(FormulaError.forInt(errorCode));
	}

	@Override
	public Object getValue() {
		return error;
	}
}
