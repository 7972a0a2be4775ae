/*
 * Adds to SSheet the one call importers need: registering a conditional formatting read from the
 * file.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SConditionalFormatting;
import org.zkoss.zss.model.SSheet;

/**
 * What a sheet offers its importers beside SSheet.
 */
public abstract class AbstractSheetAdv implements SSheet {
	public abstract void addConditionalFormatting(SConditionalFormatting conditionalFormatting);
}
