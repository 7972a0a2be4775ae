/*
 * Checks the importer's Row and Cell nodes: attributes and child elements are added, then read
 * back through get and written out through toJSONString. The cases pin how values are normalised
 * on the way in and out, that unknown attribute or element names throw IllegalArgumentException,
 * and that text content is refused with UnsupportedOperationException.
 */
package io.obrifen.importer.xml;

import io.obrifen.json.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class NodesTest {
	/**
	 * Arguments alternate name, value; an odd count throws ArrayIndexOutOfBoundsException when the
	 * last name has no value after it.
	 */
	private static Map<String, String> attrs(String... kv) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	/**
	 * An element whose only content is text, held under the key "_", which is the form the written
	 * JSON shows for v.
	 */
	private static JSONObject text(String text) {
		JSONObject v = new JSONObject();
		v.put("_", text);
		return v;
	}

	@Test
	void rowAndCellAnswerGetAndWriteJson() {
		Cell cell = new Cell();
		cell.addAttributes(attrs("r", "AB12", "s", "3", "t", "n"));
		cell.addElement("v", text("1.50"));
		Row row = new Row();
		row.addAttributes(attrs("r", "12", "hidden", "true", "ht", "20.5"));
		row.addElement("c", cell);

		assertEquals("AB12", cell.get("r"));
		// The stored v drops the trailing zero, so 1.50 reads back as 1.5.
		assertEquals("1.5", cell.get("v"));
		assertEquals("3", cell.get("s"));
		// hidden reads back as a Boolean, while r stays the String 12.
		assertEquals(Boolean.TRUE, row.get("hidden"));
		assertEquals("12", row.get("r"));
		String json = row.toJSONString();
		// On output the Boolean true is written as "1".
		assertTrue(json.contains("\"hidden\":\"1\""), json);
		// Cells go into a JSON array under c even when there is only one.
		assertTrue(json.contains("\"c\":[{"), json);
		assertTrue(json.contains("\"r\":\"AB12\""), json);
		assertTrue(json.contains("\"v\":{\"_\":\"1.5\"}"), json);
	}

	@Test
	void cellValueKeepsSharedIndexAndLargeNumbers() {
		Cell shared = new Cell();
		shared.addAttributes(attrs("r", "A1", "t", "s"));
		shared.addElement("v", text("7"));
		assertEquals("7", shared.get("v"));
		assertEquals("s", shared.get("t"));

		Cell big = new Cell();
		big.addAttributes(attrs("r", "A2"));
		big.addElement("v", text("12345678901"));
		// An 11-digit value is kept whole rather than put into exponent form, while 1E-3 reads
		// back as the plain 0.001.
		assertEquals("12345678901", big.get("v"));
		Cell exp = new Cell();
		exp.addAttributes(attrs("r", "A3"));
		exp.addElement("v", text("1E-3"));
		assertEquals("0.001", exp.get("v"));
		assertNull(exp.get("t"));
	}

	@Test
	void unknownAttributesAndElementsAreRejected() {
		assertThrows(IllegalArgumentException.class, () -> new Cell().addAttributes(attrs("zz", "1")));
		assertThrows(IllegalArgumentException.class, () -> new Row().addAttributes(attrs("zz", "1")));
		assertThrows(IllegalArgumentException.class, () -> new Row().addElement("v", text("1")));
		assertThrows(UnsupportedOperationException.class, () -> new Cell().addContent("x"));
	}

	@Test
	void rowWithoutCellsWritesNoAttributeList() {
		Row row = new Row();
		row.addAttributes(attrs("r", "3", "customHeight", "1"));
		String json = row.toJSONString();
		// With no cells, no empty string appears anywhere in the output.
		assertFalse(json.contains("\"\""), json);
		assertTrue(json.contains("\"customHeight\":\"1\""), json);
	}
}
