/*
 * Category series wrapper that only passes the chart type and map on to CategorySeriesJson.
 */
package io.obrifen.importer;

import java.util.Map;

class SingleValueSeriesJson extends CategorySeriesJson {
	SingleValueSeriesJson(ChartType chartType, Map jsonMap) {
		super(chartType, jsonMap);
	}
}
