/*
 * Holds one mutable set of cell formatting in plain fields with getters and setters. A new style
 * has the General number format, no fill, no borders, general horizontal and bottom vertical
 * alignment, and no wrap, rotation or indent. It is also locked and not hidden.
 */
package org.zkoss.zss.model;

/**
 * A cell style: number format, font, fill, borders, alignment and protection.
 */
public class SCellStyle {
	public enum Alignment {
		GENERAL, LEFT, CENTER, RIGHT, FILL, JUSTIFY, CENTER_SELECTION
	}

	public enum VerticalAlignment {
		TOP, CENTER, BOTTOM, JUSTIFY
	}

	/**
	 * "General" is the format a style has until either format setter runs.
	 */
	private String dataFormat = "General";
	/**
	 * Tells whether dataFormat came from setDirectDataFormat (true) or setDataFormat (false);
	 * whichever of the two ran last decides.
	 */
	private boolean directDataFormat;
	/**
	 * Null until setFont runs. The style holds a reference to the SFont it is given, not a copy.
	 */
	private SFont font;
	private SFill.FillPattern fillPattern = SFill.FillPattern.NONE;
	/**
	 * Both fill colours start null, as do the four border colours below.
	 */
	private SColor fillColor;
	private SColor backColor;
	private SBorder.BorderType borderLeft = SBorder.BorderType.NONE;
	private SBorder.BorderType borderTop = SBorder.BorderType.NONE;
	private SBorder.BorderType borderRight = SBorder.BorderType.NONE;
	private SBorder.BorderType borderBottom = SBorder.BorderType.NONE;
	private SColor borderLeftColor;
	private SColor borderTopColor;
	private SColor borderRightColor;
	private SColor borderBottomColor;
	private Alignment alignment = Alignment.GENERAL;
	private VerticalAlignment verticalAlignment = VerticalAlignment.BOTTOM;
	private boolean wrapText;
	/**
	 * The setter stores any int, so keeping the value within the documented range is up to the
	 * caller.
	 */
	private int rotation;
	private int indention;
	/**
	 * Starts true, so a new style is locked unless setLocked(false) is called.
	 */
	private boolean locked = true;
	private boolean hidden;

	public String getDataFormat() {
		return dataFormat;
	}

	/** A built-in number format. */
	public void setDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
		// Clearing the flag here keeps it in step with the format that was set last.
		this.directDataFormat = false;
	}

	/** A number format of the file's own. */
	public void setDirectDataFormat(String dataFormat) {
		this.dataFormat = dataFormat;
		this.directDataFormat = true;
	}

	public SFont getFont() {
		return font;
	}

	public void setFont(SFont font) {
		this.font = font;
	}

	public SFill.FillPattern getFillPattern() {
		return fillPattern;
	}

	public void setFillPattern(SFill.FillPattern fillPattern) {
		this.fillPattern = fillPattern;
	}

	public void setFillColor(SColor fillColor) {
		this.fillColor = fillColor;
	}

	public SColor getBackColor() {
		return backColor;
	}

	public void setBackColor(SColor backColor) {
		this.backColor = backColor;
	}

	public void setBorderLeft(SBorder.BorderType borderLeft) {
		this.borderLeft = borderLeft;
	}

	public void setBorderTop(SBorder.BorderType borderTop) {
		this.borderTop = borderTop;
	}

	public void setBorderRight(SBorder.BorderType borderRight) {
		this.borderRight = borderRight;
	}

	public void setBorderBottom(SBorder.BorderType borderBottom) {
		this.borderBottom = borderBottom;
	}

	public void setBorderLeftColor(SColor borderLeftColor) {
		this.borderLeftColor = borderLeftColor;
	}

	public void setBorderTopColor(SColor borderTopColor) {
		this.borderTopColor = borderTopColor;
	}

	public void setBorderRightColor(SColor borderRightColor) {
		this.borderRightColor = borderRightColor;
	}

	public void setBorderBottomColor(SColor borderBottomColor) {
		this.borderBottomColor = borderBottomColor;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public boolean isWrapText() {
		return wrapText;
	}

	public void setWrapText(boolean wrapText) {
		this.wrapText = wrapText;
	}

	/** In degrees, -90 to 90, or 255 for vertical text. */
	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setIndention(int indention) {
		this.indention = indention;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
