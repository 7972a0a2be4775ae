/* Stand-in for the POI fork's .xls rich text; Apache POI's HSSFRichTextString does the work. */
package org.zkoss.poi.hssf.usermodel;

import org.zkoss.poi.ss.usermodel.RichTextString;

public class HSSFRichTextString implements RichTextString {
	private final org.apache.poi.hssf.usermodel.HSSFRichTextString poiText;

	public HSSFRichTextString(org.apache.poi.hssf.usermodel.HSSFRichTextString poiText) {
		this.poiText = poiText;
	}

	/** The font-table index of the run's font. */
	public short getFontOfFormattingRun(int run) {
		return poiText.getFontOfFormattingRun(run);
	}

	@Override
	public String getString() {
		return poiText.getString();
	}
}
