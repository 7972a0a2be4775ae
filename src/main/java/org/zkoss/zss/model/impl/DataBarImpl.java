/*
 * Adds to ValueObjectsImpl a data bar's colour, bar length bounds and whether the value is shown,
 * each with a plain getter and setter.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColor;
import org.zkoss.zss.model.SDataBar;

/**
 * A data bar; by default its bars span 10 to 90 percent of the cell and the value shows.
 */
public class DataBarImpl extends ValueObjectsImpl implements SDataBar {
	private SColor color;
	/**
	 * The setters check nothing, so a minimum above the maximum, such as 90 and 10, is stored as
	 * is.
	 */
	private int minLength = 10;
	private int maxLength = 90;
	private boolean showValue = true;

	@Override
	public SColor getColor() {
		return color;
	}

	public void setColor(SColor color) {
		this.color = color;
	}

	@Override
	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}
}
