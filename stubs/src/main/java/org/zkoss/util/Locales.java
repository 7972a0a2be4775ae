/* Stand-in for the utility library's per-thread locale. */
package org.zkoss.util;

import java.util.Locale;

public class Locales {
	private static final ThreadLocal<Locale> current = new ThreadLocal<>();

	/** Sets this thread's locale (null for the default) and answers the one it replaces. */
	public static Locale setThreadLocal(Locale locale) {
		Locale old = current.get();
		current.set(locale);
		return old;
	}

	public static Locale getCurrent() {
		Locale locale = current.get();
		return locale != null ? locale : Locale.getDefault();
	}
}
