/*
 * Mutable set of fifteen independent permission flags for a protected sheet, each with a plain
 * getter and setter. Every flag starts false, so a new instance allows none of the actions.
 * Callers turn on each action they want, and no flag affects another.
 */
package org.zkoss.zss.model;

/**
 * What a protected sheet still lets its user do: each flag is true when the action is allowed.
 */
public class SSheetProtection {
	private boolean autoFilter;
	/**
	 * Deleting and inserting rows and columns are allowed separately, so a sheet can allow inserts
	 * while forbidding deletes.
	 */
	private boolean deleteColumns;
	private boolean deleteRows;
	/**
	 * Formatting is split by target; allowing formatCells does not allow formatColumns or
	 * formatRows.
	 */
	private boolean formatCells;
	private boolean formatColumns;
	private boolean formatRows;
	private boolean insertColumns;
	private boolean insertHyperlinks;
	private boolean insertRows;
	/**
	 * pivotTables, sort and autoFilter are separate flags, so allowing sorting leaves filtering
	 * forbidden unless autoFilter is set too.
	 */
	private boolean pivotTables;
	private boolean sort;
	private boolean objects;
	private boolean scenarios;
	/**
	 * Selection is split by lock state, so unlocked cells can be selectable while locked ones are
	 * not.
	 */
	private boolean selectLockedCells;
	private boolean selectUnlockedCells;

	public boolean isAutoFilter() {
		return autoFilter;
	}

	/**
	 * Stores this value alone; no other flag changes.
	 */
	public void setAutoFilter(boolean autoFilter) {
		this.autoFilter = autoFilter;
	}

	public boolean isDeleteColumns() {
		return deleteColumns;
	}

	public void setDeleteColumns(boolean deleteColumns) {
		this.deleteColumns = deleteColumns;
	}

	public boolean isDeleteRows() {
		return deleteRows;
	}

	public void setDeleteRows(boolean deleteRows) {
		this.deleteRows = deleteRows;
	}

	public boolean isFormatCells() {
		return formatCells;
	}

	public void setFormatCells(boolean formatCells) {
		this.formatCells = formatCells;
	}

	public boolean isFormatColumns() {
		return formatColumns;
	}

	public void setFormatColumns(boolean formatColumns) {
		this.formatColumns = formatColumns;
	}

	public boolean isFormatRows() {
		return formatRows;
	}

	public void setFormatRows(boolean formatRows) {
		this.formatRows = formatRows;
	}

	public boolean isInsertColumns() {
		return insertColumns;
	}

	public void setInsertColumns(boolean insertColumns) {
		this.insertColumns = insertColumns;
	}

	public boolean isInsertHyperlinks() {
		return insertHyperlinks;
	}

	public void setInsertHyperlinks(boolean insertHyperlinks) {
		this.insertHyperlinks = insertHyperlinks;
	}

	public boolean isInsertRows() {
		return insertRows;
	}

	public void setInsertRows(boolean insertRows) {
		this.insertRows = insertRows;
	}

	public boolean isPivotTables() {
		return pivotTables;
	}

	public void setPivotTables(boolean pivotTables) {
		this.pivotTables = pivotTables;
	}

	public boolean isSort() {
		return sort;
	}

	public void setSort(boolean sort) {
		this.sort = sort;
	}

	public boolean isObjects() {
		return objects;
	}

	public void setObjects(boolean objects) {
		this.objects = objects;
	}

	public boolean isScenarios() {
		return scenarios;
	}

	public void setScenarios(boolean scenarios) {
		this.scenarios = scenarios;
	}

	public boolean isSelectLockedCells() {
		return selectLockedCells;
	}

	public void setSelectLockedCells(boolean selectLockedCells) {
		this.selectLockedCells = selectLockedCells;
	}

	public boolean isSelectUnlockedCells() {
		return selectUnlockedCells;
	}

	public void setSelectUnlockedCells(boolean selectUnlockedCells) {
		this.selectUnlockedCells = selectUnlockedCells;
	}
}
