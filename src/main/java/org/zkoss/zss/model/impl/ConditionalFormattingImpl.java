/*
 * Groups the regions a conditional formatting covers with its rules, both in lists kept in the
 * order added and handed out live. Rules are kept as added, without sorting by priority, and the
 * sheet given at construction never changes.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SConditionalFormatting;
import org.zkoss.zss.model.SSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditional formatting of a sheet's regions.
 */
public class ConditionalFormattingImpl implements SConditionalFormatting {
	private final SSheet sheet;
	private final List<CellRegion> regions = new ArrayList<>();
	private final List<ConditionalFormattingRuleImpl> rules = new ArrayList<>();

	public ConditionalFormattingImpl(SSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public SSheet getSheet() {
		return sheet;
	}

	public void addRegion(CellRegion region) {
		regions.add(region);
	}

	@Override
	public List<CellRegion> getRegions() {
		return regions;
	}

	public void addRule(ConditionalFormattingRuleImpl rule) {
		rules.add(rule);
	}

	@Override
	public List<ConditionalFormattingRuleImpl> getRules() {
		return rules;
	}
}
