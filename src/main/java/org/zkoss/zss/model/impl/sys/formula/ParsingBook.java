/*
 * Adapts the book to Apache POI's parser and renderer by answering each lookup on demand, holding
 * nothing but the book. A name becomes a token by its position in the book's name list and becomes
 * text again by reading that same position, so the list must keep its order between parsing and
 * rendering. Sheet indexes double as external sheet indexes, and a book name in a reference is
 * read as a number.
 */
package org.zkoss.zss.model.impl.sys.formula;

import org.apache.poi.ss.SpreadsheetVersion;
import org.apache.poi.ss.formula.EvaluationName;
import org.apache.poi.ss.formula.EvaluationWorkbook;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaParsingWorkbook;
import org.apache.poi.ss.formula.FormulaRenderingWorkbook;
import org.apache.poi.ss.formula.FormulaType;
import org.apache.poi.ss.formula.SheetIdentifier;
import org.apache.poi.ss.formula.ptg.Area3DPxg;
import org.apache.poi.ss.formula.ptg.NamePtg;
import org.apache.poi.ss.formula.ptg.NameXPtg;
import org.apache.poi.ss.formula.ptg.NameXPxg;
import org.apache.poi.ss.formula.ptg.Ptg;
import org.apache.poi.ss.formula.ptg.Ref3DPxg;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Table;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellReference;
import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SName;

/**
 * A book as Apache POI's formula parser and renderer see it: sheets by index, defined names by
 * their index in the book, and references to other sheets or to external books ([1]Sheet1!A1)
 * as .xlsx tokens.
 */
public class ParsingBook implements FormulaParsingWorkbook, FormulaRenderingWorkbook {
	private final SBook book;

	public ParsingBook(SBook book) {
		this.book = book;
	}

	private String getSheetName(int sheetIndex) {
		// An index outside 0 to count minus one, such as -1, gives null instead of failing.
		return sheetIndex >= 0 && sheetIndex < book.getNumOfSheet() ? book.getSheet(sheetIndex).getSheetName() : null;
	}

	@Override
	public EvaluationName getName(String name, int sheetIndex) {
		// The name is sought in the scope of the sheet at sheetIndex; a missing name gives null.
		SName sname = book.getNameByName(name, getSheetName(sheetIndex));
		if (sname == null) {
			return null;
		}
		return new EvaluationName() {
			@Override
			public String getNameText() {
				return sname.getName();
			}

			@Override
			public boolean isFunctionName() {
				return false;
			}

			@Override
			public boolean hasFormula() {
				return sname.getRefersToFormula() != null;
			}

			@Override
			public Ptg[] getNameDefinition() {
				// Parses the name's refers-to text as a named range on the same sheet, through
				// this same adapter.
				return FormulaParser.parse(sname.getRefersToFormula(), ParsingBook.this, FormulaType.NAMEDRANGE, sheetIndex);
			}

			@Override
			public boolean isRange() {
				return hasFormula();
			}

			@Override
			public NamePtg createPtg() {
				// Stores the name's position in the book's list, which getNameText later uses to
				// read it back.
				return new NamePtg(book.getNames().indexOf(sname));
			}
		};
	}

	/** Only the .xls format has the parser create names. */
	@Override
	public Name createName() {
		throw new IllegalStateException("Names are created by the parser only for the .xls format");
	}

	/** Structured references to tables are not parsed: the formula keeps its text. */
	@Override
	public Table getTable(String name) {
		return null;
	}

	@Override
	public Ptg getNameXPtg(String name, SheetIdentifier sheet) {
		String sheetName = sheet == null ? null : sheet.getSheetIdentifier().getName();
		// Yields a token only when the book finds the name under that sheet name, or under a null
		// sheet name when no sheet is given.
		return book.getNameByName(name, sheetName) == null ? null : new NameXPxg(sheetName, name);
	}

	@Override
	public Ptg get3DReferencePtg(CellReference cell, SheetIdentifier sheet) {
		// With a book prefix, the number in brackets becomes the external book index: [1]Sheet1!A1
		// gives book 1; a non-numeric prefix throws NumberFormatException, which FormulaEngineImpl
		// turns into an error expression.
		return sheet.getBookName() == null ? new Ref3DPxg(sheet, cell)
				: new Ref3DPxg(Integer.parseInt(sheet.getBookName()), sheet, cell);
	}

	@Override
	public Ptg get3DReferencePtg(AreaReference area, SheetIdentifier sheet) {
		return sheet.getBookName() == null ? new Area3DPxg(sheet, area)
				: new Area3DPxg(Integer.parseInt(sheet.getBookName()), sheet, area);
	}

	@Override
	public int getExternalSheetIndex(String sheetName) {
		return book.getSheetIndex(book.getSheetByName(sheetName));
	}

	@Override
	public int getExternalSheetIndex(String workbookName, String sheetName) {
		// The workbook name plays no part; the sheet is sought in this book.
		return getExternalSheetIndex(sheetName);
	}

	@Override
	public SpreadsheetVersion getSpreadsheetVersion() {
		// The .xlsx grid limits apply: 1,048,576 rows and 16,384 columns.
		return SpreadsheetVersion.EXCEL2007;
	}

	/** The sheets are this book's own, so none is external. */
	@Override
	public EvaluationWorkbook.ExternalSheet getExternalSheet(int externSheetIndex) {
		return null;
	}

	@Override
	public String getSheetFirstNameByExternSheet(int externSheetIndex) {
		// An extern index is a plain sheet index here, so the first and last sheet are the same.
		return getSheetName(externSheetIndex);
	}

	@Override
	public String getSheetLastNameByExternSheet(int externSheetIndex) {
		return getSheetName(externSheetIndex);
	}

	@Override
	public String resolveNameXText(NameXPtg ptg) {
		return book.getNames().get(ptg.getNameIndex()).getName();
	}

	@Override
	public String getNameText(NamePtg ptg) {
		return book.getNames().get(ptg.getIndex()).getName();
	}
}
