package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SColorFilter;
import org.zkoss.zss.model.SCustomFilters;
import org.zkoss.zss.model.SDynamicFilter;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.STop10Filter;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An auto filter of a sheet's region.
 */
public class AutoFilterImpl implements SAutoFilter {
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
		public Set getCriteria2() {
			return criteria2;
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
			this.showButton = showButton == null || showButton;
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
		return create ? filterColumns.computeIfAbsent(index, FilterColumnImpl::new) : filterColumns.get(index);
	}

	@Override
	public Collection<NFilterColumn> getFilterColumns() {
		return filterColumns.values();
	}
}
