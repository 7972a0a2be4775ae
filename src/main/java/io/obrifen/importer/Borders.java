/*
 * Holds a style sheet's borders in file order, so that a cell format's borderId can be looked up.
 * Each Border keeps its diagonal flags, outline flag and seven edge lines, and each line keeps a
 * style name and a colour already resolved to #rrggbb.
 */
package io.obrifen.importer;

import org.zkoss.zss.model.SBorder;

import java.util.ArrayList;
import java.util.List;

/**
 * The borders of a style sheet, by index, with their colours resolved to #rrggbb.
 */
class Borders {
	/**
	 * One edge line: the style name as the file gives it (possibly null) and its resolved colour
	 * (possibly null).
	 */
	static class BorderPr {
		private final String style;
		private final String color;

		BorderPr(String style, String color) {
			this.style = style;
			this.color = color;
		}

		/** The line style; none when the file names none. */
		SBorder.BorderType getStyle() {
			// toEnum maps the file's camel-case names to constants, e.g. mediumDashed to
			// MEDIUM_DASHED.
			return XlsxExtractor.toEnum(SBorder.BorderType.class, style == null ? "none" : style);
		}

		String getColor() {
			return color;
		}
	}

	/**
	 * A whole border entry; an edge the file leaves out is held as a null BorderPr.
	 */
	static class Border {
		private final boolean diagonalUp;
		private final boolean diagonalDown;
		private final boolean outline;
		private final BorderPr left;
		private final BorderPr top;
		private final BorderPr right;
		private final BorderPr bottom;
		private final BorderPr diagonal;
		private final BorderPr vertical;
		private final BorderPr horizontal;

		Border(boolean diagonalUp, boolean diagonalDown, boolean outline, BorderPr left, BorderPr top, BorderPr right,
				BorderPr bottom, BorderPr diagonal, BorderPr vertical, BorderPr horizontal) {
			this.diagonalUp = diagonalUp;
			this.diagonalDown = diagonalDown;
			this.outline = outline;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
			this.diagonal = diagonal;
			this.vertical = vertical;
			this.horizontal = horizontal;
		}

		boolean isDiagonalUp() {
			return diagonalUp;
		}

		boolean isDiagonalDown() {
			return diagonalDown;
		}

		boolean isOutline() {
			return outline;
		}

		BorderPr getLeft() {
			return left;
		}

		BorderPr getTop() {
			return top;
		}

		BorderPr getRight() {
			return right;
		}

		BorderPr getBottom() {
			return bottom;
		}

		BorderPr getDiagonal() {
			return diagonal;
		}

		BorderPr getVertical() {
			return vertical;
		}

		BorderPr getHorizontal() {
			return horizontal;
		}
	}

	/**
	 * The position in this list is the borderId that cell formats refer to, so entries must be
	 * added in file order.
	 */
	private final List<Border> borders = new ArrayList<>();

	void addBorder(Border border) {
		borders.add(border);
	}

	/**
	 * An id past the end yields null instead of throwing.
	 */
	Border getBorderAt(int index) {
		return index < borders.size() ? borders.get(index) : null;
	}
}
