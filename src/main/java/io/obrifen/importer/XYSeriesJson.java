/*
 * Series wrapper for x/y data. The constructor builds one DataSourceJson from c:xVal and one from
 * c:yVal, and the formula getters delegate to them.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

class XYSeriesJson extends SeriesJson {
	private final DataSourceJson _xSource;
	private final DataSourceJson _ySource;

	XYSeriesJson(ChartType chartType, Map jsonMap) {
		super(chartType, jsonMap);
		_xSource = new DataSourceJson((Map)XlsxJsonHelper.$(_jsonMap, "c:xVal"));
		_ySource = new DataSourceJson((Map)XlsxJsonHelper.$(_jsonMap, "c:yVal"));
	}

	String getXFormula() {
		return _xSource.getFormula();
	}

	String getYFormula() {
		return _ySource.getFormula();
	}
}
