/*
 * Runs a modal dialog for a two-condition custom autofilter on one column. The static show method
 * reads the column's existing custom, dynamic or top-10 filter and picks the operator and value
 * text for each row. It passes these, with the column's cached row entries, as creation arguments
 * to the dialog page. Once the page is composed, doAfterCompose reads the arguments back and init
 * fills the operator listboxes and value comboboxes. On OK the chosen operators and values are
 * converted and posted under the same argument keys before the dialog detaches; cancel detaches
 * and posts onCancel with no data.
 */
package org.zkoss.zssex.ui.dialog;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.zkoss.poi.ss.usermodel.DateUtil;
import org.zkoss.poi.ss.usermodel.ZssContext;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SAutoFilter.FilterOp;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.SCustomFilter;
import org.zkoss.zss.model.SCustomFilters;
import org.zkoss.zss.model.SDynamicFilter;
import org.zkoss.zss.model.STop10Filter;
import org.zkoss.zss.model.impl.AutoFilterImpl;
import org.zkoss.zss.model.impl.sys.FormatEngineImpl;
import org.zkoss.zss.model.sys.EngineFactory;
import org.zkoss.zss.model.sys.format.FormatContext;
import org.zkoss.zss.model.sys.format.FormatEngine;
import org.zkoss.zss.model.sys.format.FormatResult;
import org.zkoss.zss.model.sys.input.InputEngine;
import org.zkoss.zss.model.sys.input.InputParseContext;
import org.zkoss.zss.model.sys.input.InputResult;
import org.zkoss.zss.range.impl.FilterRowInfo;
import org.zkoss.zssex.ui.dialog.impl.DialogCallbackEvent;
import org.zkoss.zssex.ui.dialog.impl.DialogCtrlBase;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Window;

/**
 * Custom filter dialog controller
 */
public class CustomFiltersCtrl extends DialogCtrlBase {

	private static final long serialVersionUID = 9029733549704530911L;
	private static final String URI = "~./zssex/dlg/customFilters.zul";
	
	/**
	 * Keys shared by show's argument map, doAfterCompose's reading of it, and onOK's callback map.
	 */
	public static final String ARG_F1_VALS = "f1vals";
	public static final String ARG_F2_VALS = "f2vals";
	public static final String ARG_F1_OP = "f1op"; // SAutoFilter.FilterOp
	public static final String ARG_F2_OP = "f2op"; // SAutoFilter.FilterOp
	public static final String ARG_F1_VAL = "f1val"; // String
	public static final String ARG_F2_VAL = "f2val"; // String
	public static final String ARG_ANDOR = "andor"; // Boolean default to true
	public static final String ARG_ROW_TEXTS = "rowtexts"; // List<FilterRowInfo>
	public static final String ARG_FILTER_TYPE = "filterType"; // int
	
	/**
	 * Created in init and read in onOK; each model's selection holds the chosen operator or the
	 * row entry picked from a combobox list.
	 */
	private ListModelList<SAutoFilter.FilterOp> f1opsModel;
	private ListModelList<SAutoFilter.FilterOp> f2opsModel;
	private ListModelList<FilterRowInfo> f1valsModel;
	private ListModelList<FilterRowInfo> f2valsModel;
	
	@Wire
	private Button okBtn;
	@Wire
	private Listbox f1operators;
	@Wire
	private Combobox f1values;
	@Wire
	private Listbox f2operators;
	@Wire
	private Combobox f2values;
	@Wire
	private Radiogroup andor;

