package io.obrifen.importer.xml;

import io.obrifen.json.JSONAware;
import io.obrifen.json.JSONValue;
import io.obrifen.util.Converter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * /worksheet/sheetData/row/c
 *      c_CT_Cell
 */
public class Cell implements JSONNode {
	
	/** Row number of the cell reference. */
	private int r = -1;
	/** Column index of the cell reference. */
	private int c = -1;
	/**Style index. */
	private int s = -1;
	/** Cell Type (n=number, b=boolean, e=error, s=string (from sharedString.xml), str=formula string, inlineStr)  */
	private CellType t;
	/** Index to cell metadata record in metadata part */
	private int cm = -1;
	/** Index to value metadata record in metadata part */
	private int vm = -1;
	private Boolean ph;
	/** formula content */
	private JSONAware f;
	/** value content */
	private Object v;
	/** inline string content */
	private JSONAware is;

	private JSONAware extLst;

	/**
	 * Each known attribute is removed as it is read, so whatever remains is unrecognised and
	 * rejected. An unknown t value also throws, from valueOf.
	 */
	@Override
	public void addAttributes(Map<String, String> attributes) {
		String r = attributes.remove("r");
		if(r != null) {
			// getIndexes returns {zero-based column, row as written}, in that order.
			int[] colRow = getIndexes(r);
			this.c = colRow[0];
			this.r = colRow[1];
		}
		String v = attributes.remove("s");
		if(v != null) {
			s = Integer.parseInt(v);
		}
		v = attributes.remove("t");
		if(v != null) {
			t = CellType.valueOf(v);
		}
		v = attributes.remove("cm");
		if(v != null) {
			cm = Integer.parseInt(v);
		}
		v = attributes.remove("vm");
		if(v != null) {
			vm = Integer.parseInt(v);
		}
		v = attributes.remove("ph");
		if(v != null) {
			// "1" or "true", in any case, gives true.
			ph = "1".equals(v) || Boolean.valueOf(v);
		}
		if (!attributes.isEmpty()) {
			throw new IllegalArgumentException("Unknown attributes [" + attributes + "]");
		}
	}

	/**
	 * Reads leading uppercase letters as a base-26 column and parses the rest as the row. For
	 * "AB12": A=1, B=2, 1*26+2 = 28, less one gives column 27, with row 12. A lowercase letter or
	 * missing row digits makes parseInt throw.
	 */
	private static int[] getIndexes(String a1Notation) {
		int colIndex = 0;
		int index = 0;
		for (int len = a1Notation.length(); index < len; ++index) {
			char code = a1Notation.charAt(index);
			if (code < 'A' || code > 'Z') {
				break;
			}
			int digit = code - 'A' + 1;
			colIndex = colIndex * 26 + digit;
		}
		// With no leading letters the column stays 0 rather than going to -1.
		if (colIndex > 0) {
			--colIndex;
		}
		return new int[]{colIndex, Integer.parseInt(a1Notation.substring(index))};
	}

	@Override
	public void addElement(String name, JSONAware element) {
		switch (name) {
			case "v" -> {
				if( element instanceof Map ){
					// The element map holds the text content under "_".
					v = (String) ((Map<?, ?>) element).get("_");
					if (t == CellType.s){
						v = Integer.parseInt((String)v); // index into the shared strings
					} else if (t == null || t == CellType.n) { //possible number
						String str = (String) v;
						boolean parsed = false;
						if (str.toLowerCase().indexOf('e') == -1) {
							if (str.indexOf('.') == -1) { //maybe int or long
								try {
									v = Integer.parseInt(str);
									parsed = true;
								} catch (NumberFormatException ex) {
									try {
										v = Long.parseLong(str);
										parsed = true;
									} catch (NumberFormatException x) {
									}
								}
							} else { //maybe double
								try {
									v = Double.parseDouble(str);
									parsed = true;
								} catch (NumberFormatException x) {
								}
							}
						}
						// exponent format or overflow
						if (!parsed) {
							v = new BigDecimal(str);
						}
					}
				} else {
					// A v element that is not a map marks the value with the "null" literal,
					// unless a value is already set.
					if(v == null) {
						v = "null";
					}
				}
			}
			case "f" -> f = element;
			case "is" -> is = element;
			case "extLst" -> extLst = element;
			default -> throw new IllegalArgumentException("Unknown element [" + name + "]");
		}
	}

	@Override
	public Object get(String key) {
		switch (key) {
			case "r" -> { 
				// Rebuilds the reference from the stored column and row; null when r was absent.
				return (r == -1) ? null : Converter.numToAbc(c) + r;
			}
			case "s" -> {
				return (s == -1) ? null : String.valueOf(s);
			}
			case "t" -> {
				return (t == null) ? null : String.valueOf(t);
			}
			case "cm" -> {
				return (cm == -1) ? null : String.valueOf(cm);
			}
			case "vm" -> {
				return (vm == -1) ? null : String.valueOf(vm);
			}
			case "ph" -> {
				// Returns a Character, not a String.
				return (ph == null) ? null : ph ? '1' : '0';
			}
			case "v" -> {
				// The marker is matched by reference to the literal, so it must stay a literal
				// compared with == here and in toJSONString.
				return (v != "null" && v != null) ? String.valueOf(v) : null;
			}
			case "f" -> {
				return f;
			}
			case "is" -> {
				return is;
			}
			case "extLst" -> {
				return extLst;
			}
		}
		throw new IllegalArgumentException("Unknown key [" + key + "]");
	}

	@Override
	public void addContent(String text) {
		throw new UnsupportedOperationException("Unsupported content value: [" + text + "]"); //ensure no unexpected data
	}

	/* begin of c_ST_CellType */
	private enum CellType {
		b, n, e, s, str, inlineStr
	}
	/* end of c_ST_CellType */

	private List getAttributeKeys() {
		List<String> list = new ArrayList<>();
		if (r != -1) {
			list.add("r");
		}
		if (s != -1) {
			list.add("s");
		}
		if (t != null) {
			list.add("t");
		}
		if (cm != -1) {
			list.add("cm");
		}
		if (vm != -1) {
			list.add("vm");
		}
		if (ph != null) {
			list.add("ph");
		}
		return list;
	}

	@Override
	public String toJSONString() {
		// The "" entry lists the attribute names present, which sets them apart from the child
		// elements f, v, is and extLst.
		return JSONValue.toJSONString(new HashMap<String, Object>(6) {{
			var keys = getAttributeKeys();
			if (!keys.isEmpty()) {
				put("", keys);
			}
			if (r != -1) {
				put("r", Converter.numToAbc(c) + r);
			}
			if (s != -1) {
				put("s", String.valueOf(s));
			}
			if (t != null) {
				put("t", String.valueOf(t));
			}
			if (ph != null) {
				put("ph", ph ? '1' : '0');
			}
			if (cm != -1) {
				put("cm", String.valueOf(cm));
			}
			if (vm != -1) {
				put("vm", String.valueOf(vm));
			}
			if (f != null) {
				put("f", f);
			}
			if (v != null) {
				if( v == "null" ){ //yeah, use ==
					put("v", null);
				}else {
					// Numbers are written back through String.valueOf, so "1.50" read as a double
					// comes back as "1.5".
					put("v", new HashMap<String, String>(1) {{
						put("_", String.valueOf(v));
					}});
				}
			}
			if (is != null) {
				put("is", is);
			}
			if (extLst != null) {
				put("extLst", extLst);
			}
		}});
	}
}
