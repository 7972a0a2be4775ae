/*
 * Read-only icon set: its set name, its thresholds, and its percent, reverse and show-value flags.
 */
package org.zkoss.zss.model;

import java.util.List;

/**
 * An icon set such as 3Arrows, with its thresholds.
 */
public interface SIconSet {
	String getType();

	List<SCFValueObject> getValueObjects();

	boolean isPercent();

	boolean isReverse();

	boolean isShowValue();
}
