/*
 * Read-only pair of comparisons, and whether both or either must hold.
 */
package org.zkoss.zss.model;

/**
 * One or two comparisons joined by and or or.
 */
public interface SCustomFilters {
	SCustomFilter getCustomFilter1();

	SCustomFilter getCustomFilter2();

	boolean isAnd();
}
