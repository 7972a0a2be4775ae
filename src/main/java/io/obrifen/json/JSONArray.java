/*
 * Writes itself through JSONValue, whose Collection branch handles it before the JSONAware branch,
 * so toJSONString never calls itself again.
 */
package io.obrifen.json;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A JSON array: a list that writes its items as JSON.
 */
public class JSONArray<T> extends ArrayList<T> implements JSONAware {
	private static final long serialVersionUID = 1L;

	public JSONArray() {
	}

	public JSONArray(Collection<? extends T> items) {
		super(items);
	}

	@Override
	public String toJSONString() {
		return JSONValue.toJSONString(this);
	}
}
