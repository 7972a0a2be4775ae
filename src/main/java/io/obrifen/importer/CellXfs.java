/*
 * Keeps a style sheet's cell formats in file order, so that a cell's s index finds its format; an
 * index past the end throws IndexOutOfBoundsException.
 */
package io.obrifen.importer;

import io.obrifen.importer.XlsxExtractor.XlsxXfExtractor;

import java.util.ArrayList;
import java.util.List;

/**
 * The cell formats of a style sheet, by index.
 */
class CellXfs {
	private final List<XlsxXfExtractor> cellXfs = new ArrayList<>();

	void addCellXf(XlsxXfExtractor cellXf) {
		cellXfs.add(cellXf);
	}

	XlsxXfExtractor getCellXfAt(int index) {
		return cellXfs.get(index);
	}
}
