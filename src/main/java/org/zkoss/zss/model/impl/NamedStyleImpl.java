/*
 * Immutable description of a named style that holds an index into the book's default cell styles
 * rather than the style itself.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SCellStyle;
import org.zkoss.zss.model.SNamedStyle;

/**
 * A named style, standing for the book's default cell style at its index.
 */
public class NamedStyleImpl implements SNamedStyle {
	private final String name;
	private final boolean customBuiltin;
	private final int builtinId;
	private final SBook book;
	private final int index;

	public NamedStyleImpl(String name, boolean customBuiltin, int builtinId, SBook book, int index) {
		this.name = name;
		this.customBuiltin = customBuiltin;
		this.builtinId = builtinId;
		this.book = book;
		this.index = index;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isCustomBuiltin() {
		return customBuiltin;
	}

	@Override
	public int getBuiltinId() {
		return builtinId;
	}

	/**
	 * Looks the style up in the book on every call, so it follows whatever the book holds at that
	 * index at the time; the index must stay within the book's list.
	 */
	@Override
	public SCellStyle getCellStyle() {
		return book.getDefaultCellStyles().get(index);
	}
}
