/*
 * Turns file-format sizes into whole screen pixels and back. EMU and twip conversions round to the
 * nearest pixel, and character-width conversions truncate.
 */
package org.zkoss.zss.range.impl.imexp;

/**
 * Converts the file format's units to pixels at 96 dpi: EMUs (914400 an inch), twips (1440 an
 * inch) and column widths in characters of the default font's maximum digit width.
 */
public class UnitUtil {
	private static final double EMU_PER_PX = 9525;
	private static final double TWIP_PER_PX = 15;

	public static int emuToPx(int emu) {
		// Example: 95250 / 9525 = 10 pixels.
		return (int) Math.round(emu / EMU_PER_PX);
	}

	public static int twipToPx(short twip) {
		// Example: a 30-point row is 600 twips, and 600 / 15 = 40 pixels.
		return (int) Math.round(twip / TWIP_PER_PX);
	}

	/** A width of the file, in characters with their padding, e.g. 9.140625 of 7-pixel digits is 64 pixels. */
	public static int xssfDefaultColumnWidthToPx(double width, int charWidth) {
		return fileChar256ToPx((int) (width * 256), charWidth);
	}

	/** A width of the file in 1/256 characters: Truncate(((256 * width + Truncate(128 / digit)) / 256) * digit). */
	public static int fileChar256ToPx(int char256, int charWidth) {
		// 128 / charWidth is integer division. With 7-pixel digits, 20 characters are 5120 + 18 =
		// 5138, and 5138 / 256 * 7 = 140.49, truncated to 140.
		return (int) ((char256 + 128 / charWidth) / 256d * charWidth);
	}

	/** The default width of a baseColWidth in characters: its digits, 4 pixels of margin and 1 of gridline. */
	public static int defaultColumnWidthToPx(int baseColWidth, int charWidth) {
		return baseColWidth * charWidth + 5;
	}

	/** Pixels as a width of the file, in characters with their padding, to 1/256. */
	public static double pxToCTChar(int px, int charWidth) {
		// Example: 64 pixels of 7-pixel digits is floor(2340.57) / 256 = 9.140625, which
		// fileChar256ToPx turns back into 64.
		return Math.floor((double) px / charWidth * 256) / 256;
	}
}
