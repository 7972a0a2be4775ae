/*
 * Read-only accessors for a differential style's font, fill, border and format text.
 */
package org.zkoss.zss.model;

/**
 * A differential style: only the font, fill, border and number format it sets, for conditional
 * formats, colour filters and table styles.
 */
public interface SExtraStyle {
	SFont getFont();

	SFill getFill();

	SBorder getBorder();

	String getDataFormat();
}
