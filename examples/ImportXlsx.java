/*
 * Imports FILE.xlsx and prints, sheet by sheet, what the book holds: the values of non-blank
 * cells, merges, charts with their series formulas, pictures, validations, auto-filter columns,
 * conditional formats, tables, and then comments and hyperlinks. It prints the book's defined
 * names last.
 */
import io.obrifen.importer.XlsxImporter;
import org.apache.poi.ss.usermodel.FormulaError;
import org.zkoss.zss.model.*;
import org.zkoss.zss.model.chart.SSeries;
import org.zkoss.zss.model.impl.ConditionalFormattingRuleImpl;

import java.io.FileInputStream;
import java.io.InputStream;

/** Imports FILE.xlsx and prints what its book holds: ImportXlsx FILE.xlsx */
public class ImportXlsx {
	public static void main(String[] args) throws Exception {
		SBook book;
		try (InputStream in = new FileInputStream(args[0])) {
			// The file name is passed to the importer together with the stream; the stream is
			// closed before the book is read.
			book = new XlsxImporter().imports(in, args[0]);
		}
		for (int i = 0; i < book.getNumOfSheet(); i++) {
			SSheet sheet = book.getSheet(i);
			System.out.println("== " + sheet.getSheetName() + " (" + sheet.getSheetVisible() + ")");
			for (SCell cell : sheet.getCells()) {
				if (cell.getType() != SCell.CellType.BLANK) {
					// Rich text prints as its plain text and a formula error as its error string,
					// such as #DIV/0!; any other value prints as it is.
					Object value = cell.getValue() instanceof SRichText rt ? rt.getText()
							: cell.getValue() instanceof FormulaError error ? error.getString() : cell.getValue();
					// Formula cells print "=", the formula, then the value the importer holds for
					// it.
					System.out.println(cell.getReferenceString() + ": " + (cell.getType() == SCell.CellType.FORMULA
							? "=" + cell.getFormulaValue() + " -> " + value : value));
				}
			}
			for (CellRegion merged : sheet.getMergedRegions()) {
				System.out.println("merge " + merged);
			}
			for (SChart chart : sheet.getCharts()) {
				// The title is quoted and printed only when the chart has one; the categories
				// formula follows either way.
				System.out.print("chart " + chart.getType() + (chart.getTitle() != null ? " \"" + chart.getTitle() + "\"" : "") + " categories "
						+ chart.getData().getCategoriesFormula());
				for (SSeries s : chart.getData().getSeries()) {
					// A series' y-values formula is appended only when it has one.
					System.out.print(" | " + s.getNameFormula() + " " + s.getValuesFormula()
							+ (s.getYValuesFormula() != null ? " " + s.getYValuesFormula() : ""));
				}
				System.out.println();
			}
			for (SPicture picture : sheet.getPictures()) {
				// Prints the picture data's format and index and the row and column of the
				// anchor's top-left cell.
				System.out.println("picture " + picture.getPictureData().getFormat() + " data #" + picture.getPictureData().getIndex()
						+ " at row " + picture.getAnchor().getRowIndex() + " column " + picture.getAnchor().getColumnIndex());
			}
			for (SDataValidation v : sheet.getDataValidations()) {
				System.out.println("validation " + v.getRegions() + " " + v.getValidationType() + " " + v.getOperatorType()
						+ " " + v.getFormula1() + (v.getFormula2() != null ? " " + v.getFormula2() : ""));
			}
			// A sheet without an auto filter returns null here, so the filter columns are read
			// only after this check.
			if (sheet.getAutoFilter() != null) {
				for (SAutoFilter.NFilterColumn fc : sheet.getAutoFilter().getFilterColumns()) {
					SCustomFilters cf = fc.getCustomFilters();
					// The criterion, custom filter 1 and an optional second custom filter joined
					// by "and" or "or" are each appended only when present.
					System.out.println("filter " + sheet.getAutoFilter().getRegion() + " column " + fc.getIndex() + " "
							+ fc.getOperator() + (fc.getCriteria1() != null ? " " + fc.getCriteria1() : "")
							+ (cf != null ? " " + cf.getCustomFilter1().getOperator() + " " + cf.getCustomFilter1().getValue()
							+ (cf.getCustomFilter2() != null ? (cf.isAnd() ? " and " : " or ") + cf.getCustomFilter2().getOperator()
							+ " " + cf.getCustomFilter2().getValue() : "") : ""));
				}
			}
			for (SConditionalFormatting cf : sheet.getConditionalFormattings()) {
				for (ConditionalFormattingRuleImpl rule : cf.getRules()) {
					System.out.println("conditional format " + cf.getRegions() + " " + rule.getType()
							+ (rule.getFormula1() != null ? " " + rule.getFormula1() : ""));
				}
			}
			for (STable table : sheet.getTables()) {
				System.out.println("table " + table.getName() + " " + table.getAllRegion().getReferenceString() + " "
						+ table.getTableStyleInfo().getName());
			}
			// This second pass walks every cell, blanks included, because a comment or hyperlink
			// can sit on a cell with no value.
			for (SCell cell : sheet.getCells()) {
				if (cell.getComment() != null) {
					System.out.println("comment " + cell.getReferenceString() + " by " + cell.getComment().getAuthor()
							+ ": " + cell.getComment().getText());
				}
				if (cell.getHyperlink() != null) {
					System.out.println("hyperlink " + cell.getReferenceString() + " " + cell.getHyperlink().getType()
							+ " " + cell.getHyperlink().getAddress() + " \"" + cell.getHyperlink().getLabel() + "\"");
				}
			}
		}
		// Sheet-scoped names show their sheet in parentheses; book-wide names show none.
		for (SName name : book.getNames()) {
			System.out.println("name " + name.getName() + (name.getApplyToSheetName() != null ? " (" + name.getApplyToSheetName() + ")" : "")
					+ " = " + name.getRefersToFormula());
		}
	}
}
