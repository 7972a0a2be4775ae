/* Stand-in for the POI fork's date helper; Apache POI's DateUtil does the work. */
package org.zkoss.poi.ss.usermodel;

import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	/** The date of a serial number (1900 date system), in the time zone. */
	public static Date getJavaDate(double date, TimeZone tz) {
		return org.apache.poi.ss.usermodel.DateUtil.getJavaDate(date, tz);
	}

	/** The serial number of a date, in this machine's time zone. */
	public static double getExcelDate(Date date) {
		return org.apache.poi.ss.usermodel.DateUtil.getExcelDate(date);
	}
}
