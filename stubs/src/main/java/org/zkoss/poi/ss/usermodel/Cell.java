/* Stand-in for the POI fork's cell: its style. */
package org.zkoss.poi.ss.usermodel;

public interface Cell {
	CellStyle getCellStyle();
}
