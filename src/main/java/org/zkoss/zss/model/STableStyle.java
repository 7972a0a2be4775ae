/*
 * Read-only table style, identified here only by its name.
 */
package org.zkoss.zss.model;

/**
 * A table style: the differential style of each part of a table.
 */
public interface STableStyle {
	String getName();
}
