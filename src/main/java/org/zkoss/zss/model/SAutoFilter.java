/*
 * Describes an auto filter as a region plus filter columns that are addressed by index within that
 * region. Each column carries one FilterOp, its criteria, its button flag and optional colour,
 * custom, dynamic and top-10 parts. These can be fetched one by one, with or without creating the
 * column, or all together.
 */
package org.zkoss.zss.model;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * An auto filter of a region: its filtered columns and what each filters by.
 */
public interface SAutoFilter {
	/** How a column filters: by values, a comparison, a dynamic period, top 10 or a colour. */
	enum FilterOp {
		and, bottom10, bottom10Percent, or, top10, top10Percent, values, cellColor, fontColor, icon, none,
		equal, notEqual, greaterThan, greaterThanOrEqual, lessThan, lessThanOrEqual, between,
		beginWith, notBeginWith, endWith, notEndWith, contains, notContains, custom, within,
		aboveAverage, belowAverage,
		before, beforeEq, after, afterEq, betweenDates, tomorrow, today, yesterday, nextWeek, thisWeek,
		lastWeek, nextMonth, thisMonth, lastMonth, nextQuarter, thisQuarter, lastQuarter, nextYear, thisYear,
		lastYear, yearToDate, Q1, Q2, Q3, Q4, M1, M2, M3, M4, M5, M6, M7, M8, M9, M10, M11, M12
	}

	/** One filtered column, by its index within the filter's region. */
	interface NFilterColumn {
		int getIndex();

		FilterOp getOperator();

		Set getCriteria1();

		boolean isShowButton();

		SColorFilter getColorFilter();

		SCustomFilters getCustomFilters();

		SDynamicFilter getDynamicFilter();

		STop10Filter getTop10Filter();

		/**
		 * Sets the operator, the criteria and the button; extra holds the colorFilter,
		 * customFilters, dynamicFilter and top10Filter, each possibly null.
		 */
		void setProperties(FilterOp op, Set criteria1, Set criteria2, Boolean showButton, Map<String, Object> extra);
	}

	CellRegion getRegion();

	/** The column at the index within the region; with create, made when missing, else null. */
	NFilterColumn getFilterColumn(int index, boolean create);

	Collection<NFilterColumn> getFilterColumns();
}
