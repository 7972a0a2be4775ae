/*
 * One mutable type serves as both page header and page footer; its left, centre and right text
 * start as null and the setters store them as given.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SFooter;
import org.zkoss.zss.model.SHeader;

/**
 * A page header or footer.
 */
public class HeaderFooterImpl implements SHeader, SFooter {
	private String leftText;
	private String centerText;
	private String rightText;

	@Override
	public String getLeftText() {
		return leftText;
	}

	@Override
	public void setLeftText(String text) {
		leftText = text;
	}

	@Override
	public String getCenterText() {
		return centerText;
	}

	@Override
	public void setCenterText(String text) {
		centerText = text;
	}

	@Override
	public String getRightText() {
		return rightText;
	}

	@Override
	public void setRightText(String text) {
		rightText = text;
	}
}
