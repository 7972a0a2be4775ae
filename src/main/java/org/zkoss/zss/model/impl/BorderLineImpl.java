/*
 * A record pairing a border style with its colour; getColor returns the colour component
 * unchanged.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBorder;
import org.zkoss.zss.model.SBorderLine;
import org.zkoss.zss.model.SColor;

/**
 * A border line.
 */
public record BorderLineImpl(SBorder.BorderType borderType, SColor color) implements SBorderLine {

	@Override
	public SColor getColor() {
		return color;
	}
}
