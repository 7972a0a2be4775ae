/* Stand-in for the POI fork's drawing part: carries Apache POI's XSSFDrawing. */
package org.zkoss.poi.xssf.usermodel;

public class XSSFDrawing {
	private final org.apache.poi.xssf.usermodel.XSSFDrawing poiDrawing;

	public XSSFDrawing(org.apache.poi.xssf.usermodel.XSSFDrawing poiDrawing) {
		this.poiDrawing = poiDrawing;
	}
}
