/*
 * Mutable font description: name, weight, italics, strikeout, underline, height in points, super-
 * or subscript offset and colour. Every setting has a setter, but only the name, weight, italics,
 * underline and colour have getters. The enums below list the allowed choices.
 */
package org.zkoss.zss.model;

/**
 * A font.
 */
public interface SFont {
	enum Boldweight {
		NORMAL, BOLD
	}

	enum Underline {
		NONE, SINGLE, DOUBLE, SINGLE_ACCOUNTING, DOUBLE_ACCOUNTING
	}

	enum TypeOffset {
		NONE, SUPER, SUB
	}

	String getName();

	void setName(String name);

	Boldweight getBoldweight();

	void setBoldweight(Boldweight boldweight);

	boolean isItalic();

	void setItalic(boolean italic);

	void setStrikeout(boolean strikeout);

	Underline getUnderline();

	void setUnderline(Underline underline);

	void setHeightPoints(int heightPoints);

	void setTypeOffset(TypeOffset typeOffset);

	SColor getColor();

	void setColor(SColor color);
}
