package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

class CategorySeriesJson extends SeriesJson {
	private final DataSourceJson _categoryDataSource;
	private final DataSourceJson _valueDataSource;

	/**
	 * Category data comes from c:cat and values from c:val; both wrappers are built even when the
	 * entry is absent.
	 */
	CategorySeriesJson(Map jsonMap) {
		super(jsonMap);
		_categoryDataSource = new DataSourceJson((Map)XlsxJsonHelper.$(jsonMap, "c:cat"));
		_valueDataSource = new DataSourceJson((Map)XlsxJsonHelper.$(jsonMap, "c:val"));
	}

	String getCategoryFormula() {
		return _categoryDataSource.getFormula();
	}

	String getValueFormula() {
		return _valueDataSource.getFormula();
	}
}
