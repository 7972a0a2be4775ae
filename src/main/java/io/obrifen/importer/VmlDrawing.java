/*
 * Finds the VML note shape of a given cell, by comparing each shape's client-data row and column
 * with the cell that an A1 reference names.
 */
package io.obrifen.importer;

import io.obrifen.util.Converter;
import io.obrifen.util.Ref;
import io.obrifen.util.XlsxJsonHelper;

import java.util.List;
import java.util.Map;

/**
 * A legacy (VML) drawing: the note shapes of cell comments, and the images it refers to.
 */
class VmlDrawing {
	private final Map jsonMap;
	private final Map<String, byte[]> imageData;

	VmlDrawing(Map jsonMap, Map<String, byte[]> imageData) {
		this.jsonMap = jsonMap;
		this.imageData = imageData;
	}

	/** The note shape whose client data anchors it to the cell of the A1 reference, or null. */
	Map getShape(String ref) {
		Ref cell = Converter.a1ToRef(ref);
		// Every v:shape under the part's xml root is scanned, in order.
		List<Map> shapes = XlsxJsonHelper.toList(XlsxJsonHelper.$(jsonMap, "xml"), "v:shape");
		for (Map shape : shapes) {
			Map clientData = (Map) XlsxJsonHelper.$(shape, "x:ClientData");
			Integer row = XlsxJsonHelper.toInt(clientData, "x:Row");
			Integer column = XlsxJsonHelper.toInt(clientData, "x:Column");
			// A shape missing x:Row or x:Column never matches, and the first shape on the cell
			// wins.
			if (row != null && column != null && row == cell.getTop() && column == cell.getLeft()) {
				return shape;
			}
		}
		return null;
	}
}
