/*
 * A drawing's picture: its anchor JSON (through ShapeJson), the image part name, the image bytes
 * and the lower-cased file extension. Equality and hash use only the image part name, so two
 * anchors that show the same image collapse in a set or map key to one picture data.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.Map;

/**
 * A picture of a drawing (xdr:pic) and its image part; pictures of the same image part are
 * equal, so that they share one picture data.
 */
class PictureJson extends ShapeJson {
	/** The image part's extension, e.g. png. */
	final String fileType;
	private final String imagePartName;
	private final byte[] pictureData;

	PictureJson(Map viewAnchor, String imagePartName, byte[] pictureData) {
		super(viewAnchor);
		this.imagePartName = imagePartName;
		this.pictureData = pictureData;
		// Takes the text after the last dot and lower-cases it, so "xl/media/image1.PNG" gives
		// "png"; a name with no dot gives the whole name lower-cased.
		this.fileType = imagePartName.substring(imagePartName.lastIndexOf('.') + 1).toLowerCase();
	}

	@Override
	String getName() {
		Map map = (Map) XlsxJsonHelper.$x(viewAnchor, "xdr:pic/xdr:nvPicPr/xdr:cNvPr");
		// The name comes from the picture's non-visual properties, and is null when the anchor has
		// none.
		return map == null ? null : XlsxJsonHelper.toStringValue(map, "name");
	}

	/** The image part's name, which identifies the picture data. */
	@Override
	String getUuid() {
		return imagePartName;
	}

	byte[] getPictureData() {
		return pictureData;
	}

	@Override
	public boolean equals(Object o) {
		// Compares image part names only, so the anchor position plays no part.
		return o instanceof PictureJson p && p.imagePartName.equals(imagePartName);
	}

	@Override
	public int hashCode() {
		return imagePartName.hashCode();
	}
}
