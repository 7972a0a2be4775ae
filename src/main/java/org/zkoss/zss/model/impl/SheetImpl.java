/*
 * Holds one sheet's content and settings in memory. Rows and cells are created on first access and
 * kept in sorted maps. Column arrays, merged regions, validations, charts, pictures, tables and
 * conditional formats are lists in order of addition, and their getters return the live lists.
 * Picture bytes go through the owning book, which hands back an index for the sheet's picture to
 * refer to.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.SChart;
import org.zkoss.zss.model.SColumnArray;
import org.zkoss.zss.model.SConditionalFormatting;
import org.zkoss.zss.model.SDataValidation;
import org.zkoss.zss.model.SPicture;
import org.zkoss.zss.model.SPrintSetup;
import org.zkoss.zss.model.SRow;
import org.zkoss.zss.model.SSheetProtection;
import org.zkoss.zss.model.SSheetViewInfo;
import org.zkoss.zss.model.STable;
import org.zkoss.zss.model.ViewAnchor;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A sheet of a book.
 */
public class SheetImpl extends AbstractSheetAdv {
	private final AbstractBookAdv book;
	private final String name;
	private SheetVisible sheetVisible = SheetVisible.VISIBLE;
	private final TreeMap<Integer, SRow> rows = new TreeMap<>();
	/**
	 * Cells keyed by row index and then by column index, so iteration runs row by row and, within
	 * a row, left to right.
	 */
	private final TreeMap<Integer, TreeMap<Integer, SCell>> cells = new TreeMap<>();
	private final List<SColumnArray> columnArrays = new ArrayList<>();
	private final List<CellRegion> mergedRegions = new ArrayList<>();
	private final SSheetViewInfo viewInfo = new SSheetViewInfo();
	private final SPrintSetup printSetup = new SPrintSetup();
	private final SSheetProtection sheetProtection = new SSheetProtection();
	private final List<SDataValidation> dataValidations = new ArrayList<>();
	private final List<SChart> charts = new ArrayList<>();
	private final List<SPicture> pictures = new ArrayList<>();
	private final List<STable> tables = new ArrayList<>();
	private final List<SConditionalFormatting> conditionalFormattings = new ArrayList<>();
	private SAutoFilter autoFilter;
	private int defaultRowHeight = 20;
	private int defaultColumnWidth = 64;
	private String password;
	private short hashedPassword;

	public SheetImpl(AbstractBookAdv book, String name) {
		this.book = book;
		this.name = name;
	}

	@Override
	public SBook getBook() {
		return book;
	}

	@Override
	public String getSheetName() {
		return name;
	}

	@Override
	public SheetVisible getSheetVisible() {
		return sheetVisible;
	}

	@Override
	public void setSheetVisible(SheetVisible visible) {
		this.sheetVisible = visible;
	}

	/**
	 * Creates and stores the row on first request, so every call for an index returns the same
	 * object, and merely reading a row adds it to the map.
	 */
	@Override
	public SRow getRow(int rowIdx) {
		return rows.computeIfAbsent(rowIdx, i -> new SRow(this, i));
	}

	@Override
	public SColumnArray getColumn(int columnIdx) {
		// Searches from the most recently added array backwards, so where arrays overlap the later
		// one wins; with arrays 0–5 then 3–3, column 3 gets the second and column 4 the first.
		for (int i = columnArrays.size(); --i >= 0; ) {
			SColumnArray array = columnArrays.get(i);
			if (array.getIndex() <= columnIdx && columnIdx <= array.getLastIndex()) {
				return array;
			}
		}
		// An uncovered column gets a new one-column array that is not added to columnArrays, so
		// each such call returns a different object.
		return new SColumnArray(this, columnIdx, columnIdx);
	}

	@Override
	public SColumnArray setupColumnArray(int firstColumn, int lastColumn) {
		// Appends without checking for overlap with earlier arrays; getColumn settles any overlap
		// in favour of the newer array.
		SColumnArray array = new SColumnArray(this, firstColumn, lastColumn);
		columnArrays.add(array);
		return array;
	}

	@Override
	public SCell getCell(int rowIdx, int columnIdx) {
		// Creates the row's map and the cell on first request, so looking up an empty position
		// adds a cell to the sheet.
		return cells.computeIfAbsent(rowIdx, i -> new TreeMap<>())
				.computeIfAbsent(columnIdx, j -> new CellImpl(this, rowIdx, columnIdx));
	}

