/*
 * Holds the attributes and cell children of one worksheet row element and writes them back out as
 * a JSON object. A parser feeds it attributes through addAttributes and each child cell through
 * addElement; toJSONString and get then read the same fields back. Absent numeric attributes keep
 * the marker -1 and absent text or flag attributes stay null, and every reader skips them or
 * returns null for them. Flags are held as Boolean but written to JSON as "1" or "0".
 */
package io.obrifen.importer.xml;

import io.obrifen.json.JSONArray;
import io.obrifen.json.JSONAware;
import io.obrifen.json.JSONValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * /worksheet/sheetData/row
 *      row
 */
public class Row implements JSONNode {

	/** Row index */
	private int r = -1;
	/** "Row spans" */
	private String spans;
	/** Row style index */
	private int s = -1;
	/** Row has custom format */
	private Boolean customFormat;
	/** Row height */
	private String ht;
	/** Row is hidden */
	private Boolean hidden;
	/** Row height is custom */
	private Boolean customHeight;
	/** out line num */
	private String outlineLevel;
	/** row is collapsed */
	private Boolean collapsed;
	/** Thick Top Bit (Ph) */
	private Boolean thickTop;
	/** Thick Bottom Bit (Ph) */
	private Boolean thickBot;
	/** Show Phonetic Bit */
	private Boolean ph;
	//not sure about the content
	/** dyDescent */
	private String x14ac;
	/** list of cell */
	private JSONArray<JSONAware> cells = new JSONArray<>();

	@Override
	public void addAttributes(Map<String, String> attributes) {
		// Each known key is removed from the caller's map as it is read, so whatever remains
		// afterwards is unknown and rejected below; the map passed in is therefore changed by this
		// call.
		String r = attributes.remove("r");
		if (r != null) {
			// A non-numeric r throws NumberFormatException; with no r attribute the field keeps
			// its -1 marker.
			this.r = Integer.parseInt(r);
		}
		// spans, ht and outlineLevel are kept as the raw attribute text, with no parsing or
		// checking.
		spans = attributes.remove("spans");
		String v = attributes.remove("s");
		if(v != null) {
			s = Integer.parseInt(v);
		}
		// Flags are true for "1" or "true", in any case.
		v = attributes.remove("customFormat");
		if(v != null) {
			customFormat = "1".equals(v) || Boolean.valueOf(v);
		}
		ht = attributes.remove("ht");
		v = attributes.remove("hidden");
		if(v != null) {
			hidden = "1".equals(v) || Boolean.valueOf(v);
		}
		v = attributes.remove("customHeight");
		if(v != null) {
			customHeight = "1".equals(v) || Boolean.valueOf(v);
		}
		outlineLevel = attributes.remove("outlineLevel");
		v = attributes.remove("collapsed");
		if(v != null) {
			collapsed = "1".equals(v) || Boolean.valueOf(v);
		}
		v = attributes.remove("thickTop");
		if(v != null) {
			thickTop = "1".equals(v) || Boolean.valueOf(v);
		}
		v = attributes.remove("thickBot");
		if(v != null) {
			thickBot = "1".equals(v) || Boolean.valueOf(v);
		}
		v = attributes.remove("ph");
		if(v != null) {
			ph = "1".equals(v) || Boolean.valueOf(v);
		}
		x14ac = attributes.remove("x14ac:dyDescent");
		// Any attribute not read above, including any namespaced one other than x14ac:dyDescent,
		// makes the whole row fail.
		if (!attributes.isEmpty()) {
			throw new IllegalArgumentException("Unknown attributes [" + attributes + "]");
		}
	}

	@Override
	public void addElement(String name, JSONAware element) {
		// Cells are appended in the order they arrive; any other child element name is rejected.
		if("c".equals(name)) {
			cells.add(element);
		} else {
			throw new IllegalArgumentException("Unknown element [" + name + "]");
		}
	}

