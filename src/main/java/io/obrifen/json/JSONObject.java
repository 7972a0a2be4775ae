/*
 * Keeps entries in insertion order, so parsed attributes and children are written in document
 * order by JSONValue's Map branch.
 */
package io.obrifen.json;

import java.util.LinkedHashMap;

/**
 * A JSON object: a map, in insertion order, that writes its entries as JSON.
 */
public class JSONObject extends LinkedHashMap<String, Object> implements JSONAware {
	private static final long serialVersionUID = 1L;

	@Override
	public String toJSONString() {
		return JSONValue.toJSONString(this);
	}
}
