/*
 * Holds an auto filter's region and per-column filter settings, and derives from the sheet's cells
 * what a column's filter list shows. Columns are kept in a TreeMap keyed by their index within the
 * region and are made on demand. getFilterType and getCachedSet both read data cells through
 * getColumnCells; getCachedSet then formats, deduplicates and orders their values.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SColorFilter;
import org.zkoss.zss.model.SCustomFilters;
import org.zkoss.zss.model.SDynamicFilter;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.STop10Filter;

import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaError;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.SRichText;
import org.zkoss.zss.model.impl.sys.FormatEngineImpl;
import org.zkoss.zss.model.sys.format.FormatContext;
import org.zkoss.zss.range.impl.FilterRowInfo;
import org.zkoss.util.Locales;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An auto filter of a sheet's region.
 */
public class AutoFilterImpl implements SAutoFilter {
	/**
	 * A column's filter state; it starts as a values filter with its button shown and no criteria.
	 */
	private static class FilterColumnImpl implements NFilterColumn {
		private final int index;
		private FilterOp operator = FilterOp.values;
		private Set criteria1;
		private Set criteria2;
		private boolean showButton = true;
		private SColorFilter colorFilter;
		private SCustomFilters customFilters;
		private SDynamicFilter dynamicFilter;
		private STop10Filter top10Filter;

		FilterColumnImpl(int index) {
			this.index = index;
		}

		@Override
		public int getIndex() {
			return index;
		}

		@Override
		public FilterOp getOperator() {
			return operator;
		}

		@Override
		public Set getCriteria1() {
			return criteria1;
		}

		@Override
		public boolean isShowButton() {
			return showButton;
		}

		@Override
		public SColorFilter getColorFilter() {
			return colorFilter;
		}

		@Override
		public SCustomFilters getCustomFilters() {
			return customFilters;
		}

		@Override
		public SDynamicFilter getDynamicFilter() {
			return dynamicFilter;
		}

		@Override
		public STop10Filter getTop10Filter() {
			return top10Filter;
		}

		@Override
		public void setProperties(FilterOp op, Set criteria1, Set criteria2, Boolean showButton,
				Map<String, Object> extra) {
			this.operator = op;
			this.criteria1 = criteria1;
			this.criteria2 = criteria2;
			// A null showButton means shown; only an explicit false hides the button.
			this.showButton = showButton == null || showButton;
			// extra must not be null; a key it lacks sets that filter to null, so each call
			// replaces all four kinds, and a value of another type throws ClassCastException.
			this.colorFilter = (SColorFilter) extra.get("colorFilter");
			this.customFilters = (SCustomFilters) extra.get("customFilters");
			this.dynamicFilter = (SDynamicFilter) extra.get("dynamicFilter");
			this.top10Filter = (STop10Filter) extra.get("top10Filter");
		}
	}

	private final SSheet sheet;
	private final CellRegion region;
	private final TreeMap<Integer, NFilterColumn> filterColumns = new TreeMap<>();

	public AutoFilterImpl(SSheet sheet, CellRegion region) {
		this.sheet = sheet;
		this.region = region;
	}

	@Override
	public CellRegion getRegion() {
		return region;
	}

	@Override
	public NFilterColumn getFilterColumn(int index, boolean create) {
		// With create, an absent index gets a new column built with that index and stored; without
		// it, an absent index gives null.
		return create ? filterColumns.computeIfAbsent(index, FilterColumnImpl::new) : filterColumns.get(index);
	}

	@Override
	public Collection<NFilterColumn> getFilterColumns() {
		return filterColumns.values();
	}

	/** The cells of the column (an index within the region) below the header row, that hold something. */
	private List<SCell> getColumnCells(int index) {
		// index counts from the region's first column: for a region starting at column 2, index 1
		// reads sheet column 3.
		int column = region.getColumn() + index;
		List<SCell> cells = new ArrayList<>();
		for (SCell cell : sheet.getCells()) {
			// Only rows below the region's first row, up to its last inclusive; a formula cell
			// without a cached result has a null value and is skipped.
			if (cell.getColumnIndex() == column && cell.getRowIndex() > region.getRow() && cell.getRowIndex() <= region.getLastRow()
					&& cell.getValue() != null) {
				cells.add(cell);
			}
		}
		return cells;
	}

	private static boolean isDate(SCell cell) {
		return cell.getValue() instanceof Double && cell.getCellStyle() != null
				&& DateUtil.isADateFormat(-1, cell.getCellStyle().getDataFormat());
	}

	/** 1 for a date column, whose numbers all have date formats, else 0. */
	public int getFilterType(int index) {
		List<SCell> numbers = getColumnCells(index).stream().filter(cell -> cell.getValue() instanceof Double).toList();
		// A column with no numbers gives 0, even when it is empty; texts and booleans do not stop
		// a column from being a date column.
		return !numbers.isEmpty() && numbers.stream().allMatch(AutoFilterImpl::isDate) ? 1 : 0;
	}

	/**
	 * The column's distinct values with the text that shows each by its cell's format: numbers
	 * (dates as Date) first, in order, then texts and errors, then booleans.
	 */
	public List<FilterRowInfo> getCachedSet(int index) {
		FormatContext context = new FormatContext(Locales.getCurrent());
		Map<Object, FilterRowInfo> infos = new LinkedHashMap<>();
		for (SCell cell : getColumnCells(index)) {
			Object value = cell.getValue();
			String format = cell.getCellStyle() == null ? "General" : cell.getCellStyle().getDataFormat();
			if (value instanceof SRichText richText) {
				value = richText.getText();
			} else if (value instanceof FormulaError error) {
				value = error.getString();
			}
			// Texts, including rich text and error strings, always format as General, whatever the
			// cell's format says.
			String display = new FormatEngineImpl().format(value instanceof String ? "General" : format, value, context, 8).getText();
			// The key is the converted value, so equal values from several cells make one entry
			// that keeps the first cell's display text; a date's entry carries a Date.
			infos.putIfAbsent(value, new FilterRowInfo(isDate(cell) ? DateUtil.getJavaDate((Double) value) : value, display));
		}
		List<Object> keys = new ArrayList<>(infos.keySet());
		// Ranks numbers 0, texts and errors 1, booleans 2, then orders numbers numerically and the
		// rest by text ignoring case: 3.0, "b", true, "A" sorts to 3.0, "A", "b", true.
		keys.sort(Comparator.comparingInt((Object v) -> v instanceof Double ? 0 : v instanceof Boolean ? 2 : 1)
				.thenComparing((a, b) -> a instanceof Double x ? Double.compare(x, (Double) b) : a.toString().compareToIgnoreCase(b.toString())));
		return keys.stream().map(infos::get).toList();
	}
}
