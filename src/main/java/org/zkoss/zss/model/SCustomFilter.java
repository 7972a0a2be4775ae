/*
 * Read-only single comparison: an operator and its unparsed text value.
 */
package org.zkoss.zss.model;

/**
 * One comparison of a custom filter: an operator and the value, as the file writes it.
 */
public interface SCustomFilter {
	String getValue();

	SAutoFilter.FilterOp getOperator();
}
