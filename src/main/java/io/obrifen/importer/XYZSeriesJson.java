/*
 * Adds a third data source, built from c:bubbleSize, to the x/y series, and exposes its formula
 * and format code alongside the inherited x and y formulas.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

class XYZSeriesJson extends XYSeriesJson {
	private final DataSourceJson _zSourceJson;

	XYZSeriesJson(ChartType chartType, Map jsonMap) {
		super(chartType, jsonMap);
		Map bubbleSizeJson = (Map)XlsxJsonHelper.$(_jsonMap, "c:bubbleSize");
		_zSourceJson = new DataSourceJson(bubbleSizeJson);
	}

	String getZFormatCode() {
		return _zSourceJson.getFormatCode();
	}

	String getZFormula() {
		return _zSourceJson.getFormula();
	}
}
