/*
 * Read-only colour scale given as two lists: thresholds and their colours.
 */
package org.zkoss.zss.model;

import java.util.List;

/**
 * A colour scale: thresholds and the colour at each.
 */
public interface SColorScale {
	List<SCFValueObject> getValueObjects();

	List<SColor> getColors();
}
