/*
 * Read-only named style: its name, built-in id and flag, and its cell style.
 */
package org.zkoss.zss.model;

/**
 * A named cell style, such as Normal.
 */
public interface SNamedStyle {
	String getName();

	boolean isCustomBuiltin();

	int getBuiltinId();

	/** The book's default cell style that the name stands for. */
	SCellStyle getCellStyle();
}
