/*
 * Navigates the tree that parseXML builds and coerces what it finds. $ and $x walk keys through
 * maps and JSONNodes, and toValue picks a child's val attribute or its text. The typed readers
 * convert that value, giving defaults for missing ones, and getParts splits header and footer
 * text.
 */
package io.obrifen.util;

import io.obrifen.importer.xml.JSONNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads the JSON form of a package part: an element is a map of its attributes and child
 * elements, a repeated child is a list, and text content sits under "_".
 */
public class XlsxJsonHelper {
	/** Follows one key per level; null once a level is missing. */
	public static Object $(Object json, String... keys) {
		// With no keys, the input itself comes back. If a value that is neither a map nor a
		// JSONNode is reached while keys remain, such as text or a list, the result is null.
		Object result = json;
		for (String key : keys) {
			if (result instanceof Map) {
				result = ((Map) result).get(key);
			} else if (result instanceof JSONNode) {
				result = ((JSONNode) result).get(key);
			} else {
				return null;
			}
		}
		return result;
	}

	/** Follows a slash-separated path, e.g. "c:title/c:tx/c:rich". */
	public static Object $x(Object json, String path) {
		// split drops trailing empty strings, so "a/b/" walks a and b only.
		return $(json, path.split("/"));
	}

	/**
	 * The value of a child: its val attribute, else its text content, else the child itself; an
	 * attribute gives its text.
	 */
	public static Object toValue(Object json, String key) {
		Object value = $(json, key);
		// A map with neither val nor _ comes back as the map itself, and so does a list of
		// repeated children.
		if (value instanceof Map) {
			Map map = (Map) value;
			if (map.containsKey("val")) {
				return map.get("val");
			} else if (map.containsKey("_")) {
				return map.get("_");
			}
		}
		return value;
	}

	public static Object getValue(Map json, String key) {
		return toValue(json, key);
	}

	public static String toStringValue(Map json, String key) {
		return toStringValue(json, key, null);
	}

	public static String toStringValue(Map json, String key, String defaultValue) {
		Object value = toValue(json, key);
		return value == null || value instanceof Map || value instanceof List ? defaultValue : value.toString();
	}

	/** A whole number, also of text such as "1.0"; null when missing. */
	public static Integer toInt(Object json, String key) {
		Double value = toDouble(json, key, null);
		// intValue truncates toward zero, so "2.7" gives 2 and "-2.7" gives -2.
		return value == null ? null : value.intValue();
	}

	public static Long toLong(Object json, String key) {
		Double value = toDouble(json, key, null);
		return value == null ? null : value.longValue();
	}

	public static Double toDouble(Object json, String key, Double defaultValue) {
		Object value = toValue(json, key);
		if (value == null) {
			return defaultValue;
		}
		// Text is trimmed before parsing. Text that is not a number makes Double.valueOf throw
		// NumberFormatException.
		return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(value.toString().trim());
	}

	public static boolean toBool(Map json, String key, boolean defaultValue) {
		return toBoolean(toValue(json, key), defaultValue);
	}

	/** "1", "true" and "on" are true, "0", "false" and "off" false; anything else gives the default. */
	public static boolean toBoolean(Object value, boolean defaultValue) {
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		// Null reads as "" and so gives the default. Matching is case-sensitive, so "TRUE" also
		// gives the default.
		String text = value == null ? "" : value.toString().trim();
		switch (text) {
			case "1", "true", "on" -> {
				return true;
			}
			case "0", "false", "off" -> {
				return false;
			}
			default -> {
				return defaultValue;
			}
		}
	}

	/** A child as a list: a repeated child as it is, a single one in a list, a missing one empty. */
	public static List<Map> toList(Object json, String key) {
		Object value = $(json, key);
		if (value == null) {
			return new ArrayList();
		}
		// A list value is returned as it is, not copied; a single or missing child gets a new
		// mutable list.
		return value instanceof List ? (List) value : new ArrayList(Collections.singletonList(value));
	}

	/**
	 * Splits a header or footer text into its left, centre and right sections (&amp;L, &amp;C,
	 * &amp;R); text before any section code is centred, and a missing section is null.
	 */
	public static String[] getParts(String text) {
		String[] parts = new String[3];
		if (text == null) {
			return parts;
		}
		// Section indexes follow "LCR": 0 is left, 1 centre and 2 right. Starting at 1 centres any
		// text that comes before a code.
		int section = 1;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			// Only &L, &C and &R switch section; other codes such as &P and a trailing & stay in
			// the text.
			int next = ch == '&' && i + 1 < text.length() ? "LCR".indexOf(text.charAt(i + 1)) : -1;
			if (next >= 0) {
				append(parts, section, sb);
				section = next;
				i++;
			} else {
				sb.append(ch);
			}
		}
		append(parts, section, sb);
		return parts;
	}

	private static void append(String[] parts, int section, StringBuilder sb) {
		if (sb.length() > 0) {
			// A section that appears twice is joined, so "&LA&CB&LC" puts "AC" in the left part.
			parts[section] = parts[section] == null ? sb.toString() : parts[section] + sb;
			sb.setLength(0);
		}
	}
}
