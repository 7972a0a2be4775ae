/* Stand-in for the POI fork's .xlsx rich text; Apache POI's XSSFRichTextString does the work. */
package org.zkoss.poi.xssf.usermodel;

import org.zkoss.poi.ss.usermodel.Font;
import org.zkoss.poi.ss.usermodel.RichTextString;

public class XSSFRichTextString implements RichTextString {
	private final org.apache.poi.xssf.usermodel.XSSFRichTextString poiText;

	public XSSFRichTextString(org.apache.poi.xssf.usermodel.XSSFRichTextString poiText) {
		this.poiText = poiText;
	}

	/** The run's own font, or null when the run has none. */
	public Font getFontOfFormattingRun(XSSFWorkbook book, int run) {
		org.apache.poi.xssf.usermodel.XSSFFont font = poiText.getFontOfFormattingRun(run);
		return font == null ? null : () -> font;
	}

	@Override
	public String getString() {
		return poiText.getString();
	}
}
