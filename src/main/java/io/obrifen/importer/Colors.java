/*
 * Resolves indexed colour numbers to aarrggbb hex, using the file's own palette only when built
 * with ignoreBuiltin true and the default palette otherwise, and separately collects the #rrggbb
 * colours that styles use, without duplicates and in first-use order.
 */
package io.obrifen.importer;

import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The indexed palette, as aarrggbb hex: the default one, or the file's own in its place; and the
 * colours the styles use.
 */
class Colors {
	private final boolean ignoreBuiltin;
	private final List<String> indexedColors = new ArrayList<>();
	private final Set<String> colors = new LinkedHashSet<>();

	Colors() {
		this(false);
	}

	Colors(boolean ignoreBuiltin) {
		this.ignoreBuiltin = ignoreBuiltin;
	}

	void addIndexedColor(String argb) {
		indexedColors.add(argb);
	}

	/** Remembers a #rrggbb colour that a style uses. */
	void addColor(String htmlColor) {
		colors.add(htmlColor);
	}

	/** The palette's colour, or null for one it lacks (such as 64, the system foreground). */
	String getIndexColorByIndex(int index) {
		// The file's entry is used only when ignoreBuiltin is set and the index lies inside its
		// list; otherwise the default palette answers.
		if (ignoreBuiltin && index < indexedColors.size()) {
			return indexedColors.get(index);
		}
		// the default palette's first 8 colours repeat at 8 to 15
		byte[] rgb = DefaultIndexedColorMap.getDefaultRGB(index < 8 ? index + 8 : index);
		// Each signed byte is masked to 0–255 before formatting, so red {255, 0, 0} becomes
		// "ffff0000" with an opaque alpha prefix.
		return rgb == null ? null : String.format("ff%02x%02x%02x", rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff);
	}
}
