/* Stand-in for the POI fork's cell style: its font's index. */
package org.zkoss.poi.ss.usermodel;

public interface CellStyle {
	short getFontIndex();
}