	@Override
	public void addContent(String text) {
		throw new UnsupportedOperationException("Unsupported content value: [" + text + "]"); //ensure no unexpected data
	}

	/**
	 * Lists the names of the attributes that were set, in a fixed order, using the same absent
	 * markers as toJSONString.
	 */
	private List getAttributeKeys() {
		List<String> list = new ArrayList<>();
		if (r != -1) {
			list.add("r");
		}
		if (spans != null) {
			list.add("spans");
		}
		if (s != -1) {
			list.add("s");
		}
		if (customFormat != null) {
			list.add("customFormat");
		}
		if (ht != null) {
			list.add("ht");
		}
		if (hidden != null) {
			list.add("hidden");
		}
		if (customHeight != null) {
			list.add("customHeight");
		}
		if (outlineLevel != null) {
			list.add("outlineLevel");
		}
		if (collapsed != null) {
			list.add("collapsed");
		}
		if (thickTop != null) {
			list.add("thickTop");
		}
		if (thickBot != null) {
			list.add("thickBot");
		}
		if (ph != null) {
			list.add("ph");
		}
		if (x14ac != null) {
			list.add("x14ac:dyDescent");
		}
		return list;
	}

	@Override
	public String toJSONString() {
		return JSONValue.toJSONString(new HashMap<String, Object>(14) {{
			// The "" list of attribute names and the "c" array are written only when at least one
			// cell was added; the attribute values themselves are written either way.
			if (!cells.isEmpty()) {
				var keys = getAttributeKeys();
				if (!keys.isEmpty()) {
					put("", keys);
				}
				put("c", cells);
			}
			if (r != -1) {
				put("r", String.valueOf(r));
			}
			if (spans != null) {
				put("spans", spans);
			}
			if (s != -1) {
				put("s", String.valueOf(s));
			}
			if (customFormat != null) {
				put("customFormat", customFormat ? "1" : "0");
			}
			if (ht != null) {
				put("ht", ht);
			}
			if (hidden != null) {
				put("hidden", hidden ? "1" : "0");
			}
			if (customHeight != null) {
				put("customHeight", customHeight ? "1" : "0");
			}
			if (outlineLevel != null) {
				put("outlineLevel", outlineLevel);
			}
			if (collapsed != null) {
				put("collapsed", collapsed ? "1" : "0");
			}
			if (thickTop != null) {
				put("thickTop", thickTop ? "1" : "0");
			}
			if (thickBot != null) {
				put("thickBot", thickBot ? "1" : "0");
			}
			if (ph != null) {
				put("ph", ph ? "1" : "0");
			}
			if (x14ac != null) {
				put("x14ac", x14ac);
			}
		}});
	}

	/**
	 * Returns the live list, so changes made through it show up in later toJSONString output.
	 */
	public JSONArray<JSONAware> getCells() {
		return cells;
	}

	@Override
	public Object get(String key) {
		// Flags come back as Boolean objects, unlike the "1"/"0" text written by toJSONString; an
		// unknown key throws.
		switch (key) {
			case "r" -> { 
				return (r == -1) ? null : String.valueOf(r);
			}
			case "spans" -> {
				return spans;
			}
			case "s" -> {
				return (s == -1) ? null : String.valueOf(s);
			}
			case "customFormat" -> {
				return customFormat;
			}
			case "ht" -> {
				return ht;
			}
			case "hidden" -> {
				return hidden;
			}
			case "customHeight" -> {
				return customHeight;
			}
			case "outlineLevel" -> {
				return outlineLevel;
			}
			case "collapsed" -> {
				return collapsed;
			}
			case "thickTop" -> {
				return thickTop;
			}
			case "thickBot" -> {
				return thickBot;
			}
			case "ph" -> {
				return ph;
			}
			case "x14ac" -> {
				return x14ac;
			}
		}
		throw new IllegalArgumentException("Unknown key [" + key + "]");
	}
}
