/*
 * Compares differential styles by font, fill, border and data format only, so no other property
 * ever affects a match.
 */
package org.zkoss.zss.model.util;

import org.zkoss.zss.model.SExtraStyle;

import java.util.Objects;

/**
 * Matches differential styles of the same font, fill, border and number format as a given one.
 */
public class CellStyleMatcher {
	private final SExtraStyle style;

	public CellStyleMatcher(SExtraStyle style) {
		this.style = style;
	}

	public boolean match(SExtraStyle other) {
		// Objects.equals lets two null parts match; a null other throws NullPointerException at
		// its first getter.
		return Objects.equals(style.getFont(), other.getFont()) && Objects.equals(style.getFill(), other.getFill())
				&& Objects.equals(style.getBorder(), other.getBorder())
				&& Objects.equals(style.getDataFormat(), other.getDataFormat());
	}
}
