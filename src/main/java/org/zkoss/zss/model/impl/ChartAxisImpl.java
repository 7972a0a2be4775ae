/*
 * A record of an axis's id, type, bounds and number format; its getters return the components as
 * stored, with null bounds left null.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SChartAxis;

/**
 * A chart axis.
 */
public record ChartAxisImpl(Long id, SChartAxisType type, Double min, Double max, String format) implements SChartAxis {
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public SChartAxisType getType() {
		return type;
	}

	@Override
	public Double getMin() {
		return min;
	}

	@Override
	public Double getMax() {
		return max;
	}

	@Override
	public String getFormat() {
		return format;
	}
}
