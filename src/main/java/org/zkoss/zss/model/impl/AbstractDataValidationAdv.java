package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SDataValidation;

/**
 * What a data validation offers its importers beside SDataValidation.
 */
public abstract class AbstractDataValidationAdv implements SDataValidation {
	/** Sets the formulas as the file writes them, a list's items in quotes. */
	public abstract void setEscapedFormulas(String formula1, String formula2);
}
