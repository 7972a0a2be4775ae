/*
 * Wraps the JSON of a chart series' data source and reads the formula and number format of its
 * reference.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

/**
 * A series' data source (c:cat, c:val, c:xVal, c:yVal, c:bubbleSize): a string or number
 * reference, or literal values; the map may be null.
 */
class DataSourceJson {
	private final Map _jsonMap;

	DataSourceJson(Map jsonMap) {
		_jsonMap = jsonMap;
	}

	private Map getReference() {
		// A number reference is taken before a string reference; a source holding only literal
		// values has neither, so the result is null.
		Object ref = XlsxJsonHelper.$(_jsonMap, "c:numRef");
		return (Map) (ref != null ? ref : XlsxJsonHelper.$(_jsonMap, "c:strRef"));
	}

	/** The reference's c:f formula, e.g. Sheet1!$B$2:$B$5; null for literal values. */
	String getFormula() {
		return XlsxJsonHelper.toStringValue(getReference(), "c:f");
	}

	/** The format code of a number reference's cache. */
	String getFormatCode() {
		// Only a number reference's cache carries a format code; string references and literals
		// give null.
		return XlsxJsonHelper.toStringValue((Map) XlsxJsonHelper.$x(_jsonMap, "c:numRef/c:numCache"), "c:formatCode");
	}
}
