/* Stand-in for the POI fork's cell range; Apache POI's CellRangeAddress does the work. */
package org.zkoss.poi.ss.util;

public class CellRangeAddress extends org.apache.poi.ss.util.CellRangeAddress {
	public CellRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
		super(firstRow, lastRow, firstCol, lastCol);
	}

	/** Reads "A1:B2", "Sheet1!$1:$1" or "$B:$B"; a whole row's columns and a whole column's rows are -1. */
	public static CellRangeAddress valueOf(String ref) {
		org.apache.poi.ss.util.CellRangeAddress poi = org.apache.poi.ss.util.CellRangeAddress.valueOf(ref);
		return new CellRangeAddress(poi.getFirstRow(), poi.getLastRow(), poi.getFirstColumn(), poi.getLastColumn());
	}
}
