/*
 * parseXML fills a Row or Cell through these calls instead of map puts, and XlsxJsonHelper.$ reads
 * it back through get.
 */
package io.obrifen.importer.xml;

import io.obrifen.json.JSONAware;

import java.util.Map;

/**
 * A node of a part's JSON form that the parser fills from an element: its attributes, its child
 * elements in document order and its text; get answers an attribute or child by name.
 */
public interface JSONNode extends JSONAware {
	void addAttributes(Map<String, String> attributes);

	void addElement(String name, JSONAware element);

	void addContent(String text);

	Object get(String key);
}
