/*
 * Mutable font whose fields start at the defaults and change through plain setters, with no checks
 * on the values. Apart from the values, a sorted set records which attributes are marked as
 * overridden. Each setOverride method adds or removes one fixed key, so marking an attribute does
 * not change its value, and setting a value does not mark it.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColor;

import java.util.Set;
import java.util.TreeSet;

/**
 * A font; a new one is Calibri 11, black.
 */
public class FontImpl extends AbstractFontAdv {
	private String name = "Calibri";
	private Boldweight boldweight = Boldweight.NORMAL;
	private boolean italic;
	private boolean strikeout;
	private Underline underline = Underline.NONE;
	/**
	 * Font size in whole points, starting at 11.
	 */
	private int heightPoints = 11;
	private TypeOffset typeOffset = TypeOffset.NONE;
	/**
	 * Each font gets its own ColorImpl from this initializer, so new fonts do not share one colour
	 * object.
	 */
	private SColor color = new ColorImpl("#000000");
	/**
	 * Keys of the attributes marked as overridden, such as "bold" or "color"; being a set, marking
	 * twice leaves one entry and clearing an unmarked key changes nothing.
	 */
	private final Set<String> overrides = new TreeSet<>();

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Boldweight getBoldweight() {
		return boldweight;
	}

	@Override
	public void setBoldweight(Boldweight boldweight) {
		this.boldweight = boldweight;
	}

	@Override
	public boolean isItalic() {
		return italic;
	}

	@Override
	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	@Override
	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
	}

	@Override
	public Underline getUnderline() {
		return underline;
	}

	@Override
	public void setUnderline(Underline underline) {
		this.underline = underline;
	}

	@Override
	public void setHeightPoints(int heightPoints) {
		this.heightPoints = heightPoints;
	}

	@Override
	public void setTypeOffset(TypeOffset typeOffset) {
		this.typeOffset = typeOffset;
	}

	@Override
	public SColor getColor() {
		return color;
	}

	@Override
	public void setColor(SColor color) {
		this.color = color;
	}

	/**
	 * Adds or removes the key according to the flag; setOverrideBold(true) followed by
	 * setOverrideBold(false) leaves the set as it was.
	 */
	private void override(String attribute, boolean override) {
		if (override) {
			overrides.add(attribute);
		} else {
			overrides.remove(attribute);
		}
	}

	@Override
	public void setOverrideName(boolean override) {
		override("name", override);
	}

	@Override
	public void setOverrideBold(boolean override) {
		override("bold", override);
	}

	@Override
	public void setOverrideItalic(boolean override) {
		override("italic", override);
	}

	@Override
	public void setOverrideStrikeout(boolean override) {
		override("strikeout", override);
	}

	@Override
	public void setOverrideUnderline(boolean override) {
		override("underline", override);
	}

	@Override
	public void setOverrideHeightPoints(boolean override) {
		override("heightPoints", override);
	}

	@Override
	public void setOverrideTypeOffset(boolean override) {
		override("typeOffset", override);
	}

	@Override
	public void setOverrideColor(boolean override) {
		override("color", override);
	}
}
