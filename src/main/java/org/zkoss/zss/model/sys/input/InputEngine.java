package org.zkoss.zss.model.sys.input;

/**
 * Reads what a user types into a cell.
 */
public interface InputEngine {
	/** The text as a number, a date (a NUMBER of a Date value), a boolean, a blank or else text. */
	InputResult parseInput(String editText, String format, InputParseContext context);
}
