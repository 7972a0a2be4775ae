/*
 * Drives the custom autofilter dialog through CustomFiltersCtrl.show on a small sheet. Each test
 * stores a filter on a column and opens the dialog. It then reads what was prefilled into the two
 * operator lists, the two value comboboxes and the and/or choice. Finally it clicks OK or Cancel
 * and checks the DialogCallbackEvent gathered in callbacks. Together they show several things:
 * numeric columns offer sorted distinct numbers, date columns use date operators and dates as
 * text, top-10 and dynamic filters open as bounds, and a requested operator other than custom
 * replaces whatever is stored.
 */
package org.zkoss.zssex.ui.dialog;

import org.junit.jupiter.api.Test;
import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SAutoFilter.FilterOp;
import org.zkoss.zss.model.SBooks;
import org.zkoss.zss.model.SCellStyle;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.impl.CustomFilterImpl;
import org.zkoss.zss.model.impl.CustomFiltersImpl;
import org.zkoss.zss.model.impl.DynamicFilterImpl;
import org.zkoss.zss.model.impl.Top10FilterImpl;
import org.zkoss.zssex.ui.dialog.impl.DialogCallbackEvent;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class CustomFiltersCtrlTest {
	/**
	 * Gathers every event the dialog posts. JUnit 5 makes a new test instance for each test, so
	 * indexes start at 0 in every test.
	 */
	private final List<DialogCallbackEvent> callbacks = new ArrayList<>();

	/** A sheet with Qty numbers in A2:A4 and dates in B2:B4, filtered over A1:B4. */
	private static SAutoFilter filter() {
		SSheet sheet = SBooks.createBook("b").createSheet("S");
		SCellStyle date = sheet.getBook().createCellStyle(true);
		date.setDataFormat("m/d/yy");
		double[] qty = {3, 12, 7};
		for (int i = 0; i < 3; i++) {
			sheet.getCell(i + 1, 0).setNumberValue(qty[i]);
			// Column B holds serials 45292, 45322 and 45352, 30 apart, in the m/d/yy style; the
			// date test expects the first to show as 1/1/24.
			sheet.getCell(i + 1, 1).setNumberValue(45292.0 + i * 30);
			sheet.getCell(i + 1, 1).setCellStyle(date);
		}
		// Row A1:B1 stays empty as the header, so the data rows are sheet rows 2 to 4.
		return sheet.createAutoFilter(new CellRegion("A1:B4"));
	}

	private static void setFilter(SAutoFilter filter, int column, FilterOp op, String key, Object value) {
		// Sets the column's filter to op with a single property under key, or an empty map when
		// value is null. Tests call it before show, because the dialog prefills from what is
		// stored.
		filter.getFilterColumn(column, true).setProperties(op, null, null, true, value == null ? Map.of() : Map.of(key, value));
	}

	private Window show(SAutoFilter filter, int column, FilterOp op) {
		// The dialog posts its result through callbacks::add and is fetched afterwards as the
		// current modal Window.
		CustomFiltersCtrl.show(callbacks::add, filter, column, op);
		return Window.getModal();
	}

	private static Object shown(Window dialog, String id) {
		// A Listbox gives its first selected model item; any other field must be a Combobox, and
		// its text is given.
		return dialog.getFellow(id) instanceof Listbox box ? box.getModel().getSelection().iterator().next()
				: ((Combobox) dialog.getFellow(id)).getValue();
	}

	@Test
	void prefillsFromTheCustomFilterAndPostsTheUsersChoice() {
		SAutoFilter filter = filter();
		setFilter(filter, 0, FilterOp.values, "customFilters", new CustomFiltersImpl(
				new CustomFilterImpl("5", FilterOp.greaterThan), new CustomFilterImpl("20", FilterOp.lessThan), true));
		Window dialog = show(filter, 0, FilterOp.custom);
		assertEquals(FilterOp.greaterThan, shown(dialog, "f1operators"));
		assertEquals("5", shown(dialog, "f1values"));
		assertEquals(FilterOp.lessThan, shown(dialog, "f2operators"));
		assertEquals("20", shown(dialog, "f2values"));
		// The list holds the column's numbers sorted ascending, without decimals, not in sheet
		// order 3, 12, 7.
		assertEquals(List.of("3", "7", "12"), ((Combobox) dialog.getFellow("f1values")).getModel().stream().map(Object::toString).toList());

		Listbox f1operators = (Listbox) dialog.getFellow("f1operators");
		// Operators are chosen by their index in the listbox model, not by label.
		f1operators.select(f1operators.getModel().indexOf(FilterOp.greaterThanOrEqual));
		((Combobox) dialog.getFellow("f1values")).type("6");
		((Combobox) dialog.getFellow("f2values")).select(2);
		((Button) dialog.getFellow("okBtn")).click();

		assertEquals(1, callbacks.size());
		assertEquals("onOK", callbacks.get(0).getName());
		// The typed 6 and the picked item at index 2, which is 12, come back as Doubles; andor
		// keeps the stored true.
		assertEquals(Map.of("f1op", FilterOp.greaterThanOrEqual, "f1val", 6.0, "andor", true, "f2op", FilterOp.lessThan, "f2val", 12.0),
				callbacks.get(0).getData());
		// OK closes the dialog, leaving no modal window.
		assertNull(Window.getModal());
	}

	@Test
	void dateColumnsUseDateOperatorsAndText() {
		SAutoFilter filter = filter();
		setFilter(filter, 1, FilterOp.values, "customFilters", new CustomFiltersImpl(
				new CustomFilterImpl("45300", FilterOp.greaterThanOrEqual), null, true));
		Window dialog = show(filter, 1, FilterOp.custom);
		// The stored greaterThanOrEqual is shown as afterEq on a date column, and serial 45300,
		// eight days after 45292, as 1/9/2024.
		assertEquals(FilterOp.afterEq, shown(dialog, "f1operators"));
		assertEquals("1/9/2024", shown(dialog, "f1values"));
		assertTrue(((Listbox) dialog.getFellow("f2operators")).getModel().contains(FilterOp.before));
		// List items follow the cells' m/d/yy format, while the prefilled text uses a four-digit
		// year.
		assertEquals("1/1/24", ((Combobox) dialog.getFellow("f1values")).getModel().get(0).toString());

		((Combobox) dialog.getFellow("f1values")).type("2/1/2024");
		((Button) dialog.getFellow("okBtn")).click();
		// The typed 2/1/2024 is posted as serial 45323, 31 days after 1/1/2024's 45292.
		assertEquals(45323.0, callbacks.get(0).getData().get("f1val"));
		// An untouched second condition is posted as FilterOp.none.
		assertEquals(FilterOp.none, callbacks.get(0).getData().get("f2op"));
	}

	@Test
	void topTenAndDynamicFiltersOpenAsBounds() {
		SAutoFilter filter = filter();
		// This top-10 filter opens as the single bound <= 7.0, using its last argument, and the
		// text keeps Double's 7.0 form.
		setFilter(filter, 0, FilterOp.top10, "top10Filter", new Top10FilterImpl(false, 2, false, 7.0));
		Window dialog = show(filter, 0, FilterOp.custom);
		assertEquals(FilterOp.lessThanOrEqual, shown(dialog, "f1operators"));
		assertEquals("7.0", shown(dialog, "f1values"));
		dialog.detach();

		// An aboveAverage filter opens as > its stored 7.3.
		setFilter(filter, 0, FilterOp.aboveAverage, "dynamicFilter", new DynamicFilterImpl(null, 7.3, "aboveAverage"));
		dialog = show(filter, 0, FilterOp.custom);
		assertEquals(FilterOp.greaterThan, shown(dialog, "f1operators"));
		assertEquals("7.3", shown(dialog, "f1values"));
		dialog.detach();

		// A date range opens as afterEq its start and before its end. The second argument, 45292,
		// is the start (1/1/2024), and the first, 45299, is the end (1/8/2024).
		setFilter(filter, 1, FilterOp.values, "dynamicFilter", new DynamicFilterImpl(45299.0, 45292.0, "thisWeek"));
		dialog = show(filter, 1, FilterOp.custom);
		assertEquals(FilterOp.afterEq, shown(dialog, "f1operators"));
		assertEquals("1/1/2024", shown(dialog, "f1values"));
		assertEquals(FilterOp.before, shown(dialog, "f2operators"));
		assertEquals("1/8/2024", shown(dialog, "f2values"));
	}

	@Test
	void aRequestedOperatorDropsTheStoredOnesOrAndCancel() {
		SAutoFilter filter = filter();
		setFilter(filter, 0, FilterOp.values, "customFilters", new CustomFiltersImpl(
				new CustomFilterImpl("5", FilterOp.greaterThan), null, false));
		// Requesting between ignores the stored greaterThan 5. The dialog opens with >= and <=, an
		// empty value, and And at index 0, although the stored filter used Or.
		Window dialog = show(filter, 0, FilterOp.between);
		assertEquals(FilterOp.greaterThanOrEqual, shown(dialog, "f1operators"));
		assertEquals(FilterOp.lessThanOrEqual, shown(dialog, "f2operators"));
		assertEquals("", shown(dialog, "f1values"));
		assertEquals(0, ((Radiogroup) dialog.getFellow("andor")).getSelectedIndex());
		((Radiogroup) dialog.getFellow("andor")).setSelectedIndex(1);
		((Combobox) dialog.getFellow("f1values")).type("x");
		((Button) dialog.getFellow("okBtn")).click();
		// Or, at index 1, is posted as false, and a value that is not a number is posted as the
		// typed String.
		assertEquals(Boolean.FALSE, callbacks.get(0).getData().get("andor"));
		assertEquals("x", callbacks.get(0).getData().get("f1val"));

		dialog = show(filter, 0, FilterOp.custom);
		// Reopening with custom prefills from the stored filter again, so its Or comes back.
		assertEquals(1, ((Radiogroup) dialog.getFellow("andor")).getSelectedIndex(), "the stored or");
		((Button) dialog.getFellow("cancelBtn")).click();
		assertEquals("onCancel", callbacks.get(1).getName());
		// Cancel posts onCancel with no data and closes the dialog.
		assertNull(callbacks.get(1).getData());
		assertNull(Window.getModal());
	}
}
