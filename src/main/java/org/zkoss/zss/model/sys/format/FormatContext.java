/*
 * Immutable holder of the locale that values are formatted in.
 */
package org.zkoss.zss.model.sys.format;

import java.util.Locale;

/**
 * The locale that values are formatted in.
 */
public class FormatContext {
	private final Locale locale;

	public FormatContext(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
