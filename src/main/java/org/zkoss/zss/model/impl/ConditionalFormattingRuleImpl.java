/*
 * Holds one conditional formatting rule as plain properties read from the file: its kind, priority
 * and stop flag, the extra style it applies, and the settings each kind uses. Nothing ties the
 * fields to type, so readers must pick the ones that suit the rule's kind, and every setter stores
 * its argument unchecked. The owning formatting is fixed at construction.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SColorScale;
import org.zkoss.zss.model.SConditionalFormatting;
import org.zkoss.zss.model.SDataBar;
import org.zkoss.zss.model.SExtraStyle;
import org.zkoss.zss.model.SIconSet;

/**
 * A rule of conditional formatting: its kind, what it tests and the style or scale, bar or icons
 * it shows.
 */
public class ConditionalFormattingRuleImpl {
	/** The rule kinds of the file format, named after its type values. */
	public enum RuleType {
		ABOVE_AVERAGE, BEGINS_WITH, CELL_IS, COLOR_SCALE, CONTAINS_BLANKS, CONTAINS_ERRORS, CONTAINS_TEXT, DATA_BAR,
		DUPLICATE_VALUES, ENDS_WITH, EXPRESSION, ICON_SET, NOT_CONTAINS_BLANKS, NOT_CONTAINS_ERRORS,
		NOT_CONTAINS_TEXT, TIME_PERIOD, TOP_10, UNIQUE_VALUES
	}

	private final SConditionalFormatting conditionalFormatting;

	/**
	 * 0 until set; this class never compares or orders rules by it.
	 */
	private int priority;
	/**
	 * Null until setType is called.
	 */
	private RuleType type;
	private boolean stopIfTrue;
	private SExtraStyle extraStyle;
	/**
	 * Starts true; every other flag starts false, the numbers at 0 and the references null.
	 */
	private boolean aboveAverage = true;
	private boolean equalAverage;
	private int standardDeviation;
	/**
	 * The operator and all three formulas are kept as text, unparsed.
	 */
	private String operator;
	private String formula1;
	private String formula2;
	private String formula3;
	/**
	 * text and timePeriod are stored as given, not checked against type.
	 */
	private String text;
	private String timePeriod;
	/**
	 * No range check: a rank of 0 or below is stored as given, and percent and bottom change
	 * nothing about it here.
	 */
	private int rank;
	private boolean percent;
	private boolean bottom;
	/**
	 * A colour scale, data bar and icon set can all be set at once; nothing here clears the ones
	 * that do not match type.
	 */
	private SColorScale colorScale;
	private SDataBar dataBar;
	private SIconSet iconSet;

	public ConditionalFormattingRuleImpl(SConditionalFormatting conditionalFormatting) {
		this.conditionalFormatting = conditionalFormatting;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public RuleType getType() {
		return type;
	}

	public void setType(RuleType type) {
		this.type = type;
	}

	public boolean isStopIfTrue() {
		return stopIfTrue;
	}

	public void setStopIfTrue(boolean stopIfTrue) {
		this.stopIfTrue = stopIfTrue;
	}

	public SExtraStyle getExtraStyle() {
		return extraStyle;
	}

	public void setExtraStyle(SExtraStyle extraStyle) {
		this.extraStyle = extraStyle;
	}

	public boolean isAboveAverage() {
		return aboveAverage;
	}

	public void setAboveAverage(boolean aboveAverage) {
		this.aboveAverage = aboveAverage;
	}

	public boolean isEqualAverage() {
		return equalAverage;
	}

	public void setEqualAverage(boolean equalAverage) {
		this.equalAverage = equalAverage;
	}

	public void setStandardDeviation(int standardDeviation) {
		this.standardDeviation = standardDeviation;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getFormula1() {
		return formula1;
	}

	public void setFormula1(String formula1) {
		this.formula1 = formula1;
	}

	public String getFormula2() {
		return formula2;
	}

	public void setFormula2(String formula2) {
		this.formula2 = formula2;
	}

	public void setFormula3(String formula3) {
		this.formula3 = formula3;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTimePeriod() {
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public boolean isPercent() {
		return percent;
	}

	public void setPercent(boolean percent) {
		this.percent = percent;
	}

	public boolean isBottom() {
		return bottom;
	}

	public void setBottom(boolean bottom) {
		this.bottom = bottom;
	}

	public SColorScale getColorScale() {
		return colorScale;
	}

	public void setColorScale(SColorScale colorScale) {
		this.colorScale = colorScale;
	}

	public SDataBar getDataBar() {
		return dataBar;
	}

	public void setDataBar(SDataBar dataBar) {
		this.dataBar = dataBar;
	}

	public SIconSet getIconSet() {
		return iconSet;
	}

	public void setIconSet(SIconSet iconSet) {
		this.iconSet = iconSet;
	}
}
