/*
 * Reads an .xlsx package held as a map from part names to their JSON form (or to bytes for binary
 * parts) through a tree of thin wrappers. getWorkbook starts the walk: XlsxPackage follows the
 * _rels parts to find targets, the workbook wrapper hands out the style sheet, theme, sheets,
 * external links and defined names, and each sheet wrapper follows its own relationships to
 * drawings, comments and tables. Wrappers read attributes on demand and apply the file format's
 * defaults when one is absent. Their only state is the shared-string and shared-formula caches,
 * which fill the first time they are asked for.
 */
package io.obrifen.importer;

import io.obrifen.importer.xml.Cell;
import io.obrifen.importer.xml.Row;
import io.obrifen.json.JSONObject;
import io.obrifen.util.Converter;
import io.obrifen.util.XlsxJsonHelper;
import org.zkoss.util.Pair;
import org.zkoss.zss.model.SAutoFilter.FilterOp;
import org.zkoss.zss.model.SDataValidation;
import org.zkoss.zss.model.SHyperlink;
import org.zkoss.zss.model.STableColumn;
import org.zkoss.zss.model.impl.ConditionalFormattingRuleImpl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Reads what the importer needs from the JSON form of an .xlsx package: each Xlsx…Extractor
 * wraps one element, and answers its attributes and children with the file format's defaults.
 */
public class XlsxExtractor {
	/**
	 * A short type name is appended to this prefix to make a full relationship type, e.g. REL +
	 * "styles".
	 */
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	final Map _jsonMap;

	XlsxExtractor(Map jsonMap) {
		// A null element is replaced by an empty JSONObject, so getters on a missing element look
		// keys up in an empty map and not a null one.
		_jsonMap = jsonMap != null ? jsonMap : new JSONObject();
	}

	/** The workbook of a package, given as part names mapped to their JSON form or bytes. */
	static XlsxWorkbookExtractor getWorkbook(Map xlsxMap) {
		XlsxPackage pkg = new XlsxPackage(xlsxMap);
		// With part name "" the relationships come from "_rels/.rels" and resolve against the
		// package root; when no officeDocument relationship exists, the usual workbook path is
		// assumed.
		String path = pkg.target("", null, REL + "officeDocument");
		return new XlsxWorkbookExtractor(pkg, path != null ? path : "xl/workbook.xml");
	}

	String str(String key) {
		return XlsxJsonHelper.toStringValue(_jsonMap, key);
	}

	String str(String key, String defaultValue) {
		return XlsxJsonHelper.toStringValue(_jsonMap, key, defaultValue);
	}

	boolean bool(String key, boolean defaultValue) {
		return XlsxJsonHelper.toBool(_jsonMap, key, defaultValue);
	}

	Boolean optBool(String key) {
		// Returns null when the attribute is absent, so a caller can tell "unset" apart from
		// false.
		return has(key) ? bool(key, true) : null;
	}

	Double num(String key) {
		return XlsxJsonHelper.toDouble(_jsonMap, key, null);
	}

	int integer(String key, int defaultValue) {
		Double value = num(key);
		// The number is truncated toward zero, so 2.9 gives 2.
		return value == null ? defaultValue : value.intValue();
	}

	/** The child element wrapped, or null when there is none. */
	<T> T child(String key, Function<Map, T> wrap) {
		Map child = map(key);
		return child == null ? null : wrap.apply(child);
	}

	boolean has(String key) {
		return XlsxJsonHelper.$(_jsonMap, key) != null;
	}

	Map map(String key) {
		Object value = XlsxJsonHelper.$(_jsonMap, key);
		// A key that repeats arrives as a list, and only its first element is returned.
		return value instanceof List ? (Map) ((List) value).get(0) : (Map) value;
	}

	/** The children at the end of a path of single elements, e.g. ("fonts", "font"). */
	List<Map> list(String... path) {
		// Every key but the last is followed as a single child; the last is collected as a list.
		// ("fonts", "font") reaches the fonts element and returns all its font children.
		Object parent = _jsonMap;
		for (int i = 0; i < path.length - 1; i++) {
			parent = XlsxJsonHelper.$(parent, path[i]);
		}
		return XlsxJsonHelper.toList(parent, path[path.length - 1]);
	}

	/** The value of a file-format enumeration as the model's constant, e.g. "lessThanOrEqual" as LESS_THAN_OR_EQUAL. */
	static <E extends Enum<E>> E toEnum(Class<E> type, String name) {
		// The regex puts an underscore between a lower-case letter and a following capital or
		// digit, so "lessThanOrEqual" gives LESS_THAN_OR_EQUAL and "top10" gives TOP_10. valueOf
		// throws IllegalArgumentException for a name with no constant.
		return name == null ? null : Enum.valueOf(type, name.replaceAll("([a-z])([A-Z0-9])", "$1_$2").toUpperCase());
	}

	/** The parts of a package and the relationships between them. */
	static class XlsxPackage {
		final Map _parts;

		XlsxPackage(Map parts) {
			_parts = parts;
		}

		Map json(String partName, String root) {
			// A null part name, such as a relationship that was not found, gives null instead of a
			// lookup.
			return partName == null ? null : (Map) XlsxJsonHelper.$(_parts.get(partName), root);
		}

		byte[] bytes(String partName) {
			return (byte[]) _parts.get(partName);
		}

		/** The relationships of a part: Id, Type, Target and TargetMode. */
		List<Map> rels(String partName) {
			int slash = partName.lastIndexOf('/');
			// The relationships of "xl/worksheets/sheet1.xml" live in
			// "xl/worksheets/_rels/sheet1.xml.rels".
			String relsName = partName.substring(0, slash + 1) + "_rels/" + partName.substring(slash + 1) + ".rels";
			return XlsxJsonHelper.toList(XlsxJsonHelper.$(_parts.get(relsName), "Relationships"), "Relationship");
		}

		/** The part (or external address) that a relationship of the part points at, by id or else by type. */
		String target(String partName, String id, String type) {
			for (Map rel : rels(partName)) {
				// A given id wins; without one, the first relationship of the type matches, so the
				// type is required whenever id is null.
				if (id != null ? id.equals(rel.get("Id")) : type.equals(rel.get("Type"))) {
					String target = (String) rel.get("Target");
					// An External target, such as a web address, is returned as written; an
					// internal target is resolved to a part name.
					return "External".equals(rel.get("TargetMode")) ? target : resolve(partName, target);
				}
			}
			return null;
		}

		private static String resolve(String partName, String target) {
			Deque<String> path = new ArrayDeque<>();
			// A target starting with "/" is taken from the package root; any other target is
			// joined to the folder of the source part.
			String full = target.startsWith("/") ? target : partName.substring(0, partName.lastIndexOf('/') + 1) + target;
			// Steps are folded: ".." drops the last folder, and "." and empty steps are skipped.
			// "xl/worksheets/" + "../drawings/drawing1.xml" becomes "xl/drawings/drawing1.xml",
			// and a leading "/" leaves no empty first step. A ".." past the root drops nothing,
			// because pollLast on an empty deque returns null.
			for (String step : full.split("/")) {
				if ("..".equals(step)) {
					path.pollLast();
				} else if (!step.isEmpty() && !".".equals(step)) {
					path.addLast(step);
				}
			}
			return String.join("/", path);
		}
	}

	/** An element of a part, with the part's package and name for following its relationships. */
	static class XlsxPartExtractor extends XlsxExtractor {
		final XlsxPackage _pkg;
		final String _partName;

		XlsxPartExtractor(XlsxPackage pkg, String partName, Map jsonMap) {
			super(jsonMap);
			_pkg = pkg;
			_partName = partName;
		}

		String target(String id) {
			return id == null ? null : _pkg.target(_partName, id, null);
		}

		String targetOfType(String type) {
			return _pkg.target(_partName, null, REL + type);
		}
	}

