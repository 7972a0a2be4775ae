/*
 * Immutable record of a differential fill; the getters return the components as given, so an unset
 * part reads back as null.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColor;
import org.zkoss.zss.model.SFill;

/**
 * The fill of a differential style; what it leaves unset is null.
 */
public record ExtraFillImpl(FillPattern fillPattern, SColor fillColor, SColor backColor) implements SFill {
	@Override
	public FillPattern getFillPattern() {
		return fillPattern;
	}

	@Override
	public SColor getBackColor() {
		return backColor;
	}
}
