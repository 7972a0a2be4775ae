/*
 * Pairs a sheet with a cell region and renders them as one absolute reference.
 */
package org.zkoss.zss.model;

import org.apache.poi.ss.formula.SheetNameFormatter;

/**
 * A region of one sheet.
 */
public class SheetRegion {
	private final SSheet sheet;
	private final CellRegion region;

	public SheetRegion(SSheet sheet, CellRegion region) {
		this.sheet = sheet;
		this.region = region;
	}

	public SSheet getSheet() {
		return sheet;
	}

	public CellRegion getRegion() {
		return region;
	}

	/** The absolute reference with the sheet, e.g. Other!$A$2:$C$4 or 'My Sheet'!$B$3. */
	public String getReferenceString() {
		// The regex puts a $ before the letters and before the digits of each cell part, so A2:C4
		// becomes $A$2:$C$4. Parts without digits stay unchanged.
		String ref = region.getReferenceString().replaceAll("([A-Z]+)(\\d+)", "\\$$1\\$$2");
		return SheetNameFormatter.format(sheet.getSheetName()) + "!" + ref;
	}
}
