/*
 * Adds to ValueObjectsImpl a colour scale's colours, kept in the order added; getColors returns
 * the live list.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColor;
import org.zkoss.zss.model.SColorScale;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour scale.
 */
public class ColorScaleImpl extends ValueObjectsImpl implements SColorScale {
	private final List<SColor> colors = new ArrayList<>();

	public void addColor(SColor color) {
		colors.add(color);
	}

	@Override
	public List<SColor> getColors() {
		return colors;
	}
}