	public static class XlsxWorkbookExtractor extends XlsxPartExtractor {
		/**
		 * Built on the first getSharedString call and kept for every later call.
		 */
		private List<Object> _sharedStrings;

		XlsxWorkbookExtractor(XlsxPackage pkg, String partName) {
			super(pkg, partName, pkg.json(partName, "workbook"));
		}

		XlsxStyleSheetExtractor getStyleSheet() {
			return new XlsxStyleSheetExtractor(_pkg.json(targetOfType("styles"), "styleSheet"));
		}

		XlsxThemesExtractor getThemes() {
			Map theme = _pkg.json(targetOfType("theme"), "a:theme");
			return theme == null ? null : new XlsxThemesExtractor(theme);
		}

		/** A shared string: its text, or its rich text when it has runs. */
		Object getSharedString(int index) {
			// The whole sst is read once: an si with runs is kept as its rich-text wrapper, any
			// other as its plain t text (possibly null). An index outside the list throws
			// IndexOutOfBoundsException.
			if (_sharedStrings == null) {
				_sharedStrings = new ArrayList<>();
				for (Map si : XlsxJsonHelper.toList(_pkg.json(targetOfType("sharedStrings"), "sst"), "si")) {
					XlsxRichTextExtractor text = new XlsxRichTextExtractor(si);
					_sharedStrings.add(text.getRuns().isEmpty() ? text.getBaseText() : text);
				}
			}
			return _sharedStrings.get(index);
		}

		List<XlsxSheetExtractor> getSheets() {
			List<XlsxSheetExtractor> sheets = new ArrayList<>();
			for (Map sheet : list("sheets", "sheet")) {
				// The workbook entry supplies the name and state, and its r:id relationship
				// locates the worksheet part.
				sheets.add(new XlsxSheetExtractor(this, sheet, target((String) sheet.get("r:id"))));
			}
			return sheets;
		}

		List<XlsxExternalLinkExtractor> getExternalReferences() {
			List<XlsxExternalLinkExtractor> links = new ArrayList<>();
			for (Map ref : list("externalReferences", "externalReference")) {
				String path = target((String) ref.get("r:id"));
				// A reference whose relationship cannot be found gets a null path, so its wrapper
				// wraps an empty map.
				links.add(new XlsxExternalLinkExtractor(_pkg, path, _pkg.json(path, "externalLink")));
			}
			return links;
		}

		List<XlsxDefinedNameExtractor> getDefinedNames() {
			List<XlsxDefinedNameExtractor> names = new ArrayList<>();
			for (Map name : list("definedNames", "definedName")) {
				names.add(new XlsxDefinedNameExtractor(name));
			}
			return names;
		}
	}

	static class XlsxExternalLinkExtractor extends XlsxPartExtractor {
		XlsxExternalLinkExtractor(XlsxPackage pkg, String partName, Map jsonMap) {
			super(pkg, partName, jsonMap);
		}

		XlsxExternalBookExtractor getExternalBook() {
			Map book = map("externalBook");
			// The name is the relationship's target, which an External relationship leaves exactly
			// as written.
			return book == null ? null : new XlsxExternalBookExtractor(target((String) book.get("r:id")));
		}
	}

	static class XlsxExternalBookExtractor {
		private final String _name;

		XlsxExternalBookExtractor(String name) {
			_name = name;
		}

		/** The external book's file, as the link's relationship names it. */
		String getName() {
			return _name;
		}
	}

	static class XlsxDefinedNameExtractor extends XlsxExtractor {
		XlsxDefinedNameExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getName() {
			return str("name");
		}

		boolean isFunction() {
			return bool("function", false);
		}

		/**
		 * The element's text content is kept under the "_" key.
		 */
		String getFormula() {
			return str("_");
		}

		/**
		 * Null for a name that applies to the whole book.
		 */
		String getLocalSheetId() {
			return str("localSheetId");
		}
	}

	static class XlsxThemesExtractor extends XlsxExtractor {
		XlsxThemesExtractor(Map jsonMap) {
			super(jsonMap);
		}

		XlsxClrSchemeExtractor getClrScheme() {
			Map scheme = (Map) XlsxJsonHelper.$x(_jsonMap, "a:themeElements/a:clrScheme");
			return scheme == null ? null : new XlsxClrSchemeExtractor(scheme);
		}
	}

	/** The theme's colours as rrggbb hex, from an sRGB or a system colour's last value. */
	static class XlsxClrSchemeExtractor extends XlsxExtractor {
		XlsxClrSchemeExtractor(Map jsonMap) {
			super(jsonMap);
		}

		private String color(String key) {
			Map color = map(key);
			// An sRGB value comes first; a system colour falls back to its lastClr attribute. A
			// colour with neither gives null.
			String rgb = XlsxJsonHelper.toStringValue((Map) XlsxJsonHelper.$(color, "a:srgbClr"), "val");
			return rgb != null ? rgb : XlsxJsonHelper.toStringValue((Map) XlsxJsonHelper.$(color, "a:sysClr"), "lastClr");
		}

		String getDk1() {
			return color("a:dk1");
		}

		String getLt1() {
			return color("a:lt1");
		}

		String getDk2() {
			return color("a:dk2");
		}

		String getLt2() {
			return color("a:lt2");
		}

		String getAccent1() {
			return color("a:accent1");
		}

		String getAccent2() {
			return color("a:accent2");
		}

		String getAccent3() {
			return color("a:accent3");
		}

		String getAccent4() {
			return color("a:accent4");
		}

		String getAccent5() {
			return color("a:accent5");
		}

		String getAccent6() {
			return color("a:accent6");
		}

		String getHlink() {
			return color("a:hlink");
		}

		String getFolHlink() {
			return color("a:folHlink");
		}
	}

	static class XlsxStyleSheetExtractor extends XlsxExtractor {
		XlsxStyleSheetExtractor(Map jsonMap) {
			super(jsonMap);
		}

		XlsxRGBColorsExtractor getColors() {
			// Null when the style sheet has no colors element, in which case the default palette
			// is used.
			return child("colors", XlsxRGBColorsExtractor::new);
		}

		List<XlsxNumFmtExtractor> getNumFmts() {
			return list("numFmts", "numFmt").stream().map(XlsxNumFmtExtractor::new).toList();
		}

		List<XlsxFontExtractor> getFonts() {
			return list("fonts", "font").stream().map(XlsxFontExtractor::new).toList();
		}

		List<XlsxFillExtractor> getFills() {
			// XlsxFillExtractor.of picks the pattern wrapper when a patternFill child exists, so
			// list positions still match fill ids.
			return list("fills", "fill").stream().map(XlsxFillExtractor::of).toList();
		}

		List<XlsxBorderExtractor> getBorders() {
			return list("borders", "border").stream().map(XlsxBorderExtractor::new).toList();
		}

		List<XlsxXfExtractor> getCellStyleXfs() {
			return list("cellStyleXfs", "xf").stream().map(XlsxXfExtractor::new).toList();
		}

		List<XlsxXfExtractor> getCellXfs() {
			return list("cellXfs", "xf").stream().map(XlsxXfExtractor::new).toList();
		}

		List<XlsxCellStyleExtractor> getCellStyles() {
			return list("cellStyles", "cellStyle").stream().map(XlsxCellStyleExtractor::new).toList();
		}

		List<XlsxDxfExtractor> getDxfs() {
			return list("dxfs", "dxf").stream().map(XlsxDxfExtractor::new).toList();
		}

		XlsxTableStylesExtractor getTableStyles() {
			return child("tableStyles", XlsxTableStylesExtractor::new);
		}
	}

	static class XlsxRGBColorsExtractor extends XlsxExtractor {
		XlsxRGBColorsExtractor(Map jsonMap) {
			super(jsonMap);
		}

