/* Stand-in for the POI fork's workbook: the font table look-up. */
package org.zkoss.poi.ss.usermodel;

public interface Workbook {
	Font getFontAt(int index);
}
