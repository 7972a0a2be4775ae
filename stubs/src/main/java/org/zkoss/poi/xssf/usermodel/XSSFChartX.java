/* Stand-in for the POI fork's chart of a drawing: a plain holder of its drawing, anchor, name and part id. */
package org.zkoss.poi.xssf.usermodel;

public class XSSFChartX {
	private final XSSFDrawing drawing;
	private final XSSFClientAnchor anchor;
	private final String name;
	private final String chartId;

	public XSSFChartX(XSSFDrawing drawing, XSSFClientAnchor anchor, String name, String chartId) {
		this.drawing = drawing;
		this.anchor = anchor;
		this.name = name;
		this.chartId = chartId;
	}
}
