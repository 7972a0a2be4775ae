/*
 * Read-only view that ties a sheet's cell regions to the list of rules applied to them.
 */
package org.zkoss.zss.model;

import org.zkoss.zss.model.impl.ConditionalFormattingRuleImpl;

import java.util.List;

/**
 * Conditional formatting: regions of a sheet and the rules that format them.
 */
public interface SConditionalFormatting {
	SSheet getSheet();

	List<CellRegion> getRegions();

	List<ConditionalFormattingRuleImpl> getRules();
}
