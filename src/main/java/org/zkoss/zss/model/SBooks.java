/*
 * Every call builds a new BookImpl with the given name.
 */
package org.zkoss.zss.model;

import org.zkoss.zss.model.impl.BookImpl;

/**
 * Creates books.
 */
public class SBooks {
	public static SBook createBook(String bookName) {
		return new BookImpl(bookName);
	}
}
