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

	AlertStyle getAlertStyle();

	void setAlertStyle(AlertStyle alertStyle);

	/** The first formula as the file writes it, e.g. "North,South" in quotes for a list. */
	String getFormula1();

	String getFormula2();

	boolean isIgnoreBlank();

	void setIgnoreBlank(boolean ignoreBlank);

	boolean isInCellDropdown();

	void setInCellDropdown(boolean inCellDropdown);

	boolean isShowError();

	void setShowError(boolean showError);

	String getErrorTitle();

	void setErrorTitle(String errorTitle);

	String getErrorMessage();

	void setErrorMessage(String errorMessage);

	boolean isShowInput();

	void setShowInput(boolean showInput);

	String getInputTitle();

	void setInputTitle(String inputTitle);

	String getInputMessage();

	void setInputMessage(String inputMessage);

	Set<CellRegion> getRegions();

	void setRegions(Set<CellRegion> regions);
}
