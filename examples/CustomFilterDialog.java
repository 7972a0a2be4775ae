/*
 * Loads FILE.xlsx and opens the custom filter dialog for one column of the first sheet's auto
 * filter, then prints the dialog's two operator and value rows and its And/Or choice. After that
 * it selects OP, types VALUE and clicks OK, and reports whether a modal window is still open. The
 * dialog has to be shown first, because Window.getModal() and every getFellow lookup read from
 * that open dialog.
 */
import io.obrifen.importer.XlsxImporter;
import io.obrifen.util.Converter;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SBook;
import org.zkoss.zssex.ui.dialog.CustomFiltersCtrl;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Radiogroup;
import org.zkoss.zul.Window;
import org.zkoss.zul.Button;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Opens the custom filter dialog on the first sheet's auto filter, prints what it shows, then
 * picks OP, types VALUE and presses OK: CustomFilterDialog FILE.xlsx COLUMN OP VALUE
 */
public class CustomFilterDialog {
	public static void main(String[] args) throws Exception {
		SBook book;
		try (InputStream in = new FileInputStream(args[0])) {
			book = new XlsxImporter().imports(in, args[0]);
		}
		SAutoFilter filter = book.getSheet(0).getAutoFilter();
		// Appending "1" turns the column letters into a full A1 reference, and subtracting the
		// region's first column gives an offset inside the filter: with a filter starting at B and
		// COLUMN D, the offset is 2.
		int column = Converter.a1ToRef(args[1] + "1").getLeft() - filter.getRegion().getColumn();
		CustomFiltersCtrl.show(event -> System.out.println("callback " + event.getName() + " " + event.getData()),
				filter, column, SAutoFilter.FilterOp.custom);

		// The modal window is the dialog that show just opened; its child controls are then found
		// by their ids.
		Window dialog = Window.getModal();
		Listbox f1operators = (Listbox) dialog.getFellow("f1operators");
		Combobox f1values = (Combobox) dialog.getFellow("f1values");
		Listbox f2operators = (Listbox) dialog.getFellow("f2operators");
		Combobox f2values = (Combobox) dialog.getFellow("f2values");
		System.out.println("dialog shows: " + f1operators.getModel().getSelection() + " \"" + f1values.getValue() + "\" "
				+ (((Radiogroup) dialog.getFellow("andor")).getSelectedIndex() == 0 ? "And" : "Or") + " "
				+ f2operators.getModel().getSelection() + " \"" + f2values.getValue() + "\"");
		System.out.println("operators: " + f1operators.getModel());
		System.out.println("values: " + f1values.getModel());

		// OP must name a FilterOp constant exactly, or valueOf throws before anything is selected.
		f1operators.select(f1operators.getModel().indexOf(SAutoFilter.FilterOp.valueOf(args[2])));
		f1values.type(args[3]);
		((Button) dialog.getFellow("okBtn")).click();
		System.out.println("dialog open: " + (Window.getModal() != null));
	}
}
