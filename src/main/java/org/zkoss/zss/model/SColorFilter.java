/*
 * Read-only colour filter: a differential style, and whether the font colour counts.
 */
package org.zkoss.zss.model;

/**
 * Filters a column by the cell or font colour of a differential style.
 */
public interface SColorFilter {
	SExtraStyle getExtraStyle();

	boolean isByFontColor();
}
