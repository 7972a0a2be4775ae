/*
 * Marks an axis map as a value axis and inherits every AxisJson read.
 */
package io.obrifen.importer;

import java.util.Map;

class ValueAxisJson extends AxisJson {
	ValueAxisJson(Map jsonMap) {
		super(jsonMap);
	}
}
