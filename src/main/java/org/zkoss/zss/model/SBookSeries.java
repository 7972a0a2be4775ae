/*
 * Holds settings that all books of a series share. The only one here, automatic formula cache
 * clearing, is on unless it is set off.
 */
package org.zkoss.zss.model;

/**
 * The books that refer to each other's cells, with their shared settings.
 */
public class SBookSeries {
	private boolean autoFormulaCacheClean = true;

	/** Whether changing a cell clears the cached results of formulas that depend on it. */
	public boolean isAutoFormulaCacheClean() {
		return autoFormulaCacheClean;
	}

	public void setAutoFormulaCacheClean(boolean autoFormulaCacheClean) {
		this.autoFormulaCacheClean = autoFormulaCacheClean;
	}
}
