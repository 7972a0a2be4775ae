/*
 * Exposes only the line's colour here, as an SColor.
 */
package org.zkoss.zss.model;

/**
 * One border line: its style and colour.
 */
public interface SBorderLine {

	SColor getColor();
}
