/*
 * Checks the static readers of XlsxJsonHelper over maps built by el, plus Converter's A1 reference
 * parsing. A value is taken from a child's val attribute, from its "_" text or from a plain string
 * entry. toBoolean accepts 1/0 and true/false and falls back to the default for null. toList wraps
 * a single child in a list, and getParts splits header or footer text into left, centre and right
 * sections.
 */
package io.obrifen.util;

import io.obrifen.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

public class XlsxJsonHelperTest {
	/**
	 * Arguments alternate key, value; a key that is not a String fails the cast with
	 * ClassCastException.
	 */
	public static JSONObject el(Object... kv) {
		JSONObject map = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	void valuesComeFromValAttributeTextOrAttribute() {
		Map json = el("c:idx", el("val", "2"), "c:f", el("_", "Sheet1!$A$1"), "name", "Chart 1",
				"c:nested", el("c:x", el("val", "1")));
		assertEquals(2, XlsxJsonHelper.toInt(json, "c:idx"));
		assertEquals("Sheet1!$A$1", XlsxJsonHelper.toStringValue(json, "c:f"));
		assertEquals("Chart 1", XlsxJsonHelper.toStringValue(json, "name"));
		// A child with neither val nor "_" gives null, not some text form of the map.
		assertNull(XlsxJsonHelper.toStringValue(json, "c:nested"));
		assertEquals("d", XlsxJsonHelper.toStringValue(json, "c:missing", "d"));
		assertEquals("1", XlsxJsonHelper.toValue(XlsxJsonHelper.$x(json, "c:nested"), "c:x"));
		// Walking past a string value gives null rather than throwing: c:idx/val is the string 2,
		// which has no deeper child.
		assertNull(XlsxJsonHelper.$x(json, "c:idx/val/deeper"));
	}

	@Test
	void booleansReadOneZeroAndWords() {
		assertTrue(XlsxJsonHelper.toBoolean("1", false));
		assertTrue(XlsxJsonHelper.toBoolean("true", false));
		assertFalse(XlsxJsonHelper.toBoolean("0", true));
		assertFalse(XlsxJsonHelper.toBoolean("false", true));
		assertTrue(XlsxJsonHelper.toBoolean(null, true));
		assertFalse(XlsxJsonHelper.toBool(el("val", "0"), "val", true));
	}

	@Test
	void toListWrapsSingleChildAndEmptiesMissing() {
		Map json = el("one", el("val", "1"), "many", List.of(el("val", "1"), el("val", "2")));
		assertEquals(1, XlsxJsonHelper.toList(json, "one").size());
		assertEquals(2, XlsxJsonHelper.toList(json, "many").size());
		assertTrue(XlsxJsonHelper.toList(json, "none").isEmpty());
	}

	@Test
	void headerFooterPartsSplitBySection() {
		assertArrayEquals(new String[]{"Left head", "Center head", null},
				XlsxJsonHelper.getParts("&LLeft head&CCenter head"));
		// Text before the first section code goes to the centre part; a code such as &P inside a
		// section stays in its text.
		assertArrayEquals(new String[]{null, "Plain", "Page &P"}, XlsxJsonHelper.getParts("Plain&RPage &P"));
		// A null input gives three null parts, not an empty array.
		assertArrayEquals(new String[3], XlsxJsonHelper.getParts(null));
	}

	@Test
	void a1ReferencesBecomeZeroBasedAreas() {
		Ref ref = Converter.a1ToRef("'My Sheet'!$B$2:$D$10");
		// $B$2:$D$10 gives zero-based top 1, left 1, bottom 9, right 3: each row number drops by
		// one, and B is column 1.
		assertArrayEquals(new int[]{1, 1, 9, 3}, new int[]{ref.getTop(), ref.getLeft(), ref.getBottom(), ref.getRight()});
		Ref cols = Converter.a1ToRef("$A:$B");
		// A whole-column reference spans every row, from 0 to MAX_ROW - 1; the row case below
		// mirrors this with MAX_COL.
		assertArrayEquals(new int[]{0, 0, Ref.MAX_ROW - 1, 1},
				new int[]{cols.getTop(), cols.getLeft(), cols.getBottom(), cols.getRight()});
		Ref rows = Converter.a1ToRef("$1:$1");
		assertArrayEquals(new int[]{0, 0, 0, Ref.MAX_COL - 1},
				new int[]{rows.getTop(), rows.getLeft(), rows.getBottom(), rows.getRight()});
		assertEquals(2, Converter.toRefs("A1 C3:D4").size());
		// Zero-based row 11 and column 27 give AB12: columns 0 to 25 are A to Z, 26 is AA and 27
		// is AB.
		assertEquals("AB12", Converter.rangeToA1(11, 27));
		// 701 is the last two-letter column, since 26 one-letter names plus 676 two-letter names
		// fill indexes 0 to 701.
		assertEquals("ZZ", Converter.numToAbc(701));
	}
}
