/*
 * Immutable record of the style name a table uses and which stripe and first- or last-column
 * styling is switched on; the getters return the components as given.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.STableStyleInfo;

/**
 * A table's style choice.
 */
public record TableStyleInfoImpl(String name, boolean showColumnStripes, boolean showRowStripes,
		boolean showFirstColumn, boolean showLastColumn) implements STableStyleInfo {
	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isShowColumnStripes() {
		return showColumnStripes;
	}

	@Override
	public boolean isShowRowStripes() {
		return showRowStripes;
	}

	@Override
	public boolean isShowFirstColumn() {
		return showFirstColumn;
	}

	@Override
	public boolean isShowLastColumn() {
		return showLastColumn;
	}
}
