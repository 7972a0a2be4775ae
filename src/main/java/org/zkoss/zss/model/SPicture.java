/*
 * Pairs fixed picture data with a fixed anchor, and maps file extensions onto image formats.
 */
package org.zkoss.zss.model;

/**
 * A picture on a sheet: its picture data and where it lies.
 */
public class SPicture {
	public enum Format {
		PNG, JPG, GIF, BMP, EMF, WMF, TIFF;

		/** The format of a file extension such as "png" or "jpeg", or null for an unknown one. */
		public static Format valueOfFileExtension(String ext) {
			// Upper-casing makes the match ignore case, and a null extension becomes empty text,
			// which matches no format. JPEG and TIF are aliases; any other name must equal a
			// constant exactly, so "Png" gives PNG and "svg" gives null.
			String name = ext == null ? "" : ext.toUpperCase();
			if ("JPEG".equals(name)) {
				return JPG;
			} else if ("TIF".equals(name)) {
				return TIFF;
			}
			for (Format format : values()) {
				if (format.name().equals(name)) {
					return format;
				}
			}
			return null;
		}
	}

	private final SPictureData pictureData;
	private final ViewAnchor anchor;

	public SPicture(SPictureData pictureData, ViewAnchor anchor) {
		this.pictureData = pictureData;
		this.anchor = anchor;
	}

	public SPictureData getPictureData() {
		return pictureData;
	}

	public ViewAnchor getAnchor() {
		return anchor;
	}
}