	/**
	 * Opens the dialog for column col, prefilled from the column's current filter. A between or
	 * betweenDates op is split into a greaterThanOrEqual row and a lessThanOrEqual row, and custom
	 * means showing whatever filter is already set.
	 */
	public static void show(
			EventListener<DialogCallbackEvent> callback, SAutoFilter filter, final int col, SAutoFilter.FilterOp op) {
	
		//handling existing filtering
		SAutoFilter.NFilterColumn fc = filter.getFilterColumn(col, false);
		// With no filter column, every existing filter value stays null and isAnd defaults to
		// true.
		final SCustomFilters cusf = fc == null ? null : fc.getCustomFilters();
		Boolean isAnd =  cusf == null ? true : cusf.isAnd(); // default value is true
		SCustomFilter f1 = cusf == null ? null : cusf.getCustomFilter1();
		SCustomFilter f2 = cusf == null ? null : cusf.getCustomFilter2();
		// A filterType of 1 is handled as a date column below; other values keep the numeric
		// operators.
		final int filterType = ((AutoFilterImpl)filter).getFilterType(col);
		Object f1val = null;
		Object f2val = null;

		SAutoFilter.FilterOp f1op = null;
		SAutoFilter.FilterOp f2op = null;
		
		if (op == SAutoFilter.FilterOp.between || op == SAutoFilter.FilterOp.betweenDates) {
			f1op = SAutoFilter.FilterOp.greaterThanOrEqual;
			f2op = SAutoFilter.FilterOp.lessThanOrEqual;
		} else {
			f1op = op;
		}
		
		// Existing custom filters survive only if both operators match the requested ones. For
		// example, op=between keeps f1 greaterThanOrEqual with f2 lessThanOrEqual, but an existing
		// f1 of equal clears both and resets isAnd to true. When op is not a range, f2op is null,
		// so an existing f2 always forces a reset.
		if (f1op != SAutoFilter.FilterOp.custom) { //direct filter
			if (f1op != (f1 != null ? f1.getOperator() : null) || f2op != (f2 != null ? f2.getOperator() : null)) {
				f1 = null;
				f2 = null;
				isAnd = true;
			}
		} else {  //check if it is top 10 or dynamic filter
			final SDynamicFilter df = fc == null ? null : fc.getDynamicFilter();
			if (df != null) {
				// The dynamic filter's type string must be the exact name of a FilterOp constant,
				// as Enum.valueOf requires.
				SAutoFilter.FilterOp dynamicOp = SAutoFilter.FilterOp.valueOf(df.getType());
				switch (dynamicOp) {
				
				// Average filters are shown as a plain comparison against the stored average
				// value.
				case aboveAverage:
					op = SAutoFilter.FilterOp.greaterThan;
					f1val = df.getValue();
					break;
				case belowAverage:
					op = SAutoFilter.FilterOp.lessThan;
					f1val = df.getValue();
					break;
					
				// date filter type
				case before:
				case after:
				case betweenDates: 
				case tomorrow:
				case today:
				case yesterday: // a day before
				case nextWeek: // the following week
				case thisWeek: // the week that contains today
				case lastWeek:
				case nextMonth: // the following month
				case thisMonth:
				case lastMonth:
				case nextQuarter: // the following period (the period is 3 months period)
				case thisQuarter:
				case lastQuarter:
				case nextYear:
				case thisYear:
				case lastYear:
				case yearToDate:
					op = SAutoFilter.FilterOp.within;
					f1val = formatDateText(df.getValue());
					f2val = formatDateText(df.getMaxValue());
					break;
				// Any other dynamic type is shown as equal, with no value.
				default: // equal
					op = SAutoFilter.FilterOp.equal;
				}
				
			} else {
				final STop10Filter tf = fc == null ? null : fc.getTop10Filter();
				if (tf != null)
				{
					// A top-10 filter is shown as a threshold comparison: top becomes
					// greaterThanOrEqual, otherwise lessThanOrEqual.
					op = tf.isTop() ? SAutoFilter.FilterOp.greaterThanOrEqual : SAutoFilter.FilterOp.lessThanOrEqual; 
					f1val = tf.getFilterValue();
				}
			}
		}
		
		final boolean range = op == SAutoFilter.FilterOp.between || op == SAutoFilter.FilterOp.betweenDates;
		// Row 1 operator when no existing filter survives: no op gives equal, within gives
		// afterEq, a range keeps its split lower operator, and anything else uses op itself. For
		// example, a thisMonth dynamic filter gives afterEq here and before for row 2.
		f1op = f1 == null ? (op == null ? SAutoFilter.FilterOp.equal : (op == SAutoFilter.FilterOp.within ? SAutoFilter.FilterOp.afterEq : (range ? f1op : op)))
				: f1.getOperator();
		// The second row stays none unless a range supplies an upper bound: the split one of
		// between, or before for within.
		f2op = f2 == null ? (op == SAutoFilter.FilterOp.within ? SAutoFilter.FilterOp.before : (range ? f2op : SAutoFilter.FilterOp.none))
				: f2.getOperator();

		// need to convert to op to date op if necessary
		if (filterType == 1) { // date type
			// For example, a between request of greaterThanOrEqual and lessThanOrEqual becomes
			// afterEq and beforeEq.
			f1op = convertToDateOp(f1op);
			f2op = convertToDateOp(f2op);
		}
		
		if (f1 != null) {
			if (filterType == 1) {
				// For a date column the stored value is read as text, parsed into a number where
				// possible, and shown as m/d/yyyy. Row 2's value is read only when row 1 has a
				// surviving filter.
				f1val = parseInput((String)f1.getValue());
				f1val = formatDateText(f1val);
			} else {
				f1val = f1.getValue();
			}
			if (f2 != null) {
				if (filterType == 1) {
					f2val = parseInput((String)f2.getValue());
					f2val = formatDateText(f2val);
				} else {
					f2val = f2.getValue();
				}
			}
		}
		
		// Missing values become empty strings, so the value comboboxes start blank.
		final String f1valTxt = f1val == null ? "" : f1val.toString();
		final String f2valTxt = f2val == null ? "" : f2val.toString();
		
		// The column's cached row entries are offered as choices in both value comboboxes.
		List<FilterRowInfo> rowInfos = ((AutoFilterImpl)filter).getCachedSet(col);
		
		final Map<Object, Object> arg = newArg(callback);
		
		arg.put(ARG_F1_OP, f1op);
		arg.put(ARG_F2_OP, f2op);
		arg.put(ARG_ANDOR, isAnd);
		arg.put(ARG_F1_VAL, f1valTxt);
		arg.put(ARG_F2_VAL, f2valTxt);
		arg.put(ARG_ROW_TEXTS, rowInfos);
		arg.put(ARG_FILTER_TYPE, filterType);
			
		// While the page composes, arg is returned by Executions.getCurrent().getArg(), which is
		// how doAfterCompose receives it.
		final Window comp = (Window) Executions.createComponents(URI, null, arg);
		comp.doModal();
		
	}
	
