package org.zkoss.zss.model.sys.format;

/**
 * Formats cell values by number format.
 */
public interface FormatEngine {
	/** Formats a number, date, boolean or text by the format, for a cell of the width in characters. */
	FormatResult format(String format, Object value, FormatContext context, int cellWidth);
}
