/* Stand-in for the POI fork's drawing anchor: Apache POI's XSSFClientAnchor. */
package org.zkoss.poi.xssf.usermodel;

public class XSSFClientAnchor extends org.apache.poi.xssf.usermodel.XSSFClientAnchor {
	public XSSFClientAnchor(int dx1, int dy1, int dx2, int dy2, int col1, int row1, int col2, int row2) {
		super(dx1, dy1, dx2, dy2, col1, row1, col2, row2);
	}
}
