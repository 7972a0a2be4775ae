/*
 * A record of the extra style whose colour a filter matches, and a flag saying whether the match
 * is on font colour.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColorFilter;
import org.zkoss.zss.model.SExtraStyle;

/**
 * A colour filter.
 */
public record ColorFilterImpl(SExtraStyle extraStyle, boolean byFontColor) implements SColorFilter {
	@Override
	public SExtraStyle getExtraStyle() {
		return extraStyle;
	}

	@Override
	public boolean isByFontColor() {
		return byFontColor;
	}
}
