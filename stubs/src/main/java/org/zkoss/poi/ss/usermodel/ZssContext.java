/* Stand-in for the spreadsheet's per-thread context: its locale, the thread's (org.zkoss.util.Locales). */
package org.zkoss.poi.ss.usermodel;

import org.zkoss.util.Locales;

import java.util.Locale;

public class ZssContext {
	private final Locale locale;

	private ZssContext(Locale locale) {
		this.locale = locale;
	}

	public static ZssContext getCurrent() {
		return new ZssContext(Locales.getCurrent());
	}

	public Locale getLocale() {
		return locale;
	}
}
