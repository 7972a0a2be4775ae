/*
 * Immutable record of one stored image: its book index, format and bytes. getData answers the very
 * array that was passed in, not a copy, so writes to that array show through.
 */
package org.zkoss.zss.model;

/**
 * An image that the book holds once, at its index, for every picture that shows it.
 */
public class SPictureData {
	private final int index;
	private final SPicture.Format format;
	private final byte[] data;

	public SPictureData(int index, SPicture.Format format, byte[] data) {
		this.index = index;
		this.format = format;
		this.data = data;
	}

	public int getIndex() {
		return index;
	}

	public SPicture.Format getFormat() {
		return format;
	}

	public byte[] getData() {
		return data;
	}
}
