/*
 * Read-only font, fill and border of one part of a table.
 */
package org.zkoss.zss.model;

/**
 * The font, fill and border of one part of a table style.
 */
public interface STableStyleElem {
	SFont getFont();

	SFill getFill();

	SBorder getBorder();
}
