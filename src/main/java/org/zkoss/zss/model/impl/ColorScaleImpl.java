package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SCFValueObject;
import org.zkoss.zss.model.SColor;
import org.zkoss.zss.model.SColorScale;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour scale.
 */
public class ColorScaleImpl implements SColorScale {
	private final List<SCFValueObject> valueObjects = new ArrayList<>();
	private final List<SColor> colors = new ArrayList<>();

	public void addValueObject(SCFValueObject valueObject) {
		valueObjects.add(valueObject);
	}

	@Override
	public List<SCFValueObject> getValueObjects() {
		return valueObjects;
	}

	public void addColor(SColor color) {
		colors.add(color);
	}

	@Override
	public List<SColor> getColors() {
		return colors;
	}
}