	/**
	 * Maps a numeric comparison to its date counterpart (greaterThan to after, lessThan to before,
	 * between to betweenDates, and so on). Null and all other operators come back unchanged.
	 */
	private static FilterOp convertToDateOp(FilterOp op) {
		
		if (op == null) {
			return op;
		}
		
		switch(op) {
		
		case greaterThan: return FilterOp.after;
		case greaterThanOrEqual: return FilterOp.afterEq;
		case lessThan: return FilterOp.before;
		case lessThanOrEqual: return FilterOp.beforeEq;
		case between: return FilterOp.betweenDates;
		case after:
		case afterEq:
		case before:
		case beforeEq:
		default: return op;

		}
	
	}
	
	/**
	 * True only for before, beforeEq, after and afterEq.
	 */
	private static boolean isDateOp(FilterOp op) {
		
		if (op == FilterOp.before || op ==FilterOp.beforeEq || op == FilterOp.after || op== FilterOp.afterEq) {
			return true;
		}
		return false;
	}
	
	/**
	 * Turns typed text into a filter value. Null is treated as empty, and text starting with = is
	 * returned unchanged as a formula. Other text is parsed with the General format in the current
	 * locale; a NUMBER or STRING result returns the parsed value, and any other result returns the
	 * raw text.
	 */
	private static Object parseInput(String editText) {
		if (editText == null) {
			editText = "";
		}

		if (editText.startsWith("=")) { // formula
			return editText;
		}
		
		final InputEngine ie = EngineFactory.getInstance().createInputEngine();
		final InputResult inputResult = ie.parseInput(editText,
				"General", new InputParseContext(ZssContext.getCurrent().getLocale()));
		if (inputResult.getType() == SCell.CellType.NUMBER || inputResult.getType() == SCell.CellType.STRING) { // if could not parse it, should also be string
			return inputResult.getValue();
		} else {
			return editText;
		}
	}
	
