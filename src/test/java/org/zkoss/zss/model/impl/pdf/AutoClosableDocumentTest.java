/*
 * Checks that AutoClosableDocument lets a com.lowagie Document be closed by try-with-resources.
 * Closing finishes the PDF written to the stream, and an IOException thrown when the stream closes
 * reaches the caller as an IOException carrying the stream's message.
 */
package org.zkoss.zss.model.impl.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.jupiter.api.Assertions.*;

class AutoClosableDocumentTest {
	@Test
	void writesAndClosesThePdf() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = new Document();
		try (AutoClosableDocument doc = new AutoClosableDocument(document)) {
			// The writer is attached before open, so that opening starts its output.
			PdfWriter.getInstance(document, out);
			doc.open();
			document.add(new Paragraph("hello"));
		}
		// ISO-8859-1 maps every byte to one char, so the binary PDF can be checked as text.
		String pdf = out.toString(StandardCharsets.ISO_8859_1);
		assertTrue(pdf.startsWith("%PDF-"));
		assertTrue(pdf.trim().endsWith("%%EOF"));
	}

	@Test
	void closeGivesBackTheWrappedIOException() {
		OutputStream failing = new OutputStream() {
			@Override
			public void write(int b) {
			}

			@Override
			public void close() throws IOException {
				// Writes succeed and are dropped; only closing fails, so the error comes from the
				// end of the try block.
				throw new IOException("disk full");
			}
		};
		Document document = new Document();
		IOException ex = assertThrows(IOException.class, () -> {
			try (AutoClosableDocument doc = new AutoClosableDocument(document)) {
				PdfWriter.getInstance(document, failing);
				doc.open();
				document.add(new Paragraph("hello"));
			}
		});
		assertEquals("disk full", ex.getMessage());
	}
}
