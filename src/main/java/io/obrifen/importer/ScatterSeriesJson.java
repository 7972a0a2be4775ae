/*
 * Scatter series wrapper that adds nothing to the XYSeriesJson formula access.
 */
package io.obrifen.importer;

import java.util.Map;

class ScatterSeriesJson extends XYSeriesJson {
	ScatterSeriesJson(ChartType chartType, Map jsonMap) {
		super(chartType, jsonMap);
	}
}
