/*
 * Declares the book operations an importer needs beyond SBook: emptying the style tables, seeding
 * the default cell styles and font, registering tables with their names, and flagging import
 * state.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SName;
import org.zkoss.zss.model.STable;

/**
 * What a book offers its importers beside SBook: its style tables' resets, default styles and
 * font, table names and import state.
 */
public abstract class AbstractBookAdv implements SBook {
	/** Marks the book as being filled by an importer. */
	public abstract void setPostProcessing(boolean postProcessing);

	/** The width in pixels of a digit of the default font, the unit of column widths. */
	public abstract int getCharWidth();

	public abstract void clearDefaultCellStyles();

	/** Gives a book without default cell styles one, of the default font. */
	public abstract void initDefaultCellStyles();

	/** Takes the default font from the first default cell style. */
	public abstract void initDefaultFont();

	public abstract void clearNamedStyles();

	public abstract void clearExtraStyles();

	public abstract void clearTableStyles();

	/**
	 * Registers the table with the book; createTableName then gives it a matching name.
	 */
	public abstract void addTable(STable table);

	/** A book-wide name of the table's name, for its data region. */
	public abstract SName createTableName(STable table);
}