		/** The file's own indexed palette, as aarrggbb hex. */
		List<String> getIndexedColors() {
			// List position equals palette index, so the rgbColor elements must be read in file
			// order.
			return list("indexedColors", "rgbColor").stream().map(c -> (String) c.get("rgb")).toList();
		}
	}

	static class XlsxNumFmtExtractor extends XlsxExtractor {
		XlsxNumFmtExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getFormatCode() {
			return str("formatCode");
		}

		Number getNumFmtId() {
			// A numFmt without an id reads as 0.
			return integer("numFmtId", 0);
		}
	}

	/** A font, or a rich-text run's rPr; equal when their elements are. */
	static class XlsxFontExtractor extends XlsxExtractor {
		XlsxFontExtractor(Map jsonMap) {
			super(jsonMap);
		}

		private boolean flag(String key) {
			// An absent element is false; a present one is read by bool, with true as the
			// fallback.
			return has(key) && bool(key, true);
		}

		String getName() {
			// A font names itself with "name"; a run's rPr uses "rFont" instead.
			return has("name") ? str("name") : str("rFont");
		}

		boolean isBold() {
			return flag("b");
		}

		boolean isItalic() {
			return flag("i");
		}

		boolean isStrike() {
			return flag("strike");
		}

		/** single, double, singleAccounting, doubleAccounting or none; a u without val is single. */
		String getUnderline() {
			// Null when the font has no u element, which is different from "none".
			return has("u") ? str("u", "single") : null;
		}

		Number getSize() {
			return num("sz");
		}

		String getVertAlign() {
			return str("vertAlign");
		}

		XlsxColorExtractor getColor() {
			return child("color", XlsxColorExtractor::new);
		}

		boolean isOverrideName() {
			// The isOverride getters report only whether the element sets a property at all,
			// whatever value it gives.
			return has("name") || has("rFont");
		}

		boolean isOverrideBold() {
			return has("b");
		}

		boolean isOverrideItalic() {
			return has("i");
		}

		boolean isOverrideStrike() {
			return has("strike");
		}

		boolean isOverrideUnderline() {
			return has("u");
		}

		boolean isOverrideVertAlign() {
			return has("vertAlign");
		}

		boolean isOverrideColor() {
			return has("color");
		}

		@Override
		public boolean equals(Object o) {
			// Fonts with equal JSON maps are equal, which lets Fonts map identical font elements
			// to one SFont.
			return o instanceof XlsxFontExtractor f && _jsonMap.equals(f._jsonMap);
		}

		@Override
		public int hashCode() {
			return _jsonMap.hashCode();
		}
	}

	/** A colour: indexed, rgb (aarrggbb or rrggbb) or theme, with a tint. */
	static class XlsxColorExtractor extends XlsxExtractor {
		XlsxColorExtractor(Map jsonMap) {
			super(jsonMap);
		}

		Number getIndexed() {
			return num("indexed");
		}

		String getRgb() {
			return str("rgb");
		}

		Number getTheme() {
			return num("theme");
		}

		Number getTint() {
			return num("tint");
		}
	}

	/** A fill: a pattern fill, or another kind that the importer leaves aside. */
	static class XlsxFillExtractor extends XlsxExtractor {
		XlsxFillExtractor(Map jsonMap) {
			super(jsonMap);
		}

		static XlsxFillExtractor of(Map fill) {
			// A fill without a patternFill child, such as a gradient fill, keeps the plain
			// wrapper.
			Map pattern = (Map) XlsxJsonHelper.$(fill, "patternFill");
			return pattern != null ? new XlsxPatternExtractor(pattern) : new XlsxFillExtractor(fill);
		}
	}

	static class XlsxPatternExtractor extends XlsxFillExtractor {
		XlsxPatternExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getPatternType() {
			return str("patternType");
		}

		XlsxColorExtractor getFgColor() {
			return child("fgColor", XlsxColorExtractor::new);
		}

		XlsxColorExtractor getBgColor() {
			return child("bgColor", XlsxColorExtractor::new);
		}
	}

	static class XlsxBorderExtractor extends XlsxExtractor {
		XlsxBorderExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isDiagonalUp() {
			return bool("diagonalUp", false);
		}

		boolean isDiagonalDown() {
			return bool("diagonalDown", false);
		}

		boolean isOutline() {
			// The outline defaults to true when the attribute is absent.
			return bool("outline", true);
		}

		private XlsxBorderPrExtractor line(String key) {
			return child(key, XlsxBorderPrExtractor::new);
		}

		XlsxBorderPrExtractor getLeft() {
			// The left edge falls back to "start" and the right edge to "end" when the usual key
			// is missing.
			return line(has("left") ? "left" : "start");
		}

		XlsxBorderPrExtractor getRight() {
			return line(has("right") ? "right" : "end");
		}

		XlsxBorderPrExtractor getTop() {
			return line("top");
		}

		XlsxBorderPrExtractor getBottom() {
			return line("bottom");
		}

		XlsxBorderPrExtractor getDiagonal() {
			return line("diagonal");
		}

		XlsxBorderPrExtractor getVertical() {
			return line("vertical");
		}

		XlsxBorderPrExtractor getHorizontal() {
			return line("horizontal");
		}
	}

	static class XlsxBorderPrExtractor extends XlsxExtractor {
		XlsxBorderPrExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getStyle() {
			return str("style");
		}

		XlsxColorExtractor getColor() {
			return child("color", XlsxColorExtractor::new);
		}
	}

	/** A cell or cell-style format: the ids of its number format, font, fill and border, and more. */
	static class XlsxXfExtractor extends XlsxExtractor {
		XlsxXfExtractor(Map jsonMap) {
			super(jsonMap);
		}

		/** The cell style this format builds on; the first one when the file names none. */
		Number getXfId() {
			// A format without xfId builds on cell-style format 0.
			return integer("xfId", 0);
		}

		Number getNumFmtId() {
			// These id getters return null when the attribute is absent, which is what makes
			// XlsxCellXfExtractor fall back to the parent.
			return num("numFmtId");
		}

		Number getFontId() {
			return num("fontId");
		}

		Number getFillId() {
			return num("fillId");
		}

		Number getBorderId() {
			return num("borderId");
		}

		XlsxAlignmentExtractor getAlignment() {
			return child("alignment", XlsxAlignmentExtractor::new);
		}

		XlsxProtectionExtractor getProtection() {
			return child("protection", XlsxProtectionExtractor::new);
		}
	}

	static class XlsxAlignmentExtractor extends XlsxExtractor {
		XlsxAlignmentExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isWrapText() {
			return bool("wrapText", false);
		}

		String getHorizontal() {
			return str("horizontal");
		}

		String getVertical() {
			return str("vertical");
		}

		/** 0 to 90 degrees up, 91 to 180 for 1 to 90 down, 255 for vertical text. */
		short getTextRotation() {
			// The value is cast to short; the file format keeps it within 0–255.
			return (short) integer("textRotation", 0);
		}

		int getIndent() {
			return integer("indent", 0);
		}
	}

	static class XlsxProtectionExtractor extends XlsxExtractor {
		XlsxProtectionExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isLocked() {
			return bool("locked", true);
		}

		boolean isHidden() {
			return bool("hidden", false);
		}
	}

	static class XlsxCellStyleExtractor extends XlsxExtractor {
		XlsxCellStyleExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getName() {
			return str("name");
		}

		boolean isCustomBuiltin() {
			return bool("customBuiltin", false);
		}

		int getBuiltinId() {
			// -1 marks a style that names no built-in id.
			return integer("builtinId", -1);
		}

		int getXfId() {
			return integer("xfId", 0);
		}
	}

	/** A differential format: what it sets of number format, font, fill and border. */
	static class XlsxDxfExtractor extends XlsxExtractor {
		XlsxDxfExtractor(Map jsonMap) {
			super(jsonMap);
		}

