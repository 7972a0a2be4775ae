/*
 * A record wrapping colour text; BookImpl.createColor passes it lower-cased.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColor;

/**
 * A colour of #rrggbb text.
 */
public record ColorImpl(String htmlColor) implements SColor {
	@Override
	public String getHtmlColor() {
		return htmlColor;
	}
}
