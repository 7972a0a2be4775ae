package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBorder;
import org.zkoss.zss.model.SBorderLine;

/**
 * The border lines of a differential style; a missing line is null.
 */
public record BorderImpl(SBorderLine left, SBorderLine top, SBorderLine right, SBorderLine bottom,
		SBorderLine diagonal, SBorderLine vertical, SBorderLine horizontal) implements SBorder {
}
