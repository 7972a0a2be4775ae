/* Stand-in for the spreadsheet-format versions of the POI fork; hands on to Apache POI's. */
package org.zkoss.poi.ss;

public enum SpreadsheetVersion {
	/**
	 * No EXCEL97 here, unlike POI's enum.
	 */
	EXCEL2007(org.apache.poi.ss.SpreadsheetVersion.EXCEL2007);

	private final org.apache.poi.ss.SpreadsheetVersion poiVersion;

	SpreadsheetVersion(org.apache.poi.ss.SpreadsheetVersion poiVersion) {
		this.poiVersion = poiVersion;
	}

	public org.apache.poi.ss.SpreadsheetVersion getPoiVersion() {
		return poiVersion;
	}
}
