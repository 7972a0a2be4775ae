/*
 * Maps the file format's numeric error codes and font weights to the model's error values and bold
 * setting.
 */
package org.zkoss.zss.range.impl.imexp;

import org.apache.poi.ss.usermodel.FormulaError;
import org.zkoss.poi.ss.usermodel.Font;
import org.zkoss.zss.model.SFont;

/**
 * Turns the file format's codes into the book model's values.
 */
public class PoiEnumConversion {
	/** The error of a file-format error code, e.g. 7 for #DIV/0!. */
	public static FormulaError toErrorCode(byte errorCode) {
		// FormulaError.forInt throws IllegalArgumentException for a code that names no error.
		return FormulaError.forInt(errorCode);
	}

	/** Weights from 700 (0x2bc) up are bold. */
	public static SFont.Boldweight toBoldweight(short boldweight) {
		return boldweight >= Font.BOLDWEIGHT_BOLD ? SFont.Boldweight.BOLD : SFont.Boldweight.NORMAL;
	}
}
