package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBorder;
import org.zkoss.zss.model.SBorderLine;

/**
 * The border lines of a differential style; a missing line is null.
 */
public record BorderImpl(SBorderLine left, SBorderLine top, SBorderLine right, SBorderLine bottom,
		SBorderLine diagonal, SBorderLine vertical, SBorderLine horizontal) implements SBorder {
	@Override
	public SBorderLine getLeftLine() {
		return left;
	}

	@Override
	public SBorderLine getTopLine() {
		return top;
	}

	@Override
	public SBorderLine getRightLine() {
		return right;
	}

	@Override
	public SBorderLine getBottomLine() {
		return bottom;
	}

	@Override
	public SBorderLine getDiagonalLine() {
		return diagonal;
	}

	@Override
	public SBorderLine getVerticalLine() {
		return vertical;
	}

	@Override
	public SBorderLine getHorizontalLine() {
		return horizontal;
	}
}
