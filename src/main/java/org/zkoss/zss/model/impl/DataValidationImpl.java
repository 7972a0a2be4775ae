/*
 * Holds a data validation's settings, messages, formulas and the regions it covers as plain
 * properties with unchecked setters. The two formulas are only set together, in their escaped file
 * form, through setEscapedFormulas, and the getters return that same text.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.CellRegion;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A data validation of a sheet.
 */
public class DataValidationImpl extends AbstractDataValidationAdv {
	/**
	 * Defaults: type NONE, operator BETWEEN, alert STOP; the flags start false and the texts null.
	 */
	private ValidationType validationType = ValidationType.NONE;
	private OperatorType operatorType = OperatorType.BETWEEN;
	private AlertStyle alertStyle = AlertStyle.STOP;
	private boolean ignoreBlank;
	private boolean inCellDropdown;
	private boolean showError;
	private String errorTitle;
	private String errorMessage;
	private boolean showInput;
	private String inputTitle;
	private String inputMessage;
	private String formula1;
	private String formula2;
	/**
	 * A LinkedHashSet keeps regions in insertion order and drops a region already present.
	 */
	private Set<CellRegion> regions = new LinkedHashSet<>();

	@Override
	public ValidationType getValidationType() {
		return validationType;
	}

	@Override
	public void setValidationType(ValidationType validationType) {
		this.validationType = validationType;
	}

	@Override
	public OperatorType getOperatorType() {
		return operatorType;
	}

	@Override
	public void setOperatorType(OperatorType operatorType) {
		this.operatorType = operatorType;
	}

	@Override
	public void setAlertStyle(AlertStyle alertStyle) {
		this.alertStyle = alertStyle;
	}

	@Override
	public void setIgnoreBlank(boolean ignoreBlank) {
		this.ignoreBlank = ignoreBlank;
	}

	@Override
	public void setInCellDropdown(boolean inCellDropdown) {
		this.inCellDropdown = inCellDropdown;
	}

	@Override
	public void setShowError(boolean showError) {
		this.showError = showError;
	}

	@Override
	public String getErrorTitle() {
		return errorTitle;
	}

	@Override
	public void setErrorTitle(String errorTitle) {
		this.errorTitle = errorTitle;
	}

	@Override
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public void setShowInput(boolean showInput) {
		this.showInput = showInput;
	}

	@Override
	public void setInputTitle(String inputTitle) {
		this.inputTitle = inputTitle;
	}

	@Override
	public void setInputMessage(String inputMessage) {
		this.inputMessage = inputMessage;
	}

	@Override
	public Set<CellRegion> getRegions() {
		// Returns the live set, so adding to it changes this validation.
		return regions;
	}

	@Override
	public void setRegions(Set<CellRegion> regions) {
		// Keeps the caller's set itself, not a copy: later changes to it show here, and a null
		// makes getRegions return null.
		this.regions = regions;
	}

	@Override
	public String getFormula1() {
		return formula1;
	}

	@Override
	public String getFormula2() {
		return formula2;
	}

	@Override
	public void setEscapedFormulas(String formula1, String formula2) {
		// Stored as given, with no unescaping; passing null for formula2 clears it.
		this.formula1 = formula1;
		this.formula2 = formula2;
	}
}
