/*
 * Keeps a style sheet's fonts both by position, for a cell format's fontId, and by their element,
 * so that a run's identical font element can reuse the same SFont.
 */
package io.obrifen.importer;

import io.obrifen.importer.XlsxExtractor.XlsxFontExtractor;
import org.zkoss.zss.model.SFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts of a style sheet, by index and by their element.
 */
class Fonts {
	private final List<SFont> fonts = new ArrayList<>();
	private final Map<XlsxFontExtractor, SFont> fontsByElement = new HashMap<>();

	void addFont(XlsxFontExtractor xFont, SFont font) {
		fonts.add(font);
		// putIfAbsent keeps the first SFont for equal elements (XlsxFontExtractor compares by JSON
		// map), while the list still gets one entry per font so later ids stay aligned.
		fontsByElement.putIfAbsent(xFont, font);
	}

	SFont getFont(XlsxFontExtractor xFont) {
		return fontsByElement.get(xFont);
	}

	SFont getFontAt(int index) {
		return index < fonts.size() ? fonts.get(index) : null;
	}
}
