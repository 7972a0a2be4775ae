/*
 * Declares one setter per font attribute (name, bold, italic, strikeout, underline, height, type
 * offset, colour) that flags whether a differential style's font overrides that attribute.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SFont;


/**
 * A font that can mark which of its attributes a differential style overrides.
 */
public abstract class AbstractFontAdv implements SFont {
	public abstract void setOverrideName(boolean override);

	public abstract void setOverrideBold(boolean override);

	public abstract void setOverrideItalic(boolean override);

	public abstract void setOverrideStrikeout(boolean override);

	public abstract void setOverrideUnderline(boolean override);

	public abstract void setOverrideHeightPoints(boolean override);

	public abstract void setOverrideTypeOffset(boolean override);

	public abstract void setOverrideColor(boolean override);
}
