/*
 * Keeps a style sheet's fills in file order, so that a cell format's fillId can be looked up. Only
 * pattern fills carry data (a pattern name and foreground and background colours resolved to
 * #rrggbb); other kinds are held behind the bare Fill interface.
 */
package io.obrifen.importer;

import org.zkoss.zss.model.SFill;

import java.util.ArrayList;
import java.util.List;

/**
 * The fills of a style sheet, by index, with their colours resolved to #rrggbb.
 */
class Fills {
	/**
	 * A marker type, so that a non-pattern fill can still fill its slot and keep later fill ids
	 * aligned.
	 */
	interface Fill {
	}

	static class PatternFill implements Fill {
		private final String type;
		private final String fgColor;
		private final String bgColor;

		PatternFill(String type, String fgColor, String bgColor) {
			this.type = type;
			this.fgColor = fgColor;
			this.bgColor = bgColor;
		}

		/** The pattern; none when the file names none. */
		SFill.FillPattern getType() {
			return XlsxExtractor.toEnum(SFill.FillPattern.class, type == null ? "none" : type);
		}

		String getFgColor() {
			return fgColor;
		}

		String getBgColor() {
			return bgColor;
		}
	}

	private final List<Fill> fills = new ArrayList<>();

	void addFill(Fill fill) {
		fills.add(fill);
	}

	Fill getFillAt(int index) {
		// An id past the end yields null instead of throwing.
		return index < fills.size() ? fills.get(index) : null;
	}
}
