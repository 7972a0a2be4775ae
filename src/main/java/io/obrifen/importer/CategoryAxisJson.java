/*
 * Marks an axis map as a category axis and inherits every AxisJson read.
 */
package io.obrifen.importer;

import java.util.Map;

class CategoryAxisJson extends AxisJson {
	CategoryAxisJson(Map jsonMap) {
		super(jsonMap);
	}
}
