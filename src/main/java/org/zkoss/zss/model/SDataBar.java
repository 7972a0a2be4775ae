/*
 * Read-only data bar settings: thresholds, bar colour, length bounds, and whether values show.
 */
package org.zkoss.zss.model;

import java.util.List;

/**
 * A data bar: its thresholds, colour and bar lengths in percent.
 */
public interface SDataBar {
	List<SCFValueObject> getValueObjects();

	SColor getColor();

	int getMinLength();

	int getMaxLength();

	boolean isShowValue();
}