	@Override
	public List<SCell> getCells() {
		// Builds a new list on each call in row-major order: cells at (2,0), (0,5) and (0,1) come
		// out as (0,1), (0,5), (2,0).
		List<SCell> list = new ArrayList<>();
		cells.values().forEach(row -> list.addAll(row.values()));
		return list;
	}

	@Override
	public int getDefaultRowHeight() {
		return defaultRowHeight;
	}

	@Override
	public void setDefaultRowHeight(int height) {
		this.defaultRowHeight = height;
	}

	@Override
	public int getDefaultColumnWidth() {
		return defaultColumnWidth;
	}

	@Override
	public void setDefaultColumnWidth(int width) {
		this.defaultColumnWidth = width;
	}

	@Override
	public SSheetViewInfo getViewInfo() {
		return viewInfo;
	}

	@Override
	public SPrintSetup getPrintSetup() {
		return printSetup;
	}

	/** The merged region that the region overlaps, or null. */
	public CellRegion checkMergedRegion(CellRegion region) {
		// Checks in order of addition and returns only the first overlap, even if the region
		// overlaps several merged regions.
		for (CellRegion merged : mergedRegions) {
			if (merged.overlaps(region)) {
				return merged;
			}
		}
		return null;
	}

	/** Merges the region as it is, without moving cell values. */
	public void addDirectlyMergedRegion(CellRegion region) {
		// Adds without checking overlap or duplicates; checkMergedRegion is the way to test first.
		mergedRegions.add(region);
	}

	@Override
	public List<CellRegion> getMergedRegions() {
		return mergedRegions;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public boolean isProtected() {
		// Only a non-null password counts; setting a hashed password alone leaves this test false.
		return password != null;
	}

	@Override
	public void setHashedPassword(short hashedPassword) {
		this.hashedPassword = hashedPassword;
	}

	@Override
	public short getHashedPassword() {
		return hashedPassword;
	}

	@Override
	public SSheetProtection getSheetProtection() {
		return sheetProtection;
	}

	@Override
	public SAutoFilter createAutoFilter(CellRegion region) {
		// Replaces any earlier sheet filter.
		autoFilter = new AutoFilterImpl(this, region);
		return autoFilter;
	}

	@Override
	public SAutoFilter getAutoFilter() {
		return autoFilter;
	}

	@Override
	public SDataValidation addDataValidation(CellRegion region, SDataValidation.ValidationType type) {
		SDataValidation validation = new DataValidationImpl();
		// A null region or type leaves the new validation's default in place; the validation is
		// registered either way.
		if (region != null) {
			validation.getRegions().add(region);
		}
		if (type != null) {
			validation.setValidationType(type);
		}
		dataValidations.add(validation);
		return validation;
	}

	@Override
	public List<SDataValidation> getDataValidations() {
		return dataValidations;
	}

	@Override
	public SChart addChart(SChart.ChartType type, ViewAnchor anchor) {
		SChart chart = new SChart(type, anchor);
		charts.add(chart);
		return chart;
	}

	@Override
	public List<SChart> getCharts() {
		return charts;
	}

	@Override
	public SPicture addPicture(SPicture.Format format, byte[] data, ViewAnchor anchor) {
		// Stores the bytes in the book first, then places a picture that refers to the new entry
		// by its index.
		return addPicture(book.addPictureData(format, data).getIndex(), anchor);
	}

	@Override
	public SPicture addPicture(int pictureDataIndex, ViewAnchor anchor) {
		SPicture picture = new SPicture(book.getPictureData(pictureDataIndex), anchor);
		pictures.add(picture);
		return picture;
	}

	@Override
	public List<SPicture> getPictures() {
		return pictures;
	}

	@Override
	public void addTable(STable table) {
		tables.add(table);
	}

	@Override
	public List<STable> getTables() {
		return tables;
	}

	@Override
	public void addConditionalFormatting(SConditionalFormatting conditionalFormatting) {
		conditionalFormattings.add(conditionalFormatting);
	}

	@Override
	public List<SConditionalFormatting> getConditionalFormattings() {
		return conditionalFormattings;
	}
}
