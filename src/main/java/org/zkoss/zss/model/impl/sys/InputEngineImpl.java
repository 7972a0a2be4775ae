/*
 * Classifies typed text by trying each reading in a fixed order and returning the first that fits,
 * passing the given format through except for dates.
 */
package org.zkoss.zss.model.impl.sys;

import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.sys.input.InputEngine;
import org.zkoss.zss.model.sys.input.InputParseContext;
import org.zkoss.zss.model.sys.input.InputResult;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads typed text as a number (also with the locale's grouping), a date (m/d/yyyy, m/d/yy or
 * yyyy-mm-dd), TRUE or FALSE, a blank, or else text.
 */
public class InputEngineImpl implements InputEngine {
	private static final String[] DATE_PATTERNS = {"M/d/yyyy", "M/d/yy", "yyyy-M-d"};

	@Override
	public InputResult parseInput(String editText, String format, InputParseContext context) {
		// Surrounding whitespace is ignored and null counts as empty, so both give a blank with no
		// value.
		String text = editText == null ? "" : editText.trim();
		if (text.isEmpty()) {
			return new InputResult(SCell.CellType.BLANK, null, format);
		} else if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("FALSE")) {
			// Boolean.valueOf ignores case, so "true" and "tRUE" both give true.
			return new InputResult(SCell.CellType.BOOLEAN, Boolean.valueOf(text), format);
		}
		// Plain decimals such as "1.", ".5" or "-3e2" are read directly, whatever the locale.
		if (text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")) {
			return new InputResult(SCell.CellType.NUMBER, Double.valueOf(text), format);
		}
		ParsePosition position = new ParsePosition(0);
		Number number = NumberFormat.getInstance(context.getLocale()).parse(text, position);
		// The whole text must be consumed: in an English locale "1,234.5" gives 1234.5, while
		// "12abc" stops at index 2 and is rejected.
		if (number != null && position.getIndex() == text.length()) {
			return new InputResult(SCell.CellType.NUMBER, number.doubleValue(), format);
		}
		for (String pattern : DATE_PATTERNS) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, context.getLocale());
			// Strict parsing rejects out-of-range fields instead of rolling them over.
			dateFormat.setLenient(false);
			position = new ParsePosition(0);
			Date date = dateFormat.parse(text, position);
			if (date != null && position.getIndex() == text.length()) {
				// A date is kept as a Date value with type NUMBER, and its format replaces the
				// given one.
				return new InputResult(SCell.CellType.NUMBER, date, "m/d/yyyy");
			}
		}
		return new InputResult(SCell.CellType.STRING, text, format);
	}
}
