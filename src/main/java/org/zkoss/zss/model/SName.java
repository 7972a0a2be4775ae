/*
 * Holds a defined name and its scope, both fixed at construction. It also holds the formula the
 * name refers to, which stays null until setRefersToFormula is called and can be replaced at any
 * time.
 */
package org.zkoss.zss.model;

/**
 * A defined name: book-wide, or seen only from one sheet, and the formula it refers to.
 */
public class SName {
	private final String name;
	private final String applyToSheetName;
	private String refersToFormula;

	public SName(String name, String applyToSheetName) {
		this.name = name;
		this.applyToSheetName = applyToSheetName;
	}

	public String getName() {
		return name;
	}

	/** The sheet that sees the name, or null for a book-wide one. */
	public String getApplyToSheetName() {
		return applyToSheetName;
	}

	public String getRefersToFormula() {
		return refersToFormula;
	}

	public void setRefersToFormula(String refersToFormula) {
		this.refersToFormula = refersToFormula;
	}
}
