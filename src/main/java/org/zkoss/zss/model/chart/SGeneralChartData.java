/*
 * Holds chart data: one categories formula and the series in the order they were added. addSeries
 * is the only way to create a series here. getSeries answers the live list, so edits made through
 * it change this data.
 */
package org.zkoss.zss.model.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart's data: the categories' formula and the series.
 */
public class SGeneralChartData {
	private final List<SSeries> series = new ArrayList<>();
	private String categoriesFormula;

	public String getCategoriesFormula() {
		return categoriesFormula;
	}

	public void setCategoriesFormula(String categoriesFormula) {
		this.categoriesFormula = categoriesFormula;
	}

	public SSeries addSeries() {
		SSeries s = new SSeries();
		series.add(s);
		return s;
	}

	public List<SSeries> getSeries() {
		return series;
	}
}
