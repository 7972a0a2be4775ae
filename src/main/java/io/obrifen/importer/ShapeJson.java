/*
 * The base of drawing shapes: it reads the zero-based cell indices and EMU offsets of an anchor's
 * xdr:from and xdr:to corners from the anchor JSON, and subclasses supply the name and the
 * identity.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

/**
 * A drawing's shape in its cell anchor (xdr:twoCellAnchor): the cells and EMU offsets of its
 * top-left (xdr:from) and bottom-right (xdr:to) corners.
 */
abstract class ShapeJson {
	final Map viewAnchor;

	ShapeJson(Map viewAnchor) {
		this.viewAnchor = viewAnchor;
	}

	abstract String getName();

	abstract String getUuid();

	/**
	 * A missing corner or key gives 0, so an anchor without xdr:to, such as a one-cell anchor,
	 * reports 0 for every to value.
	 */
	private int get(String corner, String key) {
		Integer value = XlsxJsonHelper.toInt(XlsxJsonHelper.$(viewAnchor, corner), key);
		return value == null ? 0 : value;
	}

	int getFromRow() {
		return get("xdr:from", "xdr:row");
	}

	int getFromCol() {
		return get("xdr:from", "xdr:col");
	}

	int getFromRowOff() {
		return get("xdr:from", "xdr:rowOff");
	}

	int getFromColOff() {
		return get("xdr:from", "xdr:colOff");
	}

	int getToRow() {
		return get("xdr:to", "xdr:row");
	}

	int getToCol() {
		return get("xdr:to", "xdr:col");
	}

	int getToRowOff() {
		return get("xdr:to", "xdr:rowOff");
	}

	int getToColOff() {
		return get("xdr:to", "xdr:colOff");
	}
}
