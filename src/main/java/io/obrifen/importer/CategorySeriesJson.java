/*
 * Wraps one c:ser entry of a category-based chart. The constructor reads its category (c:cat) and
 * value (c:val) data sources and its c:smooth flag once, and the getters only return those stored
 * results.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

/**
 * 
 * 
 * <pre>
 * "c:ser" : [{
 * 		"c:idx" : {
 * 			"val" : "0"
 * 		},
 * 		"c:order" : {
 * 			"val" : "0"
 * 		},
 * 		"c:tx" : {
 * 			"c:strRef" : {
 * 				"c:f" : "Sheet1!$B$23",
 * 				...
 * 			}
 * 		},
 * 		...
 * 		"c:cat" : {
 * 			"c:strRef" : {
 * 				"c:f" : "Sheet1!$A$24:$A$30",
 * 				...
 * 			}
 * 		},
 * 		"c:val" : {
 * 			"c:numRef" : {
 * 				"c:f" : "Sheet1!$B$24:$B$30",
 * 				...
 * 			}
 * 		},
 * 		"c:extLst" : {
 * 			...
 * 		}
 * 	}, {
 * 		...
 * 	}
 * ],
 * </pre>
 * 
 */
class CategorySeriesJson extends SeriesJson{
	private final DataSourceJson _categoryDataSource;
	private final DataSourceJson _valueDataSource;
	private final boolean _smooth;

	CategorySeriesJson(ChartType chartType, Map jsonMap) {
		super(chartType, jsonMap);
		// In the sample layout above, the category formula is Sheet1!$A$24:$A$30 and the value
		// formula is Sheet1!$B$24:$B$30.
		_categoryDataSource = new DataSourceJson((Map) XlsxJsonHelper.$(jsonMap, "c:cat"));
		_valueDataSource = new DataSourceJson((Map) XlsxJsonHelper.$(jsonMap, "c:val"));
		// _jsonMap is the map passed to super, so c:smooth is read from this same series entry.
		_smooth = XlsxJsonHelper.toBoolean(XlsxJsonHelper.toValue(_jsonMap,"c:smooth"),true);
	}

	String getCategoryFormula(){
		return _categoryDataSource.getFormula();
	}

	String getValueFormula(){
		return _valueDataSource.getFormula();
	}

	boolean isSmooth() {
		return _smooth;
	}

}
