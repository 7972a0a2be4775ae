/*
 * Wraps one parsed chart-axis map and reads its id, scaling bounds and number format code by key
 * lookups through XlsxJsonHelper.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

abstract class AxisJson {
	final Map _jsonMap;

	AxisJson(Map jsonMap) {
		this._jsonMap = jsonMap;
	}

	Long getId() {
		return XlsxJsonHelper.toLong(_jsonMap, "c:axId");
	}

	Double getMaximum() {
		// A missing c:scaling entry gives 0.0, so an absent bound reads the same as a real zero.
		Map scaling = (Map)XlsxJsonHelper.$(_jsonMap, "c:scaling");
		return scaling != null ? XlsxJsonHelper.toDouble(scaling, "c:max", 0.0) : 0.0;
	}

	Double getMinimum() {
		Map scaling = (Map)XlsxJsonHelper.$(_jsonMap, "c:scaling");
		return scaling != null ? XlsxJsonHelper.toDouble(scaling, "c:min", 0.0) : 0.0;
	}

	String getFormatCode() {
		return XlsxJsonHelper.toStringValue((Map) XlsxJsonHelper.$(_jsonMap, "c:numFmt"), "formatCode");
	}
}
