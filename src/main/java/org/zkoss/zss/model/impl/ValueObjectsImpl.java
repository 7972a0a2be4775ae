/*
 * Package-private base that gives its subclasses an ordered, growable list of thresholds;
 * getValueObjects hands out the live list itself.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SCFValueObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The thresholds of a colour scale, data bar or icon set.
 */
abstract class ValueObjectsImpl {
	private final List<SCFValueObject> valueObjects = new ArrayList<>();

	public void addValueObject(SCFValueObject valueObject) {
		valueObjects.add(valueObject);
	}

	public List<SCFValueObject> getValueObjects() {
		return valueObjects;
	}
}