		XlsxNumFmtExtractor getNumFmt() {
			return child("numFmt", XlsxNumFmtExtractor::new);
		}

		XlsxFontExtractor getFont() {
			return child("font", XlsxFontExtractor::new);
		}

		XlsxFillExtractor getFill() {
			return child("fill", XlsxFillExtractor::of);
		}

		XlsxBorderExtractor getBorder() {
			return child("border", XlsxBorderExtractor::new);
		}
	}

	static class XlsxTableStylesExtractor extends XlsxExtractor {
		XlsxTableStylesExtractor(Map jsonMap) {
			super(jsonMap);
		}

		List<XlsxTableStyleExtractor> getTableStyles() {
			// A single-key path collects the repeated children directly from this element.
			return list("tableStyle").stream().map(XlsxTableStyleExtractor::new).toList();
		}

		String getDefaultTableStyle() {
			return str("defaultTableStyle");
		}

		String getDefaultPivotStyle() {
			return str("defaultPivotStyle");
		}
	}

	static class XlsxTableStyleExtractor extends XlsxExtractor {
		XlsxTableStyleExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getName() {
			return str("name");
		}

		List<XlsxTableStyleElementExtractor> getTableStyleElements() {
			return list("tableStyleElement").stream().map(XlsxTableStyleElementExtractor::new).toList();
		}
	}

	static class XlsxTableStyleElementExtractor extends XlsxExtractor {
		XlsxTableStyleElementExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getType() {
			return str("type");
		}

		Number getDxfId() {
			// -1 marks an element with no dxfId.
			return integer("dxfId", -1);
		}
	}

	static class XlsxSheetExtractor extends XlsxPartExtractor {
		private final XlsxWorkbookExtractor _workbook;
		private final Map _sheetEntry;
		/**
		 * Filled by the first getSharedFormula call and kept for the sheet's lifetime.
		 */
		private Map<String, Pair<String, String>> _sharedFormulas;

		XlsxSheetExtractor(XlsxWorkbookExtractor workbook, Map sheetEntry, String partName) {
			// The worksheet part's JSON is read under its "worksheet" root; the workbook is kept
			// for shared-string lookups.
			super(workbook._pkg, partName, workbook._pkg.json(partName, "worksheet"));
			_workbook = workbook;
			_sheetEntry = sheetEntry;
		}

		String getName() {
			// Name and state come from the workbook's sheet entry, not from the worksheet part.
			return (String) _sheetEntry.get("name");
		}

		/** visible, hidden or veryHidden. */
		String getState() {
			return (String) _sheetEntry.get("state");
		}

		List<XlsxRowExtractor> getRows() {
			List<XlsxRowExtractor> rows = new ArrayList<>();
			int index = -1;
			for (Object row : XlsxJsonHelper.toList(map("sheetData"), "row")) {
				// Each row receives the index after the previous one; a row with r uses r - 1
				// instead. Rows with r = 3, no r, r = 7 get 2, 3, 6, and a first row without r
				// gets 0.
				XlsxRowExtractor xRow = new XlsxRowExtractor(this, (Row) row, index + 1);
				index = xRow.getIndex();
				rows.add(xRow);
			}
			return rows;
		}

		/** The master formula of each shared formula, by its si, with the master's range. */
		Pair<String, String> getSharedFormula(String si) {
			if (_sharedFormulas == null) {
				_sharedFormulas = new HashMap<>();
				// A single pass over every cell records each shared formula's master (the cell
				// whose f has ref, t="shared" and formula text), keyed by si, as the pair (ref,
				// text).
				for (Object row : XlsxJsonHelper.toList(map("sheetData"), "row")) {
					for (Object cell : ((Row) row).getCells()) {
						Map f = (Map) ((Cell) cell).get("f");
						if (f != null && f.get("ref") != null && "shared".equals(f.get("t")) && f.get("_") != null) {
							_sharedFormulas.put((String) f.get("si"), new Pair<>((String) f.get("ref"), (String) f.get("_")));
						}
					}
				}
			}
			// Null for an si that no master cell defines.
			return _sharedFormulas.get(si);
		}

		Object getSharedString(int index) {
			return _workbook.getSharedString(index);
		}

		List<XlsxSheetViewExtractor> getSheetViews() {
			return list("sheetViews", "sheetView").stream().map(XlsxSheetViewExtractor::new).toList();
		}

		XlsxSheetFormatPrExtractor getSheetFormatPr() {
			return child("sheetFormatPr", XlsxSheetFormatPrExtractor::new);
		}

		List<XlsxColExtractor> getCols() {
			return list("cols", "col").stream().map(XlsxColExtractor::new).toList();
		}

		/** The break ids of the row breaks. */
		int[] getRowBreaks() {
			return list("rowBreaks", "brk").stream().mapToInt(brk -> XlsxJsonHelper.toInt(brk, "id")).toArray();
		}

		int[] getColBreaks() {
			return list("colBreaks", "brk").stream().mapToInt(brk -> XlsxJsonHelper.toInt(brk, "id")).toArray();
		}

		List<String> getMergeCells() {
			return list("mergeCells", "mergeCell").stream().map(m -> (String) m.get("ref")).toList();
		}

		List<XlsxHyperlinkExtractor> getHyperlinks() {
			// A hyperlink with an r:id gets that relationship's target; one without gets a null
			// target and relies on its location.
			return list("hyperlinks", "hyperlink").stream().map(h -> new XlsxHyperlinkExtractor(h, target((String) h.get("r:id")))).toList();
		}

		XlsxVmlDrawingExtractor getLegacyDrawing() {
			Map legacy = map("legacyDrawing");
			// Null when the sheet has no legacyDrawing or its relationship cannot be found.
			String path = legacy == null ? null : target((String) legacy.get("r:id"));
			return path == null ? null : new XlsxVmlDrawingExtractor(_pkg, path);
		}

		XlsxCommentsExtractor getComments() {
			// The comments part is found by relationship type from the sheet part, and it receives
			// the legacy drawing so that each comment can find its note shape.
			Map comments = _pkg.json(targetOfType("comments"), "comments");
			return comments == null ? null : new XlsxCommentsExtractor(comments, getLegacyDrawing());
		}

		XlsxDrawingsExtractor getDrawings() {
			Map drawing = map("drawing");
			String path = drawing == null ? null : target((String) drawing.get("r:id"));
			return path == null ? null : new XlsxDrawingsExtractor(_pkg, path);
		}

		XlsxDataValidationsExtractor getDataValidations() {
			return child("dataValidations", XlsxDataValidationsExtractor::new);
		}

		XlsxAutoFilterExtractor getAutoFilter() {
			return child("autoFilter", XlsxAutoFilterExtractor::new);
		}

		XlsxSheetProtectionExtractor getSheetProtection() {
			return child("sheetProtection", XlsxSheetProtectionExtractor::new);
		}

		List<XlsxConditionalFormattingExtractor> getConditionalFormattings() {
			return list("conditionalFormatting").stream().map(XlsxConditionalFormattingExtractor::new).toList();
		}

		List<XlsxTableExtractor> getTables() {
			return list("tableParts", "tablePart").stream()
					.map(part -> new XlsxTableExtractor(_pkg.json(target((String) part.get("r:id")), "table"))).toList();
		}

		XlsxHeaderFootersExtractor getHeaderFooter() {
			return child("headerFooter", XlsxHeaderFootersExtractor::new);
		}

		XlsxPageSetupExtractor getPageSetup() {
			return child("pageSetup", XlsxPageSetupExtractor::new);
		}

		XlsxPageMarginsExtractor getPageMargins() {
			return child("pageMargins", XlsxPageMarginsExtractor::new);
		}

		XlsxPrintOptionsExtractor getPrintOptions() {
			return child("printOptions", XlsxPrintOptionsExtractor::new);
		}
	}

