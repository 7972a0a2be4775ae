/*
 * Declares reading a book from a stream as the one abstract step, which subclasses supply.
 */
package org.zkoss.zss.range.impl.imexp;

import org.zkoss.zss.model.SBook;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a book from a file's stream.
 */
public abstract class AbstractImporter {
	/** The book attribute that names the format the book was read from, e.g. "xlsx". */
	public static final String BOOK_TYPE_KEY = "$BOOK_TYPE$";

	private boolean importCache = true;

	/**
	 * Subclasses build the book from the stream, and a failed read surfaces as IOException.
	 */
	public abstract SBook imports(InputStream inputStream, String bookName) throws IOException;

	/** Whether formulas keep the results that the file cached; true, since nothing here recalculates. */
	public boolean isImportCache() {
		return importCache;
	}
}
