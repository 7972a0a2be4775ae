/*
 * Mutable footer with three independent text parts, each read and written separately.
 */
package org.zkoss.zss.model;

/**
 * A page footer: its left, centre and right text.
 */
public interface SFooter {
	String getLeftText();

	void setLeftText(String text);

	String getCenterText();

	void setCenterText(String text);

	String getRightText();

	void setRightText(String text);
}
