/*
 * Wraps a PDF library Document so try-with-resources can close it, rethrowing the IOException
 * carried by the library's ExceptionConverter on close.
 */
package org.zkoss.zss.model.impl.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.ExceptionConverter;

import java.io.IOException;

public class AutoClosableDocument implements AutoCloseable {
	private final Document document;
	
	public AutoClosableDocument(Document document){
		this.document = document;
	}
	
	@Override
	public void close() throws IOException {
		try {
			document.close();
		} catch (ExceptionConverter ex) {
			throwIOException(ex);
		}
	}

	protected void throwIOException(ExceptionConverter ex) throws IOException {
		// Casts the wrapped cause to IOException; any other wrapped type raises ClassCastException
		// instead.
		throw (IOException)ex.getException();
	}

	public void open() {
		document.open();
	}
}
