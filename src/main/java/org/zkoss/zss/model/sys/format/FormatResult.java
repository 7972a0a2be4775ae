/*
 * Immutable wrapper around the formatted text.
 */
package org.zkoss.zss.model.sys.format;

/**
 * A value formatted as text.
 */
public class FormatResult {
	private final String text;

	public FormatResult(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
