/*
 * Writes each TEXT argument as its own paragraph into a new PDF at OUT.pdf, then prints the file's
 * size. The writer is bound to the document before it opens, and the resources close in reverse
 * order, so the document closes before the file stream.
 */
import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;
import org.zkoss.zss.model.impl.pdf.AutoClosableDocument;

import java.io.File;
import java.io.FileOutputStream;

/** Writes OUT.pdf with one paragraph per TEXT and prints its size: PdfDocument OUT.pdf TEXT... */
public class PdfDocument {
	public static void main(String[] args) throws Exception {
		File out = new File(args[0]);
		Document document = new Document();
		try (FileOutputStream os = new FileOutputStream(out);
				AutoClosableDocument doc = new AutoClosableDocument(document)) {
			PdfWriter.getInstance(document, os);
			doc.open();
			for (int i = 1; i < args.length; i++) {
				document.add(new Paragraph(args[i]));
			}
		}
		// The size is read after the try block, once both resources are closed.
		System.out.println(out + ": " + out.length() + " bytes");
	}
}
