/*
 * Immutable record of a differential style's font, fill, border and data format; each getter
 * returns its component unchanged, so a part left null reads back as null.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBorder;
import org.zkoss.zss.model.SExtraStyle;
import org.zkoss.zss.model.SFill;
import org.zkoss.zss.model.SFont;

/**
 * A differential style; what it leaves unset is null.
 */
public record ExtraStyleImpl(SFont font, SFill fill, SBorder border, String dataFormat) implements SExtraStyle {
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

	@Override
	public String getDataFormat() {
		return dataFormat;
	}
}
