/*
 * Turns a cell value into display text, converting a date to its spreadsheet serial number first
 * so that it is formatted like any other number.
 */
package org.zkoss.zss.model.impl.sys;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.zkoss.zss.model.sys.format.FormatContext;
import org.zkoss.zss.model.sys.format.FormatEngine;
import org.zkoss.zss.model.sys.format.FormatResult;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats values with Apache POI's data formatter; a date counts as its serial number, in UTC.
 */
public class FormatEngineImpl implements FormatEngine {
	@Override
	public FormatResult format(String format, Object value, FormatContext context, int cellWidth) {
		// The calendar is in UTC, so the serial follows the instant's UTC wall-clock time; false
		// selects the 1900 date system rather than 1904.
		if (value instanceof Date date) {
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), context.getLocale());
			calendar.setTime(date);
			value = DateUtil.getExcelDate(calendar, false);
		}
		if (value instanceof Number number) {
			// Index -1 names no built-in format, so only the format string decides; 0.5 with "0%"
			// gives "50%".
			return new FormatResult(new DataFormatter(context.getLocale()).formatRawCellContents(number.doubleValue(), -1, format));
		} else if (value instanceof Boolean bool) {
			return new FormatResult(bool ? "TRUE" : "FALSE");
		}
		// Any other value is shown by toString, and null becomes empty text.
		return new FormatResult(value == null ? "" : value.toString());
	}
}
