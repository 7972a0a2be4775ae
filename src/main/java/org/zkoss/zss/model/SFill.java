/*
 * Read-only fill description: a pattern chosen from the enum below, plus the pattern's back
 * colour.
 */
package org.zkoss.zss.model;

/**
 * A fill: its pattern and the pattern's fore and back colours.
 */
public interface SFill {
	/** The fill patterns of the file format, named after its patternType values. */
	enum FillPattern {
		NONE, SOLID, MEDIUM_GRAY, DARK_GRAY, LIGHT_GRAY, DARK_HORIZONTAL, DARK_VERTICAL, DARK_DOWN, DARK_UP,
		DARK_GRID, DARK_TRELLIS, LIGHT_HORIZONTAL, LIGHT_VERTICAL, LIGHT_DOWN, LIGHT_UP, LIGHT_GRID,
		LIGHT_TRELLIS, GRAY_125, GRAY_0625
	}

	FillPattern getFillPattern();

	SColor getBackColor();
}
