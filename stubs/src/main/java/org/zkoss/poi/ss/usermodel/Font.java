/* Stand-in for the POI fork's font: carries Apache POI's font. */
package org.zkoss.poi.ss.usermodel;

public interface Font {
	short BOLDWEIGHT_NORMAL = 0x190;
	short BOLDWEIGHT_BOLD = 0x2bc;

	org.apache.poi.ss.usermodel.Font getPoiFont();
}
