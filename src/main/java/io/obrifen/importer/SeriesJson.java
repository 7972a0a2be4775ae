/*
 * Base wrapper for one chart series map. The constructor pulls out the c:tx title entry once, and
 * the title methods read that cached map while index and order read the series map itself.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

abstract class SeriesJson {
	final Map _jsonMap;
	final Map _titleMap;
	final ChartType _chartType;

	SeriesJson(ChartType chartType, Map jsonMap) {
		_chartType = chartType;
		_jsonMap = jsonMap;
		_titleMap = (Map)XlsxJsonHelper.$(_jsonMap, "c:tx");
	}

	boolean hasTitle() {
		return _titleMap != null;
	}

	boolean isReference() {
		return XlsxJsonHelper.$(_titleMap, "c:strRef") != null;
	}

	String getTitleText() {
		return XlsxJsonHelper.toStringValue(_titleMap, "c:v", "");
	}

	String getTitleFormula() {
		Object result = XlsxJsonHelper.getValue((Map) XlsxJsonHelper.$(_titleMap, "c:strRef"), "c:f");
		// A formula stored as a nested map returns null, the same as a missing one, and other
		// non-string values return their toString form.
		if (result == null || result instanceof Map) {
			return null;
		} else if (result instanceof String) {
			return (String) result;
		} else {
			return result.toString();
		}
	}

	int getIndex() {
		return XlsxJsonHelper.toInt(_jsonMap, "c:idx");
	}

	int getOrder() {
		return XlsxJsonHelper.toInt(_jsonMap, "c:order");
	}
}
