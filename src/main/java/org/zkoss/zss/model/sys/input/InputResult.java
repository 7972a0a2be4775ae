/*
 * Holds the outcome of reading typed text, set once at construction: its cell type, value and
 * suggested format, each returned exactly as given.
 */
package org.zkoss.zss.model.sys.input;

import org.zkoss.zss.model.SCell;

/**
 * What typed text is: its cell type and value (a Double, Date, Boolean or String), and the
 * format it suggests, e.g. m/d/yyyy for a date.
 */
public class InputResult {
	private final SCell.CellType type;
	private final Object value;
	private final String format;

	public InputResult(SCell.CellType type, Object value, String format) {
		this.type = type;
		this.value = value;
		this.format = format;
	}

	public SCell.CellType getType() {
		return type;
	}

	/**
	 * Typed as Object, so a caller casts it by what getType reports.
	 */
	public Object getValue() {
		return value;
	}

	public String getFormat() {
		return format;
	}
}
