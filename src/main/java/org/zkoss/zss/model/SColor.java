package org.zkoss.zss.model;

/**
 * An RGB colour.
 */
public interface SColor {
	/** The colour as #rrggbb text. */
	String getHtmlColor();
}
