/*
 * Mutable icon-set settings on top of the inherited threshold list, with a public setter for the
 * type name and for each flag. A new set is by percent, not reversed, and shows the value. The
 * setters store values as given.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SIconSet;

/**
 * An icon set; by default 3TrafficLights1, by percent, with the value shown.
 */
public class IconSetImpl extends ValueObjectsImpl implements SIconSet {
	private String type = "3TrafficLights1";
	private boolean percent = true;
	private boolean reverse;
	private boolean showValue = true;

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public boolean isPercent() {
		return percent;
	}

	public void setPercent(boolean percent) {
		this.percent = percent;
	}

	@Override
	public boolean isReverse() {
		return reverse;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	@Override
	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}
}
