/*
 * Read-only link from a table to a style name, with four display flags.
 */
package org.zkoss.zss.model;

/**
 * Which table style a table uses, and which of its stripes and edge columns show.
 */
public interface STableStyleInfo {
	String getName();

	boolean isShowColumnStripes();

	boolean isShowRowStripes();

	boolean isShowFirstColumn();

	boolean isShowLastColumn();
}