	/** A row of sheetData; a row without r follows the one before it. */
	static class XlsxRowExtractor {
		private final XlsxSheetExtractor _sheet;
		private final Row _row;
		private final int _index;

		XlsxRowExtractor(XlsxSheetExtractor sheet, Row row, int nextIndex) {
			_sheet = sheet;
			_row = row;
			String r = (String) row.get("r");
			// r is 1-based, so row "5" has index 4.
			_index = r == null ? nextIndex : Integer.parseInt(r) - 1;
		}

		int getIndex() {
			return _index;
		}

		/** In points, -1 when not set. */
		float getRowHeight() {
			String ht = (String) _row.get("ht");
			// -1 signals that no height is given.
			return ht == null ? -1 : Float.parseFloat(ht);
		}

		Boolean isCustomHeight() {
			return (Boolean) _row.get("customHeight");
		}

		Boolean isHidden() {
			return (Boolean) _row.get("hidden");
		}

		int getStyle() {
			String s = (String) _row.get("s");
			// -1 signals that the row sets no style.
			return s == null ? -1 : Integer.parseInt(s);
		}

		List<XlsxCellExtractor> getCells() {
			List<XlsxCellExtractor> cells = new ArrayList<>();
			int index = -1;
			for (Object cell : _row.getCells()) {
				// Cells follow the same rule as rows: a cell without r takes the column after the
				// previous cell.
				XlsxCellExtractor xCell = new XlsxCellExtractor(_sheet, (Cell) cell, index + 1);
				index = xCell.index;
				cells.add(xCell);
			}
			return cells;
		}
	}

	/** A cell of a row; a cell without r follows the one before it. */
	static class XlsxCellExtractor {
		final int index;
		private final XlsxSheetExtractor _sheet;
		private final Cell _cell;

		XlsxCellExtractor(XlsxSheetExtractor sheet, Cell cell, int nextIndex) {
			_sheet = sheet;
			_cell = cell;
			String r = (String) cell.get("r");
			// Only the column of r is kept; the row comes from the enclosing row.
			index = r == null ? nextIndex : Converter.a1ToRef(r).getLeft();
		}

		int getStyle() {
			String s = (String) _cell.get("s");
			return s == null ? -1 : Integer.parseInt(s);
		}

		/** n, s, str, inlineStr, b or e; without a type, n for a value and "null" for a blank. */
		String getType() {
			String t = (String) _cell.get("t");
			// A cell with v but no t is "n"; a cell with neither gets the literal string "null",
			// not Java null.
			return t != null ? t : _cell.get("v") != null ? "n" : "null";
		}

		/** The v text; for a shared string, its text or rich text. */
		Object getValue() {
			String v = (String) _cell.get("v");
			// For t="s" the v text is an index into the shared strings; any other type returns v
			// unchanged.
			return v != null && "s".equals(getType()) ? _sheet.getSharedString(Integer.parseInt(v)) : v;
		}

		XlsxRichTextExtractor getRichTextInline() {
			Map is = (Map) _cell.get("is");
			return is == null ? null : new XlsxRichTextExtractor(is);
		}

		XlsxFormulaExtractor getFormula() {
			Map f = (Map) _cell.get("f");
			return f == null ? null : new XlsxFormulaExtractor(_sheet, f);
		}
	}

	static class XlsxFormulaExtractor extends XlsxExtractor {
		private final XlsxSheetExtractor _sheet;

		XlsxFormulaExtractor(XlsxSheetExtractor sheet, Map jsonMap) {
			super(jsonMap);
			_sheet = sheet;
		}

		/**
		 * The formula text; for a cell that shares another's formula and holds only its si, the
		 * master's range and formula as a Pair.
		 */
		Object getValue() {
			String text = str("_");
			// A follower cell holds only si and no text, so it gets the master's (ref, text) pair;
			// the master and plain formulas return their own text.
			return text == null && "shared".equals(str("t")) ? _sheet.getSharedFormula(str("si")) : text;
		}
	}

	/** Text of a shared string, an inline string or a comment: its own t, or its runs. */
	static class XlsxRichTextExtractor extends XlsxExtractor {
		XlsxRichTextExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getBaseText() {
			return str("t");
		}

		List<XlsxREltExtractor> getRuns() {
			return list("r").stream().map(XlsxREltExtractor::new).toList();
		}
	}

	static class XlsxREltExtractor extends XlsxExtractor {
		XlsxREltExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getText() {
			// A run with no t counts as empty text.
			return str("t", "");
		}

		XlsxFontExtractor getFont() {
			return child("rPr", XlsxFontExtractor::new);
		}
	}

	static class XlsxSheetViewExtractor extends XlsxExtractor {
		XlsxSheetViewExtractor(Map jsonMap) {
			super(jsonMap);
		}

		XlsxPaneExtractor getPane() {
			return child("pane", XlsxPaneExtractor::new);
		}

		Boolean isShowGridLines() {
			return optBool("showGridLines");
		}
	}

	/** A pane; only a frozen one counts, as columns and rows. */
	static class XlsxPaneExtractor extends XlsxExtractor {
		XlsxPaneExtractor(Map jsonMap) {
			super(jsonMap);
		}

		private boolean isFrozen() {
			// With no state the pane is treated as split; "frozen" and "frozenSplit" both count as
			// frozen.
			return str("state", "split").startsWith("frozen");
		}

		int getXSplit() {
			// A pane that is not frozen gives 0 columns and 0 rows.
			return isFrozen() ? integer("xSplit", 0) : 0;
		}

		int getYSplit() {
			return isFrozen() ? integer("ySplit", 0) : 0;
		}
	}

	static class XlsxSheetFormatPrExtractor extends XlsxExtractor {
		XlsxSheetFormatPrExtractor(Map jsonMap) {
			super(jsonMap);
		}

		/** In points. */
		double getDefaultRowHeight() {
			Double height = num("defaultRowHeight");
			// 15 points is assumed when the file gives no default height.
			return height != null ? height : 15;
		}

		boolean isSetDefaultColWidth() {
			return has("defaultColWidth");
		}

		Number getDefaultColWidth() {
			return num("defaultColWidth");
		}

		boolean isSetBaseColWidth() {
			return has("baseColWidth");
		}

		int getBaseColWidth() {
			return integer("baseColWidth", 8);
		}
	}

	static class XlsxColExtractor extends XlsxExtractor {
		XlsxColExtractor(Map jsonMap) {
			super(jsonMap);
		}

		int getMin() {
			return integer("min", 1);
		}

		int getMax() {
			// max defaults to min, so a col with only min covers exactly one column.
			return integer("max", getMin());
		}

		boolean isHidden() {
			return bool("hidden", false);
		}

		Number getWidth() {
			return num("width");
		}

		boolean isCustomWidth() {
			return bool("customWidth", false);
		}

		int getStyle() {
			return integer("style", -1);
		}
	}

	/** A hyperlink: to a place in the book, or to the address its relationship names. */
	static class XlsxHyperlinkExtractor extends XlsxExtractor {
		private final String _target;

		XlsxHyperlinkExtractor(Map jsonMap, String target) {
			super(jsonMap);
			_target = target;
		}

		String getRef() {
			return str("ref");
		}

		String getLocation() {
			// The relationship target takes precedence over the location attribute.
			return _target != null ? _target : str("location");
		}

		String getDisplay() {
			return str("display");
		}

		SHyperlink.HyperlinkType getType() {
			// No relationship target means a place in the book; a mailto: target is EMAIL; a
			// target starting with a scheme followed by "://" is URL; anything else, such as a
			// bare file name, is FILE.
			if (_target == null) {
				return SHyperlink.HyperlinkType.DOCUMENT;
			} else if (_target.startsWith("mailto:")) {
				return SHyperlink.HyperlinkType.EMAIL;
			}
			return _target.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") ? SHyperlink.HyperlinkType.URL : SHyperlink.HyperlinkType.FILE;
		}
	}