	/**
	 * A Number is treated as a spreadsheet date serial in UTC and converted to a Date. Dates are
	 * formatted as m/d/yyyy in the current locale, and any other value is returned through
	 * toString.
	 */
	private static String formatDateText(Object val) {
		final FormatContext formatContext = new FormatContext(ZssContext.getCurrent().getLocale());
		final FormatEngine formatEngine = new FormatEngineImpl();
		final String format = "m/d/yyyy";
		if (val instanceof Number || val instanceof Date) {
			if (val instanceof Number) {
				val = DateUtil.getJavaDate(((Number)val).doubleValue(), TimeZone.getTimeZone("UTC"));
			}
			FormatResult result = formatEngine.format(format, val, formatContext, 8);
			return result.getText();
		} else {
			return val.toString();
		}

	}
	
	/**
	 * Both operator lists are built from f1op and preselect their row's operator. Each combobox
	 * gets its own model object, so their selections are tracked separately.
	 */
	private void init(FilterOp f1op, String f1val, boolean andOr, FilterOp f2op, String f2val, List<FilterRowInfo> rowInfos) {

		f1opsModel = newOps(f1op);
		final Set<SAutoFilter.FilterOp> f1ops = new HashSet<SAutoFilter.FilterOp>();
		f1ops.add(f1op);
		f1opsModel.setSelection(f1ops);
		f1operators.setModel(f1opsModel);
		
		// Index 0 means AND, which matches how onOK reads the radiogroup.
		andor.setSelectedIndex(andOr ? 0 : 1);
		
		f2opsModel = newOps(f1op);
		final Set<SAutoFilter.FilterOp> f2ops = new HashSet<SAutoFilter.FilterOp>();
		f2ops.add(f2op);
		f2opsModel.setSelection(f2ops);
		f2operators.setModel(f2opsModel);

		f1valsModel = rowInfos == null ? new ListModelList<FilterRowInfo>() : new ListModelList<FilterRowInfo>(rowInfos);
		f1values.setModel(f1valsModel);
		f1values.setValue(f1val);
		
		f2valsModel = rowInfos == null ? new ListModelList<FilterRowInfo>() : new ListModelList<FilterRowInfo>(rowInfos);
		f2values.setModel(f2valsModel);
		f2values.setValue(f2val);
	}
	
	/**
	 * Builds the operator choices: none, equal and notEqual, then four comparisons, then six
	 * text-matching operators, for 13 entries in all.
	 */
	@SuppressWarnings({ "incomplete-switch", "unchecked", "rawtypes" })
	private ListModelList newOps(SAutoFilter.FilterOp op) {
		final ListModelList<SAutoFilter.FilterOp> opmodel = new ListModelList<SAutoFilter.FilterOp>();
		opmodel.add(SAutoFilter.FilterOp.none);
		opmodel.add(SAutoFilter.FilterOp.equal);
		opmodel.add(SAutoFilter.FilterOp.notEqual);
		
		// Any date or period operator, including the quarter and month ones, gets after, afterEq,
		// before and beforeEq in place of greater and less.
		switch(op) { // the date type
		case before:
		case after:
		case betweenDates:
		case tomorrow:
		case today:
		case yesterday:
		case nextWeek:
		case thisWeek:
		case lastWeek:
		case nextMonth:
		case thisMonth:
		case lastMonth:
		case nextQuarter:
		case thisQuarter:
		case lastQuarter:
		case nextYear:
		case thisYear:
		case lastYear:
		case yearToDate:
		case afterEq: 
		case beforeEq:
		case Q1:
		case Q2:
		case Q3:
		case Q4:
		case M1:
		case M2:
		case M3:
		case M4:
		case M5:
		case M6:
		case M7:
		case M8:
		case M9:
		case M10:
		case M11:
		case M12:
			opmodel.add(SAutoFilter.FilterOp.after);
			opmodel.add(SAutoFilter.FilterOp.afterEq);
			opmodel.add(SAutoFilter.FilterOp.before);
			opmodel.add(SAutoFilter.FilterOp.beforeEq);
			break;
		default:
			opmodel.add(SAutoFilter.FilterOp.greaterThan);
			opmodel.add(SAutoFilter.FilterOp.greaterThanOrEqual);
			opmodel.add(SAutoFilter.FilterOp.lessThan);
			opmodel.add(SAutoFilter.FilterOp.lessThanOrEqual);
		}
		
		opmodel.add(SAutoFilter.FilterOp.beginWith);
		opmodel.add(SAutoFilter.FilterOp.notBeginWith);
		opmodel.add(SAutoFilter.FilterOp.endWith);
		opmodel.add(SAutoFilter.FilterOp.notEndWith);
		opmodel.add(SAutoFilter.FilterOp.contains);
		opmodel.add(SAutoFilter.FilterOp.notContains);
		
		return opmodel;
	}
	
