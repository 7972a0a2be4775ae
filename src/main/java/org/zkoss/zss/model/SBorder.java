/*
 * Names border line styles; SCellStyle starts each of its four sides at NONE.
 */
package org.zkoss.zss.model;

/**
 * The border lines of a differential style.
 */
public interface SBorder {
	/** The border styles of the file format, named after its style values. */
	enum BorderType {
		NONE, THIN, MEDIUM, DASHED, DOTTED, THICK, DOUBLE, HAIR, MEDIUM_DASHED, DASH_DOT, MEDIUM_DASH_DOT,
		DASH_DOT_DOT, MEDIUM_DASH_DOT_DOT, SLANT_DASH_DOT
	}
}