	/** A legacy (VML) drawing, with the images it refers to, by relationship id. */
	static class XlsxVmlDrawingExtractor extends XlsxPartExtractor {
		XlsxVmlDrawingExtractor(XlsxPackage pkg, String partName) {
			// The VML part's JSON is kept whole rather than under a root key, since VmlDrawing
			// looks for its "xml" entry.
			super(pkg, partName, (Map) pkg._parts.get(partName));
		}

		Map getJsonMap() {
			return _jsonMap;
		}

		Map<String, byte[]> getImageData() {
			Map<String, byte[]> images = new HashMap<>();
			// Only image relationships are collected, keyed by relationship id, with the bytes of
			// the part each one resolves to.
			for (Map rel : _pkg.rels(_partName)) {
				if ((REL + "image").equals(rel.get("Type"))) {
					images.put((String) rel.get("Id"), _pkg.bytes(target((String) rel.get("Id"))));
				}
			}
			return images;
		}
	}

	static class XlsxCommentsExtractor extends XlsxExtractor {
		private final XlsxVmlDrawingExtractor _legacyDrawing;

		XlsxCommentsExtractor(Map jsonMap, XlsxVmlDrawingExtractor legacyDrawing) {
			super(jsonMap);
			_legacyDrawing = legacyDrawing;
		}

		List<String> getAuthors() {
			// An author element with no text reads as "".
			return list("authors", "author").stream().map(a -> XlsxJsonHelper.toStringValue(a, "_", "")).toList();
		}

		List<XlsxCommentExtractor> getCommentList() {
			// One VmlDrawing, without image data, serves every comment's shape lookup; it is null
			// when the sheet has no legacy drawing.
			VmlDrawing vml = _legacyDrawing == null ? null : new VmlDrawing(_legacyDrawing.getJsonMap(), null);
			return list("commentList", "comment").stream().map(c -> new XlsxCommentExtractor(c, vml)).toList();
		}
	}

	/** A comment; its shape is the legacy drawing's note on its cell. */
	static class XlsxCommentExtractor extends XlsxExtractor {
		private final VmlDrawing _vml;
		private String _authorName;
		private Map _shape;

		XlsxCommentExtractor(Map jsonMap, VmlDrawing vml) {
			super(jsonMap);
			_vml = vml;
		}

		String getRef() {
			return str("ref");
		}

		Number getAuthorId() {
			return num("authorId");
		}

		String getAuthorName() {
			return _authorName;
		}

		void setAuthorName(String authorName) {
			_authorName = authorName;
		}

		/** The shapeId the comment gives, else the id number of its note shape, e.g. 1025 of _x0000_s1025. */
		Number getShapeId() {
			// The comment's own shapeId attribute wins; without a legacy drawing there is no
			// fallback and the result is null.
			Number shapeId = num("shapeId");
			if (shapeId != null || _vml == null) {
				return shapeId;
			}
			Map shape = _vml.getShape(getRef());
			// The regex keeps the trailing digits of the shape id, so "_x0000_s1025" gives 1025. A
			// missing shape, a missing id (String.valueOf gives "null") or an id without trailing
			// digits leaves "" and the result is null.
			String digits = shape == null ? "" : String.valueOf(shape.get("id")).replaceAll("^.*?(\\d*)$", "$1");
			return digits.isEmpty() ? null : Integer.valueOf(digits);
		}

		void setShape(Map shape) {
			_shape = shape;
		}

		/** Visible when its shape's style is not visibility:hidden. */
		boolean isVisible() {
			String style = _shape == null ? null : (String) _shape.get("style");
			// Spaces are stripped, so "visibility: hidden" also counts as hidden; a comment with
			// no shape or no style is never visible.
			return style != null && !style.replace(" ", "").contains("visibility:hidden");
		}

		XlsxRichTextExtractor getText() {
			return child("text", XlsxRichTextExtractor::new);
		}
	}

	/** The shapes of a drawing part. */
	interface Drawings {
		List<ShapeJson> getDrawingsJson();
	}

	/** A drawing part: its charts and pictures in their cell anchors. */
	static class XlsxDrawingsExtractor extends XlsxPartExtractor implements Drawings {
		XlsxDrawingsExtractor(XlsxPackage pkg, String partName) {
			super(pkg, partName, pkg.json(partName, "xdr:wsDr"));
		}

		@Override
		public List<ShapeJson> getDrawingsJson() {
			List<ShapeJson> shapes = new ArrayList<>();
			// Two-cell anchors come first and one-cell anchors after them, so the order is not
			// document order across the two kinds.
			List<Map> anchors = new ArrayList<>(list("xdr:twoCellAnchor"));
			anchors.addAll(list("xdr:oneCellAnchor"));
			for (Map anchor : anchors) {
				Map chart = (Map) XlsxJsonHelper.$x(anchor, "xdr:graphicFrame/a:graphic/a:graphicData/c:chart");
				Map blip = (Map) XlsxJsonHelper.$x(anchor, "xdr:pic/xdr:blipFill/a:blip");
				// An anchor holding a chart becomes a ChartSpaceJson and one holding a picture
				// with r:embed becomes a PictureJson; other anchors are skipped.
				if (chart != null) {
					String path = target((String) chart.get("r:id"));
					// The chart part is passed together with its colour-style and style parts,
					// which are found through the chart part's own relationships and are null when
					// it has none.
					shapes.add(new ChartSpaceJson(null, anchor, (Map) _pkg._parts.get(path),
							(Map) _pkg._parts.get(_pkg.target(path, null, "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle")),
							(Map) _pkg._parts.get(_pkg.target(path, null, "http://schemas.microsoft.com/office/2011/relationships/chartStyle"))));
				} else if (blip != null && blip.get("r:embed") != null) {
					String path = target((String) blip.get("r:embed"));
					shapes.add(new PictureJson(anchor, path, _pkg.bytes(path)));
				}
			}
			return shapes;
		}
	}

	static class XlsxDataValidationsExtractor extends XlsxExtractor {
		XlsxDataValidationsExtractor(Map jsonMap) {
			super(jsonMap);
		}

		List<XlsxDataValidationExtractor> getValidations() {
			return list("dataValidation").stream().map(XlsxDataValidationExtractor::new).toList();
		}
	}

	static class XlsxDataValidationExtractor extends XlsxExtractor {
		XlsxDataValidationExtractor(Map jsonMap) {
			super(jsonMap);
		}

		SDataValidation.ValidationType getType() {
			// A validation without type reads as NONE.
			return toEnum(SDataValidation.ValidationType.class, str("type", "none"));
		}

		SDataValidation.OperatorType getOperator() {
			return toEnum(SDataValidation.OperatorType.class, str("operator", "between"));
		}

		SDataValidation.AlertStyle getErrorStyle() {
			return toEnum(SDataValidation.AlertStyle.class, str("errorStyle", "stop"));
		}

		String getFormula1() {
			return str("formula1");
		}

		String getFormula2() {
			return str("formula2");
		}

		boolean isAllowBlank() {
			return bool("allowBlank", false);
		}

		/** Whether a list shows its in-cell drop-down: the file's showDropDown set means it does not. */
		boolean isShowDropDown() {
			// The result is the inverse of the attribute: an absent showDropDown means the
			// drop-down is shown.
			return !bool("showDropDown", false);
		}

		boolean isShowErrorMessage() {
			return bool("showErrorMessage", false);
		}

		boolean isShowInputMessage() {
			return bool("showInputMessage", false);
		}

		String getErrorTitle() {
			return str("errorTitle");
		}

		String getError() {
			return str("error");
		}

		String getPromptTitle() {
			return str("promptTitle");
		}

		String getPrompt() {
			return str("prompt");
		}

		String getSqref() {
			return str("sqref");
		}
	}