	@Override
	public void doAfterCompose(Window comp) throws Exception {
		super.doAfterCompose(comp);
		
		@SuppressWarnings("rawtypes")
		final
		Map arg = Executions.getCurrent().getArg(); // ARG_F1_VALS and ARG_F2_VALS are not used currently
		SAutoFilter.FilterOp f1op = (SAutoFilter.FilterOp) arg.get(ARG_F1_OP);
		SAutoFilter.FilterOp f2op = (SAutoFilter.FilterOp) arg.get(ARG_F2_OP);
		String f1val = (String) arg.get(ARG_F1_VAL);
		String f2val = (String) arg.get(ARG_F2_VAL);
		Boolean isAnd = (Boolean) arg.get(ARG_ANDOR);
		@SuppressWarnings("unchecked")
		List<FilterRowInfo> rowInfos = (List<FilterRowInfo>)arg.get(ARG_ROW_TEXTS);
		@SuppressWarnings("unused")
		int filterType = (Integer)arg.get(ARG_FILTER_TYPE);
		
		init(f1op, f1val, isAnd, f2op, f2val, rowInfos);
	}
	
	@Listen("onOK=window; onClick=#okBtn;")
	public void onOK() {
		// Takes the single selected operator, which init preselected in each listbox.
		final SAutoFilter.FilterOp f1op = f1opsModel.getSelection().iterator().next();
		final SAutoFilter.FilterOp f2op = f2opsModel.getSelection().iterator().next();
		
		final Set<FilterRowInfo> f1valSelSet = f1valsModel.getSelection();
		final Set<FilterRowInfo> f2valSelSet = f2valsModel.getSelection();
		
		// Null when the user typed a value instead of picking a listed row entry.
		final FilterRowInfo f1valInfo = f1valSelSet == null || f1valSelSet.isEmpty() ? null : f1valSelSet.iterator().next(); 
		final FilterRowInfo f2valInfo = f2valSelSet == null || f2valSelSet.isEmpty() ? null : f2valSelSet.iterator().next(); 
		
		Object f1val = null;
		Object f2val = null;
		
		// Text-matching operators take the picked entry's display text or the typed text as it is.
		// Every other operator takes the entry's value or the parsed typed text, so typing 42 with
		// greaterThan yields a number rather than a string.
		switch(f1op) {
		case equal:
		case notEqual:
		case beginWith:
		case notBeginWith:
		case endWith:
		case notEndWith:
		case contains:
		case notContains:
			f1val = f1valInfo != null ? f1valInfo.getDisplay() : f1values.getValue(); 	
			break;
		default:
			f1val = f1valInfo != null ? f1valInfo.getValue() : parseInput(f1values.getValue());
			if (f1val instanceof Date) {
				// Dates are posted as spreadsheet serial numbers.
				f1val = DateUtil.getExcelDate((Date)f1val);
			}
		}
		
		// Row 2 follows the same rules as row 1.
		switch(f2op) {
		case equal:
		case notEqual:
		case beginWith:
		case notBeginWith:
		case endWith:
		case notEndWith:
		case contains:
		case notContains:
			f2val = f2valInfo != null ? f2valInfo.getDisplay() : f2values.getValue(); 	
			break;
		default:
			f2val = f2valInfo != null ? f2valInfo.getValue() : parseInput(f2values.getValue());
			if (f2val instanceof Date) {
				f2val = DateUtil.getExcelDate((Date)f2val);
			}
		}
		final Boolean isAnd = andor.getSelectedIndex() == 0;
		
		// The callback map reuses the ARG_ keys, so the receiver reads the same names that show
		// wrote.
		postCallback("onOK", newMap(
				newEntry(ARG_F1_OP, f1op), newEntry(ARG_F1_VAL, f1val),
				newEntry(ARG_ANDOR, isAnd),
				newEntry(ARG_F2_OP, f2op), newEntry(ARG_F2_VAL, f2val)));
		detach();
	}

	@Listen("onCancel = window; onClick = #cancelBtn")
	public void onCancel() {
		detach();
		postCallback("onCancel", null);
	}

}
