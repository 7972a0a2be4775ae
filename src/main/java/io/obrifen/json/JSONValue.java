/*
 * Serialises a value tree recursively into one StringBuilder. write picks a branch by runtime type
 * and recurses into map values and collection items, while quote escapes keys and strings.
 */
package io.obrifen.json;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes maps, collections, strings, numbers, booleans and JSONAware values as JSON text.
 */
public class JSONValue {
	public static String toJSONString(Object value) {
		StringBuilder sb = new StringBuilder();
		write(value, sb);
		return sb.toString();
	}

	private static void write(Object value, StringBuilder sb) {
		// The order of tests matters: Map and Collection come before JSONAware because JSONObject
		// and JSONArray call back into this method, and testing JSONAware first would recurse
		// without end.
		if (value == null) {
			sb.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			sb.append(value);
		} else if (value instanceof Map) {
			sb.append('{');
			for (Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<?, ?> e = it.next();
				// Keys go through String.valueOf, so a null key is written as "null" in quotes.
				quote(String.valueOf(e.getKey()), sb);
				sb.append(':');
				write(e.getValue(), sb);
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append('}');
		} else if (value instanceof Collection) {
			sb.append('[');
			for (Iterator<?> it = ((Collection<?>) value).iterator(); it.hasNext(); ) {
				write(it.next(), sb);
				if (it.hasNext()) {
					sb.append(',');
				}
			}
			sb.append(']');
		} else if (value instanceof JSONAware) {
			sb.append(((JSONAware) value).toJSONString());
		} else {
			// Any other object, such as a Character or an enum, is written as its quoted toString.
			quote(value.toString(), sb);
		}
	}

	private static void quote(String s, StringBuilder sb) {
		sb.append('"');
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			switch (ch) {
				case '"' -> sb.append("\\\"");
				case '\\' -> sb.append("\\\\");
				case '\n' -> sb.append("\\n");
				case '\r' -> sb.append("\\r");
				case '\t' -> sb.append("\\t");
				case '\b' -> sb.append("\\b");
				case '\f' -> sb.append("\\f");
				default -> {
					if (ch < 0x20) {
						sb.append(String.format("\\u%04x", (int) ch));
					} else {
						sb.append(ch);
					}
				}
			}
		}
		sb.append('"');
	}
}