	static class XlsxAutoFilterExtractor extends XlsxExtractor {
		XlsxAutoFilterExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getRef() {
			return str("ref");
		}

		List<XlsxFilterColumnExtractor> getFilterColumns() {
			return list("filterColumn").stream().map(XlsxFilterColumnExtractor::new).toList();
		}
	}

	static class XlsxFilterColumnExtractor extends XlsxExtractor {
		XlsxFilterColumnExtractor(Map jsonMap) {
			super(jsonMap);
		}

		Number getColId() {
			// colId is the zero-based offset of the column within the filter range, 0 when absent.
			return integer("colId", 0);
		}

		boolean isSetHiddenButton() {
			return has("hiddenButton");
		}

		boolean isHiddenButton() {
			return bool("hiddenButton", false);
		}

		boolean isSetShowButton() {
			return has("showButton");
		}

		boolean isShowButton() {
			return bool("showButton", true);
		}

		XlsxFiltersExtractor getFilters() {
			return child("filters", XlsxFiltersExtractor::new);
		}

		XlsxCustomFiltersExtractor getCustomFilters() {
			return child("customFilters", XlsxCustomFiltersExtractor::new);
		}

		XlsxDynamicFilterExtractor getDynamicFilter() {
			return child("dynamicFilter", XlsxDynamicFilterExtractor::new);
		}

		XlsxTop10Extractor getTop10() {
			return child("top10", XlsxTop10Extractor::new);
		}

		XlsxColorFilterExtractor getColorFilter() {
			return child("colorFilter", XlsxColorFilterExtractor::new);
		}
	}

	static class XlsxFiltersExtractor extends XlsxExtractor {
		XlsxFiltersExtractor(Map jsonMap) {
			super(jsonMap);
		}

		List<String> getFilters() {
			return list("filter").stream().map(f -> (String) f.get("val")).toList();
		}

		boolean isBlank() {
			return bool("blank", false);
		}
	}

	static class XlsxCustomFiltersExtractor extends XlsxExtractor {
		XlsxCustomFiltersExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isAnd() {
			return bool("and", false);
		}

		private XlsxCustomFilterExtractor filter(int index) {
			List<Map> filters = list("customFilter");
			// Null when the element holds fewer custom filters than the index needs.
			return index < filters.size() ? new XlsxCustomFilterExtractor(filters.get(index)) : null;
		}

		XlsxCustomFilterExtractor getCustomFilter1() {
			return filter(0);
		}

		XlsxCustomFilterExtractor getCustomFilter2() {
			return filter(1);
		}
	}

	static class XlsxCustomFilterExtractor extends XlsxExtractor {
		XlsxCustomFilterExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getVal() {
			return str("val");
		}

		FilterOp getOperator() {
			// The file's operator name is used directly as the constant name, not through toEnum;
			// an absent operator reads as "equal".
			return FilterOp.valueOf(str("operator", "equal"));
		}
	}

	static class XlsxDynamicFilterExtractor extends XlsxExtractor {
		XlsxDynamicFilterExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getType() {
			return str("type");
		}

		Number getVal() {
			return num("val");
		}

		Number getMaxVal() {
			return num("maxVal");
		}
	}

	static class XlsxTop10Extractor extends XlsxExtractor {
		XlsxTop10Extractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isTop() {
			return bool("top", true);
		}

		boolean isPercent() {
			return bool("percent", false);
		}

		double getVal() {
			return num("val");
		}

		Double getFilterVal() {
			return num("filterVal");
		}
	}

	static class XlsxColorFilterExtractor extends XlsxExtractor {
		XlsxColorFilterExtractor(Map jsonMap) {
			super(jsonMap);
		}

		Number getDxfId() {
			return num("dxfId");
		}

		Boolean isCellColor() {
			// bool returns a primitive, so this Boolean is never null.
			return bool("cellColor", true);
		}
	}

	/** Sheet protection, with each option as the file gives it, or its default. */
	static class XlsxSheetProtectionExtractor extends XlsxExtractor {
		XlsxSheetProtectionExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isSheet() {
			return bool("sheet", false);
		}

		/** The legacy password hash, as 4 hex digits. */
		String getPassword() {
			return str("password");
		}

		boolean isAutoFilter() {
			// The options from autoFilter through sort default to true, and objects through
			// selectUnlockedCells default to false, whenever the attribute is absent.
			return bool("autoFilter", true);
		}

		boolean isDeleteColumns() {
			return bool("deleteColumns", true);
		}

		boolean isDeleteRows() {
			return bool("deleteRows", true);
		}

		boolean isFormatCells() {
			return bool("formatCells", true);
		}

		boolean isFormatColumns() {
			return bool("formatColumns", true);
		}

		boolean isFormatRows() {
			return bool("formatRows", true);
		}

		boolean isInsertColumns() {
			return bool("insertColumns", true);
		}

		boolean isInsertHyperlinks() {
			return bool("insertHyperlinks", true);
		}

		boolean isInsertRows() {
			return bool("insertRows", true);
		}

		boolean isPivotTables() {
			return bool("pivotTables", true);
		}

		boolean isSort() {
			return bool("sort", true);
		}

		boolean isObjects() {
			return bool("objects", false);
		}

		boolean isScenarios() {
			return bool("scenarios", false);
		}

		boolean isSelectLockedCells() {
			return bool("selectLockedCells", false);
		}

		boolean isSelectUnlockedCells() {
			return bool("selectUnlockedCells", false);
		}
	}

	static class XlsxConditionalFormattingExtractor extends XlsxExtractor {
		XlsxConditionalFormattingExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getSqref() {
			return str("sqref");
		}

		List<XlsxCfRuleExtractor> getCfRules() {
			return list("cfRule").stream().map(XlsxCfRuleExtractor::new).toList();
		}
	}

	static class XlsxCfRuleExtractor extends XlsxExtractor {
		XlsxCfRuleExtractor(Map jsonMap) {
			super(jsonMap);
		}

		int getPriority() {
			return integer("priority", 0);
		}

		ConditionalFormattingRuleImpl.RuleType getType() {
			// An absent type gives null; otherwise toEnum maps e.g. "cellIs" to CELL_IS.
			return toEnum(ConditionalFormattingRuleImpl.RuleType.class, str("type"));
		}

		boolean isSetStopIfTrue() {
			return has("stopIfTrue");
		}

		boolean isStopIfTrue() {
			return bool("stopIfTrue", false);
		}

		boolean isSetDxfId() {
			return has("dxfId");
		}

		int getDxfId() {
			return integer("dxfId", 0);
		}

		boolean isSetAboveAverage() {
			return has("aboveAverage");
		}

		boolean isAboveAverage() {
			return bool("aboveAverage", true);
		}

		boolean isSetEqualAverage() {
			return has("equalAverage");
		}

		boolean isEqualAverage() {
			return bool("equalAverage", false);
		}

		boolean isSetStdDev() {
			return has("stdDev");
		}

		int getStdDev() {
			return integer("stdDev", 0);
		}

		boolean isSetOperator() {
			return has("operator");
		}

		String getOperator() {
			return str("operator");
		}

		String getText() {
			return str("text");
		}

		String getTimePeriod() {
			return str("timePeriod");
		}

		boolean isSetRank() {
			return has("rank");
		}

		int getRank() {
			return integer("rank", 0);
		}

		boolean isSetPercent() {
			return has("percent");
		}

		boolean isPercent() {
			return bool("percent", false);
		}

		boolean isSetBottom() {
			return has("bottom");
		}

		boolean isBottom() {
			return bool("bottom", false);
		}

		List<String> getFormulas() {
			// Each formula's text is read from its "_" key, in file order.
			return list("formula").stream().map(f -> (String) f.get("_")).toList();
		}

