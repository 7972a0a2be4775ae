/*
 * Holds a threshold's type and value as the text they were set with, unparsed and unchecked; both
 * are null until set.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SCFValueObject;

/**
 * A threshold of a colour scale, data bar or icon set.
 */
public class CFValueObjectImpl implements SCFValueObject {
	private String type;
	private String value;
	/**
	 * True unless setGreaterOrEqual(false) is called.
	 */
	private boolean greaterOrEqual = true;

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setGreaterOrEqual(boolean greaterOrEqual) {
		this.greaterOrEqual = greaterOrEqual;
	}
}
