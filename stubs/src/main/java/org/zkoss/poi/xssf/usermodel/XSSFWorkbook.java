/* Stand-in for the POI fork's .xlsx workbook; Apache POI's XSSFWorkbook does the work. */
package org.zkoss.poi.xssf.usermodel;

import org.zkoss.poi.ss.usermodel.Font;
import org.zkoss.poi.ss.usermodel.Workbook;

public class XSSFWorkbook implements Workbook {
	private final org.apache.poi.xssf.usermodel.XSSFWorkbook poiBook;

	public XSSFWorkbook(org.apache.poi.xssf.usermodel.XSSFWorkbook poiBook) {
		this.poiBook = poiBook;
	}

	@Override
	public Font getFontAt(int index) {
		// A bad index throws only at getPoiFont, not here.
		return () -> poiBook.getFontAt(index);
	}
}
