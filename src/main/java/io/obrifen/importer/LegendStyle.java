/*
 * Wraps a chart's legend JSON and reads its position.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

/**
 * A chart's c:legend entry.
 */
class LegendStyle {
	private final Map _jsonMap;

	LegendStyle(Map jsonMap) {
		_jsonMap = jsonMap;
	}

	/** The c:legendPos value (l, t, tr, b, r); right when missing. */
	String getLegendPosition() {
		return XlsxJsonHelper.toStringValue(_jsonMap, "c:legendPos", "r");
	}
}