		XlsxColorScaleExtractor getColorScale() {
			// These three always return a wrapper: a rule without the child gets one over an empty
			// map, not null.
			return new XlsxColorScaleExtractor(map("colorScale"));
		}

		XlsxDataBarExtractor getDataBar() {
			return new XlsxDataBarExtractor(map("dataBar"));
		}

		XlsxIconSetExtractor getIconSet() {
			return new XlsxIconSetExtractor(map("iconSet"));
		}
	}

	static class XlsxCfvoExtractor extends XlsxExtractor {
		XlsxCfvoExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getType() {
			return str("type");
		}

		boolean isSetVal() {
			return has("val");
		}

		String getVal() {
			return str("val");
		}

		boolean isSetGte() {
			return has("gte");
		}

		boolean isGte() {
			return bool("gte", true);
		}
	}

	static class XlsxColorScaleExtractor extends XlsxExtractor {
		XlsxColorScaleExtractor(Map jsonMap) {
			super(jsonMap);
		}

		List<XlsxCfvoExtractor> getCfvos() {
			return list("cfvo").stream().map(XlsxCfvoExtractor::new).toList();
		}

		List<XlsxColorExtractor> getColors() {
			return list("color").stream().map(XlsxColorExtractor::new).toList();
		}
	}

	/**
	 * A data bar reuses the cfvo and colour lists of a colour scale and adds its own single colour
	 * and length limits.
	 */
	static class XlsxDataBarExtractor extends XlsxColorScaleExtractor {
		XlsxDataBarExtractor(Map jsonMap) {
			super(jsonMap);
		}

		XlsxColorExtractor getColor() {
			return child("color", XlsxColorExtractor::new);
		}

		boolean isSetMinLength() {
			return has("minLength");
		}

		int getMinLength() {
			// Minimum and maximum bar lengths default to 10 and 90 when absent.
			return integer("minLength", 10);
		}

		boolean isSetMaxLength() {
			return has("maxLength");
		}

		int getMaxLength() {
			return integer("maxLength", 90);
		}

		boolean isSetShowValue() {
			return has("showValue");
		}

		boolean isShowValue() {
			return bool("showValue", true);
		}
	}

	/**
	 * An icon set inherits the data-bar getters and adds its set name, percent and reverse flags.
	 */
	static class XlsxIconSetExtractor extends XlsxDataBarExtractor {
		XlsxIconSetExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getIconSet() {
			return str("iconSet", "3TrafficLights1");
		}

		boolean isSetPercent() {
			return has("percent");
		}

		boolean isPercent() {
			return bool("percent", true);
		}

		boolean isSetReverse() {
			return has("reverse");
		}

		boolean isReverse() {
			return bool("reverse", false);
		}
	}

	static class XlsxTableExtractor extends XlsxExtractor {
		XlsxTableExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getRef() {
			return str("ref");
		}

		String getName() {
			return str("name");
		}

		String getDisplayName() {
			return str("displayName");
		}

		int getHeaderRowCount() {
			return integer("headerRowCount", 1);
		}

		int getTotalsRowCount() {
			return integer("totalsRowCount", 0);
		}

		XlsxTableStyleInfoExtractor getTableStyleInfo() {
			// Always returns a wrapper, even for a table with no tableStyleInfo.
			return new XlsxTableStyleInfoExtractor(map("tableStyleInfo"));
		}

		List<XlsxTableColumnExtractor> getTableColumns() {
			return list("tableColumns", "tableColumn").stream().map(XlsxTableColumnExtractor::new).toList();
		}

		XlsxAutoFilterExtractor getAutoFilter() {
			return child("autoFilter", XlsxAutoFilterExtractor::new);
		}
	}

	static class XlsxTableStyleInfoExtractor extends XlsxExtractor {
		XlsxTableStyleInfoExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getName() {
			return str("name");
		}

		boolean isShowColumnStripes() {
			return bool("showColumnStripes", false);
		}

		boolean isShowRowStripes() {
			return bool("showRowStripes", false);
		}

		boolean isShowFirstColumn() {
			return bool("showFirstColumn", false);
		}

		boolean isShowLastColumn() {
			return bool("showLastColumn", false);
		}
	}

	static class XlsxTableColumnExtractor extends XlsxExtractor {
		XlsxTableColumnExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getName() {
			return str("name");
		}

		STableColumn.STotalsRowFunction getTotalsRowFunction() {
			// The file's name is used directly as the constant name, with "none" when absent.
			return STableColumn.STotalsRowFunction.valueOf(str("totalsRowFunction", "none"));
		}

		String getTotalsRowLabel() {
			return str("totalsRowLabel");
		}

		XlsxTableFormulaExtractor getTotalsRowFormula() {
			return child("totalsRowFormula", XlsxTableFormulaExtractor::new);
		}
	}

	static class XlsxTableFormulaExtractor extends XlsxExtractor {
		XlsxTableFormulaExtractor(Map jsonMap) {
			super(jsonMap);
		}

		String getExpression() {
			return str("_");
		}
	}

	static class XlsxHeaderFootersExtractor extends XlsxExtractor {
		XlsxHeaderFootersExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isAlignWithMargins() {
			return bool("alignWithMargins", true);
		}

		boolean isScaleWithDoc() {
			return bool("scaleWithDoc", true);
		}

		boolean isDifferentOddEven() {
			return bool("differentOddEven", false);
		}

		boolean isDifferentFirst() {
			return bool("differentFirst", false);
		}

		String getOddHeader() {
			return str("oddHeader");
		}

		String getOddFooter() {
			return str("oddFooter");
		}

		String getEvenHeader() {
			return str("evenHeader");
		}

		String getEvenFooter() {
			return str("evenFooter");
		}

		String getFirstHeader() {
			return str("firstHeader");
		}

		String getFirstFooter() {
			return str("firstFooter");
		}
	}

	static class XlsxPageSetupExtractor extends XlsxExtractor {
		XlsxPageSetupExtractor(Map jsonMap) {
			super(jsonMap);
		}

		/** displayed, blank, dash or NA. */
		String getErrors() {
			return str("errors", "displayed");
		}

		int getFitToWidth() {
			return integer("fitToWidth", 1);
		}

		int getFitToHeight() {
			return integer("fitToHeight", 1);
		}

		String getOrientation() {
			// "default" stands for an orientation the file does not set.
			return str("orientation", "default");
		}

		String getPageOrder() {
			return str("pageOrder", "downThenOver");
		}

		int getPaperSize() {
			return integer("paperSize", 1);
		}

		/** none, asDisplayed or atEnd. */
		String getCellComments() {
			return str("cellComments", "none");
		}

		int getScale() {
			// A scale of 100 applies when the attribute is absent.
			return integer("scale", 100);
		}

		boolean isUseFirstPageNumber() {
			return bool("useFirstPageNumber", false);
		}

		int getFirstPageNumber() {
			return integer("firstPageNumber", 1);
		}
	}

	/** Page margins in inches. */
	static class XlsxPageMarginsExtractor extends XlsxExtractor {
		XlsxPageMarginsExtractor(Map jsonMap) {
			super(jsonMap);
		}

		double getLeft() {
			return num("left");
		}

		double getRight() {
			return num("right");
		}

		double getTop() {
			return num("top");
		}

		double getBottom() {
			return num("bottom");
		}

		double getHeader() {
			return num("header");
		}

		double getFooter() {
			return num("footer");
		}
	}

	static class XlsxPrintOptionsExtractor extends XlsxExtractor {
		XlsxPrintOptionsExtractor(Map jsonMap) {
			super(jsonMap);
		}

		boolean isHorizontalCentered() {
			return bool("horizontalCentered", false);
		}

		boolean isVerticalCentered() {
			return bool("verticalCentered", false);
		}

		boolean isGridLines() {
			return bool("gridLines", false);
		}

		boolean isHeadings() {
			return bool("headings", false);
		}
	}
}
