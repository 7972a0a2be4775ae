/*
 * Turns the StAX events of one XML part into nested JSONObject and JSONArray values in a single
 * pass. parseXML keeps four parallel stacks for the open elements: their nodes, names, text and
 * child flags. It builds each node when its start tag arrives and hangs it on its parent through
 * addChild when the end tag closes it. A row directly under sheetData becomes a Row, and a c
 * directly inside such a row becomes a Cell; these JSONNode types take their own attributes,
 * children and text. The call consumes the reader and closes it even when parsing throws.
 */
package io.obrifen.importer;

import io.obrifen.importer.xml.Cell;
import io.obrifen.importer.xml.JSONNode;
import io.obrifen.importer.xml.Row;
import io.obrifen.json.JSONArray;
import io.obrifen.json.JSONAware;
import io.obrifen.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads a package part into its JSON form: an element is a map of its attributes and child
 * elements, a repeated child becomes a list, text content sits under "_", and "" lists the
 * attribute names. Rows and cells of sheetData become Row and Cell nodes. Names keep their
 * prefix, but for the spreadsheet namespace's own, which go without.
 */
class XlsxParser {
	private static final String MAIN_NS = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

	/**
	 * Null and empty prefixes both count as none. A main-namespace element such as x:row is keyed
	 * as plain row whatever prefix the file chose, so the sheetData and row checks below work for
	 * any prefix.
	 */
	private static String name(String prefix, String localName, String namespace) {
		return prefix == null || prefix.isEmpty() || MAIN_NS.equals(namespace) ? localName : prefix + ":" + localName;
	}

	/** The part as a map of its root element's name to the root's JSON form. */
	static JSONObject parseXML(XMLStreamReader reader) throws XMLStreamException {
		JSONObject root = new JSONObject();
		Deque<JSONAware> nodes = new ArrayDeque<>();
		Deque<String> names = new ArrayDeque<>();
		Deque<StringBuilder> texts = new ArrayDeque<>();
		// There is one flag per open element, held in an array so the top entry can be set in
		// place when a child starts.
		Deque<boolean[]> hasChild = new ArrayDeque<>();
		try {
			while (reader.hasNext()) {
				switch (reader.next()) {
					case XMLStreamConstants.START_ELEMENT -> {
						String name = name(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceURI());
						Map<String, String> attributes = new LinkedHashMap<>();
						for (int i = 0; i < reader.getAttributeCount(); i++) {
							attributes.put(name(reader.getAttributePrefix(i), reader.getAttributeLocalName(i),
									reader.getAttributeNamespace(i)), reader.getAttributeValue(i));
						}
						JSONAware node;
						// names.peek() is still the parent's name here, because this element is
						// pushed only further down.
						if ("row".equals(name) && "sheetData".equals(names.peek())) {
							node = new Row();
						} else if ("c".equals(name) && nodes.peek() instanceof Row) {
							node = new Cell();
						} else {
							node = new JSONObject();
						}
						if (node instanceof JSONNode jsonNode) {
							jsonNode.addAttributes(attributes);
						} else if (!attributes.isEmpty()) {
							((JSONObject) node).put("", new JSONArray<>(attributes.keySet()));
							((JSONObject) node).putAll(attributes);
						}
						if (!hasChild.isEmpty()) {
							hasChild.peek()[0] = true;
						}
						nodes.push(node);
						names.push(name);
						texts.push(new StringBuilder());
						hasChild.push(new boolean[1]);
					}
					case XMLStreamConstants.CHARACTERS, XMLStreamConstants.CDATA, XMLStreamConstants.SPACE -> {
						if (!texts.isEmpty()) {
							texts.peek().append(reader.getText());
						}
					}
					case XMLStreamConstants.END_ELEMENT -> {
						JSONAware node = nodes.pop();
						String name = names.pop();
						// The builder collects every text run of this element but none of its
						// children's, so <a>x<b/>y</a> ends with "xy".
						String text = texts.pop().toString();
						boolean withChildren = hasChild.pop()[0];
						// whitespace between child elements is layout, not content
						if (!text.isBlank() || (!text.isEmpty() && !withChildren && !(node instanceof JSONNode))) {
							// So <t> </t> with no child elements keeps " " under "_", while a Row
							// or Cell drops text that is only whitespace.
							if (node instanceof JSONNode jsonNode) {
								jsonNode.addContent(text);
							} else {
								((JSONObject) node).put("_", text);
							}
						}
						addChild(nodes.isEmpty() ? root : nodes.peek(), name, node);
					}
				}
			}
		} finally {
			reader.close();
		}
		return root;
	}

	private static void addChild(JSONAware parent, String name, JSONAware child) {
		if (parent instanceof JSONNode node) {
			node.addElement(name, child);
			return;
		}
		// Any other parent must be a JSONObject. A second child of one name turns the single value
		// into a list, so <b/><b/><b/> gives b: [{}, {}, {}].
		JSONObject map = (JSONObject) parent;
		Object existing = map.get(name);
		if (existing == null) {
			map.put(name, child);
		} else if (existing instanceof JSONArray) {
			((JSONArray) existing).add(child);
		} else {
			JSONArray<Object> list = new JSONArray<>();
			list.add(existing);
			list.add(child);
			map.put(name, list);
		}
	}
}
