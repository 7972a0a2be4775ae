/*
 * Both the kind and the value are answered as plain strings.
 */
package org.zkoss.zss.model;

/**
 * A threshold of a colour scale, data bar or icon set: its kind (min, max, num, percent,
 * percentile, formula) and value.
 */
public interface SCFValueObject {
	String getType();

	String getValue();
}
