/*
 * Wraps the single locale that typed cell text is read in, fixed at construction.
 */
package org.zkoss.zss.model.sys.input;

import java.util.Locale;

/**
 * The locale that typed text is read in.
 */
public class InputParseContext {
	private final Locale locale;

	public InputParseContext(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
