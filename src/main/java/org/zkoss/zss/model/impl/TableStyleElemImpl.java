/*
 * Immutable record of one part's font, fill and border; the getters return the components
 * unchanged, nulls included.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBorder;
import org.zkoss.zss.model.SFill;
import org.zkoss.zss.model.SFont;
import org.zkoss.zss.model.STableStyleElem;

/**
 * One part of a table style.
 */
public record TableStyleElemImpl(SFont font, SFill fill, SBorder border) implements STableStyleElem {
	@Override
	public SFont getFont() {
		return font;
	}

	@Override
	public SFill getFill() {
		return fill;
	}

	@Override
	public SBorder getBorder() {
		return border;
	}
}
