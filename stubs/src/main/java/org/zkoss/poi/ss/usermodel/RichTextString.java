/* Stand-in for the POI fork's rich text. */
package org.zkoss.poi.ss.usermodel;

public interface RichTextString {
	String getString();
}
