/*
 * Formats a byte as hex, and tints a colour by converting its RGB to hue, saturation and
 * luminance, changing only the luminance, and converting back.
 */
package org.zkoss.zss.range.impl.imexp;

/**
 * Colour helpers of the file format.
 */
public class BookHelper {
	/** Two lower-case hex digits of a byte. */
	public static String toHex(byte b) {
		// Example: byte -1 gives ff, and 10 gives 0a.
		return String.format("%02x", b & 0xff);
	}

	/**
	 * Tints a colour as the file format defines: its HLS luminance becomes lum * (1 + tint) for a
	 * negative tint, lum * (1 - tint) + tint for a positive one. Takes and gives ARGB or RGB bytes.
	 */
	public static byte[] getRgbWithTint(byte[] rgb, double tint) {
		// Four or more bytes mean a leading alpha byte, which is skipped here and kept by the
		// clone.
		int k = rgb.length > 3 ? 1 : 0;
		double r = (rgb[k] & 0xff) / 255d;
		double g = (rgb[k + 1] & 0xff) / 255d;
		double b = (rgb[k + 2] & 0xff) / 255d;
		double max = Math.max(r, Math.max(g, b));
		double min = Math.min(r, Math.min(g, b));
		double lum = (max + min) / 2;
		// The max == min test also covers luminance 0 and 1, where the divisor would be zero.
		double sat = max == min ? 0 : (max - min) / (1 - Math.abs(2 * lum - 1));
		double hue;
		if (max == min) {
			hue = 0;
		} else if (max == r) {
			hue = ((g - b) / (max - min) + 6) % 6;
		} else if (max == g) {
			hue = (b - r) / (max - min) + 2;
		} else {
			hue = (r - g) / (max - min) + 4;
		}
		// Example: 4F81BD with tint -0.25 keeps hue 3.55 and saturation 0.45, and its luminance
		// drops from 0.53 to 0.39, giving 376092.
		lum = tint < 0 ? lum * (1 + tint) : lum * (1 - tint) + tint;
		double c = (1 - Math.abs(2 * lum - 1)) * sat;
		double x = c * (1 - Math.abs(hue % 2 - 1));
		double m = lum - c / 2;
		double[] rgb1 = hue < 1 ? new double[]{c, x, 0} : hue < 2 ? new double[]{x, c, 0} : hue < 3 ? new double[]{0, c, x}
				: hue < 4 ? new double[]{0, x, c} : hue < 5 ? new double[]{x, 0, c} : new double[]{c, 0, x};
		byte[] result = rgb.clone();
		for (int i = 0; i < 3; i++) {
			result[k + i] = (byte) Math.round((rgb1[i] + m) * 255);
		}
		return result;
	}
}
