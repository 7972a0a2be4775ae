/*
 * Defines a validation rule over a set of regions. It gives the type of value allowed, the
 * operator that compares the value with one or two formulas, and the input prompt and error alert.
 * Every setting has a setter, but only the type, operator, formulas, error title and regions can
 * be read back.
 */
package org.zkoss.zss.model;

import java.util.Set;

/**
 * A data validation of regions: what is allowed, and the prompt and error boxes.
 */
public interface SDataValidation {
	enum ValidationType {
		NONE, WHOLE, DECIMAL, LIST, DATE, TIME, TEXT_LENGTH, CUSTOM
	}

	enum OperatorType {
		BETWEEN, NOT_BETWEEN, EQUAL, NOT_EQUAL, GREATER_THAN, LESS_THAN, GREATER_THAN_OR_EQUAL,
		LESS_THAN_OR_EQUAL
	}

	enum AlertStyle {
		STOP, WARNING, INFORMATION
	}

	ValidationType getValidationType();

	void setValidationType(ValidationType type);

	OperatorType getOperatorType();

	void setOperatorType(OperatorType operator);

	void setAlertStyle(AlertStyle alertStyle);

	/** The first formula as the file writes it, e.g. "North,South" in quotes for a list. */
	String getFormula1();

	String getFormula2();

	void setIgnoreBlank(boolean ignoreBlank);

	void setInCellDropdown(boolean inCellDropdown);

	void setShowError(boolean showError);

	String getErrorTitle();

	void setErrorTitle(String errorTitle);

	void setErrorMessage(String errorMessage);

	void setShowInput(boolean showInput);

	void setInputTitle(String inputTitle);

	void setInputMessage(String inputMessage);

	Set<CellRegion> getRegions();

	/**
	 * Replaces the whole set of regions the rule covers.
	 */
	void setRegions(Set<CellRegion> regions);
}
