/*
 * Builds minimal xlsx packages in memory as zip archives of XML parts, imports them, and checks
 * the resulting book: cell values and formulas, styles and colours, names, filters, validations,
 * charts, print setup, layout, protection, pictures, comments, links, conditional formats and
 * tables. importBook supplies the workbook, styles and shared-string parts and their
 * relationships, and each test adds sheet bodies and any extra parts by path. Some tests import
 * twice with one importer to check that nothing from the first book leaks into the next.
 */
package io.obrifen.importer;

import org.apache.poi.ss.usermodel.FormulaError;
import org.junit.jupiter.api.Test;
import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.SCellStyle;
import org.zkoss.zss.model.SChart;
import org.zkoss.zss.model.SDataValidation;
import org.zkoss.zss.model.SFill;
import org.zkoss.zss.model.SFont;
import org.zkoss.zss.model.SRichText;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.impl.AbstractCellAdv;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.jupiter.api.Assertions.*;

class XlsxImporterTest {
	/**
	 * These are the default and r namespaces for the workbook, styles, shared-string, sheet and
	 * comments parts.
	 */
	private static final String NS = " xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\""
			+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"";
	/**
	 * A relationship type is REL plus a short name such as worksheet or drawing.
	 */
	private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	private static String rels(String... idTypeTarget) {
		StringBuilder sb = new StringBuilder("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
		for (int i = 0; i < idTypeTarget.length; i += 3) {
			// No TargetMode is ever written, so a test that needs an external link edits the
			// result by hand.
			sb.append("<Relationship Id=\"").append(idTypeTarget[i]).append("\" Type=\"").append(REL).append(idTypeTarget[i + 1])
					.append("\" Target=\"").append(idTypeTarget[i + 2]).append("\"/>");
		}
		return sb.append("</Relationships>").toString();
	}

	/** One importer per test, as JUnit makes a new instance for each. */
	private final XlsxImporter importer = new XlsxImporter();

	/** Imports a package of the given workbook body, styles and sheets (sheet i at xl/worksheets/sheet(i+1).xml). */
	private SBook importBook(String workbookBody, String styles, Map<String, String> extraParts, String... sheets) throws Exception {
		// Copying into a LinkedHashMap puts the extra parts first in zip order and leaves the
		// caller's map, often an immutable Map.of, untouched. The fixed parts put below replace
		// any extra part with the same path.
		Map<String, String> parts = new LinkedHashMap<>(extraParts);
		parts.put("_rels/.rels", rels("rId1", "officeDocument", "xl/workbook.xml"));
		parts.put("xl/workbook.xml", "<workbook" + NS + ">" + workbookBody + "</workbook>");
		parts.put("xl/styles.xml", "<styleSheet" + NS + ">" + styles + "</styleSheet>");
		// Shared string 0 is plain Pen. String 1 has two runs, the second one bold, and xml:space
		// preserve keeps its leading space, so the text reads Bold red.
		parts.put("xl/sharedStrings.xml", "<sst" + NS + "><si><t>Pen</t></si><si><r><t>Bold</t></r><r><rPr><b/></rPr><t xml:space=\"preserve\"> red</t></r></si></sst>");
		// Three slots per sheet relationship, then nine for the styles, shared-string and theme
		// relationships copied in below.
		String[] wbRels = new String[sheets.length * 3 + 9];
		for (int i = 0; i < sheets.length; i++) {
			// The ids s1, s2 and so on are what the sheet elements' r:id attributes in
			// workbookBody must name.
			wbRels[i * 3] = "s" + (i + 1);
			wbRels[i * 3 + 1] = "worksheet";
			wbRels[i * 3 + 2] = "worksheets/sheet" + (i + 1) + ".xml";
			parts.put("xl/worksheets/sheet" + (i + 1) + ".xml", "<worksheet" + NS + ">" + sheets[i] + "</worksheet>");
		}
		// The theme relationship is always written, but xl/theme/theme1.xml exists only when a
		// test adds it as an extra part.
		System.arraycopy(new String[]{"st", "styles", "styles.xml", "ss", "sharedStrings", "sharedStrings.xml", "th", "theme", "theme/theme1.xml"},
				0, wbRels, sheets.length * 3, 9);
		parts.put("xl/_rels/workbook.xml.rels", rels(wbRels));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the zip stream before toByteArray writes the archive's central directory;
		// without it the archive could not be read.
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (Map.Entry<String, String> part : parts.entrySet()) {
				zip.putNextEntry(new ZipEntry(part.getKey()));
				zip.write(part.getValue().getBytes(StandardCharsets.UTF_8));
			}
		}
		// Every call goes through the same importer field, which the repeated-import checks rely
		// on.
		return importer.imports(new ByteArrayInputStream(out.toByteArray()), "test");
	}

	/**
	 * Custom format 164 is 0.0%. Font 1 is bold, 14-point, in theme colour 4 with tint -0.25, and
	 * fill 2 is solid with indexed colour 10. Cell format 1 gives only its number format and
	 * alignment and points at parent format 1, so its font and fill must come from that parent.
	 */
	private static final String STYLES = "<numFmts><numFmt numFmtId=\"164\" formatCode=\"0.0%\"/></numFmts>"
			+ "<fonts><font><sz val=\"11\"/><name val=\"Calibri\"/></font><font><b/><sz val=\"14\"/><color theme=\"4\" tint=\"-0.25\"/><name val=\"Arial\"/></font></fonts>"
			+ "<fills><fill><patternFill patternType=\"none\"/></fill><fill><patternFill patternType=\"gray125\"/></fill>"
			+ "<fill><patternFill patternType=\"solid\"><fgColor indexed=\"10\"/></patternFill></fill></fills>"
			+ "<borders><border><left/><right/><top/><bottom/></border></borders>"
			+ "<cellStyleXfs><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\"/><xf numFmtId=\"0\" fontId=\"1\" fillId=\"2\" borderId=\"0\"/></cellStyleXfs>"
			+ "<cellXfs><xf numFmtId=\"0\" fontId=\"0\" fillId=\"0\" borderId=\"0\" xfId=\"0\"/><xf numFmtId=\"164\" xfId=\"1\"><alignment textRotation=\"135\"/></xf></cellXfs>"
			+ "<dxfs><dxf><font><b/></font></dxf></dxfs>";
	/**
	 * The scheme holds only dk1, lt1 and accent1. In the scheme order dk1, lt1, dk2, lt2, accent1,
	 * theme index 4 is accent1, 4F81BD.
	 */
	private static final String THEME = "<a:theme xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><a:themeElements><a:clrScheme name=\"t\">"
			+ "<a:dk1><a:sysClr val=\"windowText\" lastClr=\"000000\"/></a:dk1><a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>"
			+ "<a:accent1><a:srgbClr val=\"4F81BD\"/></a:accent1></a:clrScheme></a:themeElements></a:theme>";

	@Test
	void importsCellsStylesNamesAndSheetParts() throws Exception {
		// an earlier book of the same importer, whose parent cell formats must not stay
		importBook("<sheets/>", "<fonts><font/></fonts><cellStyleXfs><xf fontId=\"0\"/></cellStyleXfs>", Map.of());
		// Row 1 holds a shared string, a styled number, an inline string, rich text, a boolean and
		// an error. Rows 2 and 3 hold a shared formula whose master B2 spans B2:B3, plus formulas
		// with cached boolean, error and string results. The sheet also carries a two-condition
		// filter, a merge, a list validation over two regions and a drawing.
		String sheet1 = "<sheetData>"
				+ "<row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c><c r=\"B1\" s=\"1\"><v>0.25</v></c><c r=\"C1\" t=\"inlineStr\"><is><t>Inline</t></is></c>"
				+ "<c r=\"D1\" t=\"s\"><v>1</v></c><c r=\"E1\" t=\"b\"><v>1</v></c><c r=\"F1\" t=\"e\"><v>#N/A</v></c></row>"
				+ "<row r=\"2\" ht=\"30\" customHeight=\"1\"><c r=\"A2\"><v>2</v></c><c r=\"B2\"><f t=\"shared\" ref=\"B2:B3\" si=\"0\">A2*Rate+$A$2</f><v>2.5</v></c>"
				+ "<c r=\"C2\" t=\"b\"><f>A2&gt;1</f><v>1</v></c><c r=\"D2\" t=\"e\"><f>CELL(\"row\",A1)</f><v>#VALUE!</v></c></row>"
				+ "<row r=\"3\"><c r=\"A3\"><v>4</v></c><c r=\"B3\"><f t=\"shared\" si=\"0\"/><v>5</v></c><c r=\"C3\" t=\"str\"><f>Two!A1&amp;\"!\"</f><v>x!</v></c></row>"
				+ "</sheetData>"
				+ "<autoFilter ref=\"A1:F3\"><filterColumn colId=\"1\"><customFilters and=\"1\"><customFilter operator=\"greaterThan\" val=\"1\"/>"
				+ "<customFilter operator=\"lessThan\" val=\"9\"/></customFilters></filterColumn></autoFilter>"
				+ "<mergeCells><mergeCell ref=\"A5:B6\"/></mergeCells>"
				+ "<dataValidations><dataValidation type=\"list\" sqref=\"A1:A3 C5\" showErrorMessage=\"1\" error=\"Pick one\"><formula1>\"Pen,Ink\"</formula1></dataValidation></dataValidations>"
				+ "<drawing r:id=\"d1\"/>";
		Map<String, String> extra = new LinkedHashMap<>();
		extra.put("xl/theme/theme1.xml", THEME);
		// The drawing's anchor runs from column 1 to column 3 plus 95250 EMUs, and its frame
		// points through c1 to a line chart.
		extra.put("xl/worksheets/_rels/sheet1.xml.rels", rels("d1", "drawing", "../drawings/drawing1.xml"));
		extra.put("xl/drawings/drawing1.xml", "<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\""
				+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\""
				+ " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"><xdr:twoCellAnchor>"
				+ "<xdr:from><xdr:col>1</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>4</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:from>"
				+ "<xdr:to><xdr:col>3</xdr:col><xdr:colOff>95250</xdr:colOff><xdr:row>6</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:to>"
				+ "<xdr:graphicFrame><a:graphic><a:graphicData><c:chart r:id=\"c1\"/></a:graphicData></a:graphic></xdr:graphicFrame></xdr:twoCellAnchor></xdr:wsDr>");
		extra.put("xl/drawings/_rels/drawing1.xml.rels", rels("c1", "chart", "../charts/chart1.xml"));
		// The series name is a literal c:v rather than a reference, so its name formula comes back
		// quoted.
		extra.put("xl/charts/chart1.xml", "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\"><c:chart>"
				+ "<c:plotArea><c:lineChart><c:ser><c:tx><c:v>Sold</c:v></c:tx><c:cat><c:strRef><c:f>One!$A$1:$A$3</c:f></c:strRef></c:cat>"
				+ "<c:val><c:numRef><c:f>One!$B$1:$B$3</c:f></c:numRef></c:val></c:ser></c:lineChart></c:plotArea></c:chart></c:chartSpace>");
		// Sheet Two is hidden and feeds C3's formula, and Rate is a book name used inside the
		// shared formula.
		SBook book = importBook("<sheets><sheet name=\"One\" r:id=\"s1\"/><sheet name=\"Two\" state=\"hidden\" r:id=\"s2\"/></sheets>"
						+ "<definedNames><definedName name=\"Rate\">One!$B$1</definedName></definedNames>", STYLES, extra,
				sheet1, "<sheetData><row r=\"1\"><c r=\"A1\" t=\"s\"><v>0</v></c></row></sheetData>");
		extra.clear();

		SSheet one = book.getSheet(0);
		assertEquals(SSheet.SheetVisible.HIDDEN, book.getSheet(1).getSheetVisible());
		// getCell takes a zero-based row and column, so (0, 0) is A1, which holds shared string 0.
		assertEquals("Pen", one.getCell(0, 0).getValue());
		assertEquals(0.25, one.getCell(0, 1).getValue());
		assertEquals("Inline", ((SRichText) one.getCell(0, 2).getValue()).getText());
		SRichText rich = (SRichText) one.getCell(0, 3).getValue();
		assertEquals("Bold red", rich.getText());
		// Segment 1 is the run after Bold, whose rPr has b.
		assertEquals(SFont.Boldweight.BOLD, rich.getSegments().get(1).getFont().getBoldweight());
		assertEquals(Boolean.TRUE, one.getCell(0, 4).getValue());
		assertEquals(FormulaError.NA, one.getCell(0, 5).getValue());

		SCell shared = one.getCell(2, 1);
		// B3 follows master B2 through shared index 0, so the relative A2 moves down to A3 while
		// $A$2 stays.
		assertEquals("A3*Rate+$A$2", shared.getFormulaValue());
		// Recalculating would give 4 * 0.25 + 2 = 3, so 5 shows that the cached value is kept.
		assertEquals(5.0, shared.getValue());
		assertEquals(Boolean.TRUE, one.getCell(1, 2).getValue(), "a formula's cached boolean is 1 or 0");
		assertNull(one.getCell(1, 3).getValue(), "CELL() must be calculated, so its cache is dropped");
		assertEquals("x!", one.getCell(2, 2).getValue());
		// Two!A1 refers to the sheet after One, and the formula still parses without an error.
		assertFalse(((AbstractCellAdv) one.getCell(2, 2)).getFormulaExpression().hasError());

		// B1 uses cell format 1, so the checks below cover both its own number format and what it
		// takes from parent format 1.
		SCellStyle style = one.getCell(0, 1).getCellStyle();
		assertEquals("0.0%", style.getDataFormat());
		assertEquals("Arial", style.getFont().getName());
		// A tint of -0.25 scales the HLS luminance of 4F81BD by 0.75, from about 0.53 to 0.39,
		// which gives 376092.
		assertEquals("#376092", style.getFont().getColor().getHtmlColor(), "theme 4 darkened by a quarter");
		assertEquals(SFill.FillPattern.SOLID, style.getFillPattern());
		assertEquals("#ff0000", style.getBackColor().getHtmlColor(), "default palette colour 10");
		// textRotation 135 is above 90 and means 135 - 90 = 45 degrees downward, hence -45.
		assertEquals(-45, style.getRotation());
		// Row 2 is 30 points, which is 600 twips, and 600 / 15 = 40 pixels.
		assertEquals(40, one.getRow(1).getHeight());

		assertEquals("One!$B$1", book.getNameByName("Rate", "One").getRefersToFormula());
		assertEquals(List.of(new CellRegion("A5:B6")), one.getMergedRegions());
		// colId 1 counts from the filter's first column, A, so it is column B.
		SAutoFilter.NFilterColumn column = one.getAutoFilter().getFilterColumn(1, false);
		assertEquals(SAutoFilter.FilterOp.lessThan, column.getCustomFilters().getCustomFilter2().getOperator());
		// and=1 joins greaterThan 1 with lessThan 9, the second being custom filter 2.
		assertTrue(column.getCustomFilters().isAnd());
		SDataValidation validation = one.getDataValidations().get(0);
		assertEquals(SDataValidation.ValidationType.LIST, validation.getValidationType());
		assertEquals("\"Pen,Ink\"", validation.getFormula1());
		// The sqref A1:A3 C5 splits at the space into two regions.
		assertEquals(2, validation.getRegions().size());

		SChart chart = one.getCharts().get(0);
		assertEquals(SChart.ChartType.LINE, chart.getType());
		assertEquals("\"Sold\"", chart.getData().getSeries().get(0).getNameFormula());
		assertEquals("One!$A$1:$A$3", chart.getData().getCategoriesFormula());
		// Each of the two spanned columns is 64 pixels wide, and 95250 EMUs add 95250 / 9525 = 10
		// pixels.
		assertEquals(2 * 64 + 10, chart.getAnchor().getWidth());
	}
	@Test
	void filePaletteReplacesTheDefaultOneAndRgbNeedsNoAlpha() throws Exception {
		// The file palette has only entries 0 and 1, so indexed 1 takes 123456 from it. rgb 12AB34
		// has six digits and no alpha, and indexed 64 lies outside the palette.
		String styles = "<fonts><font><color indexed=\"1\"/></font><font><color rgb=\"12AB34\"/></font><font><color indexed=\"64\"/></font></fonts>"
				+ "<cellXfs><xf fontId=\"0\"/><xf fontId=\"1\"/><xf fontId=\"2\"/></cellXfs>"
				+ "<colors><indexedColors><rgbColor rgb=\"FF000000\"/><rgbColor rgb=\"FF123456\"/></indexedColors></colors>";
		SSheet sheet = importBook("<sheets><sheet name=\"S\" r:id=\"s1\"/></sheets>", styles, Map.of(),
				"<sheetData><row r=\"1\"><c r=\"A1\" s=\"0\"/><c r=\"B1\" s=\"1\"/><c r=\"C1\" s=\"2\"/></row></sheetData>").getSheet(0);
		// 123456 comes from the file palette's second entry, not from the default palette.
		assertEquals("#123456", sheet.getCell(0, 0).getCellStyle().getFont().getColor().getHtmlColor());
		assertEquals("#12ab34", sheet.getCell(0, 1).getCellStyle().getFont().getColor().getHtmlColor());
		assertEquals("#000000", sheet.getCell(0, 2).getCellStyle().getFont().getColor().getHtmlColor(), "64 is the system foreground");
	}

	@Test
	void printTitlesHeadersAndPageSetup() throws Exception {
		// Print_Titles names columns A:B and rows 1:2 of a quoted sheet name containing a space,
		// and both come back as zero-based first and last indexes {0, 1}.
		SSheet sheet = importBook("<sheets><sheet name=\"My S\" r:id=\"s1\"/></sheets><definedNames>"
						+ "<definedName name=\"_xlnm.Print_Titles\" localSheetId=\"0\">'My S'!$A:$B,'My S'!$1:$2</definedName>"
						+ "<definedName name=\"_xlnm.Print_Area\" localSheetId=\"0\">'My S'!$A$1:$C$9</definedName></definedNames>", "", Map.of(),
				"<sheetData/><pageMargins left=\"0.5\" right=\"0.5\" top=\"1\" bottom=\"1\" header=\"0.3\" footer=\"0.3\"/>"
						+ "<pageSetup orientation=\"landscape\" paperSize=\"9\" useFirstPageNumber=\"1\" firstPageNumber=\"4\"/>"
						+ "<headerFooter differentFirst=\"1\"><oddHeader>&amp;LLeft&amp;RPage &amp;P</oddHeader><firstFooter>Plain</firstFooter></headerFooter>").getSheet(0);
		var setup = sheet.getPrintSetup();
		assertArrayEquals(new int[]{0, 1}, setup.getRepeatingRowsTitle());
		assertArrayEquals(new int[]{0, 1}, setup.getRepeatingColumnsTitle());
		assertEquals("'My S'!$A$1:$C$9", setup.getPrintArea());
		// The odd header's &L section is Left and its &R section is Page &P, with the page-number
		// code kept as text; having no &C section leaves the centre null.
		assertEquals("Left", setup.getHeader().getLeftText());
		assertNull(setup.getHeader().getCenterText());
		assertEquals("Page &P", setup.getHeader().getRightText());
		// The first-page footer has no section code, so its whole text goes to the centre.
		assertEquals("Plain", setup.getFirstFooter().getCenterText());
		assertTrue(setup.isLandscape());
		assertEquals(9, setup.getPaperSize());
		// useFirstPageNumber makes firstPageNumber 4 the start page.
		assertEquals(4, setup.getPageStart());
		assertEquals(0.5, setup.getLeftMargin());
	}

	@Test
	void overlappingMergesColumnsRowsAndProtection() throws Exception {
		// The sheet sets a frozen pane, page breaks, default sizes, two column ranges, a hidden
		// row, protection, and three merges, of which A1:B2 and B2:C3 share B2.
		SSheet sheet = importBook("<sheets><sheet name=\"S\" r:id=\"s1\"/></sheets>", "", Map.of(),
				"<sheetViews><sheetView showGridLines=\"0\"><pane xSplit=\"2.0\" ySplit=\"1\" state=\"frozen\"/></sheetView></sheetViews>"
						+ "<rowBreaks><brk id=\"5\"/></rowBreaks><colBreaks><brk id=\"3\"/></colBreaks><sheetFormatPr defaultRowHeight=\"12\" defaultColWidth=\"10\"/><cols><col min=\"1\" max=\"2\" width=\"20\" customWidth=\"1\"/>"
						+ "<col min=\"4\" max=\"4\" width=\"5\" hidden=\"1\"/></cols><sheetData><row r=\"3\" hidden=\"1\"/></sheetData>"
						+ "<sheetProtection sheet=\"1\" password=\"CC1A\" sort=\"0\"/>"
						+ "<mergeCells><mergeCell ref=\"A1:B2\"/><mergeCell ref=\"B2:C3\"/><mergeCell ref=\"E1:E2\"/></mergeCells>").getSheet(0);
		assertEquals(List.of(new CellRegion("E1:E2"), new CellRegion("B2:C3")), sheet.getMergedRegions(), "the earlier overlapping one is dropped");
		// A defaultRowHeight of 12 points is 240 twips, and 240 / 15 = 16 pixels.
		assertEquals(16, sheet.getDefaultRowHeight());
		// With 7-pixel digits, 10 characters are (2560 + 18) / 256 * 7 = 70.49, truncated to 70; a
		// width of 20 gives 140 the same way.
		assertEquals(70, sheet.getDefaultColumnWidth());
		assertEquals(140, sheet.getColumn(1).getWidth());
		// getColumn is zero-based, so index 3 is column D, which the second col element hides.
		assertTrue(sheet.getColumn(3).isHidden());
		// Column C has no col element and keeps the default of 70.
		assertEquals(70, sheet.getColumn(2).getWidth());
		assertTrue(sheet.getRow(2).isHidden());
		assertEquals(1, sheet.getViewInfo().getNumOfRowFreeze());
		// xSplit 2.0 is decimal text, and it is read as two frozen columns.
		assertEquals(2, sheet.getViewInfo().getNumOfColumnFreeze());
		assertFalse(sheet.getViewInfo().isDisplayGridlines());
		assertArrayEquals(new int[]{5}, sheet.getViewInfo().getRowBreaks());
		assertArrayEquals(new int[]{3}, sheet.getViewInfo().getColumnBreaks());
		assertTrue(sheet.isProtected());
		// The hex password CC1A comes back as the short 0xCC1A.
		assertEquals((short) 0xCC1A, sheet.getHashedPassword());
		// sort=0 reads as false, and formatCells, which is left out, reads as true.
		assertFalse(sheet.getSheetProtection().isSort());
		assertTrue(sheet.getSheetProtection().isFormatCells());

		// This second book has no defaultColWidth, so baseColWidth sets the default instead.
		SSheet base = importBook("<sheets><sheet name=\"S\" r:id=\"s1\"/></sheets>", "", Map.of(),
				"<sheetFormatPr baseColWidth=\"10\" defaultRowHeight=\"15\"/><cols><col min=\"1\" max=\"1\" width=\"10.7109375\"/></cols><sheetData/>").getSheet(0);
		// baseColWidth 10 with 7-pixel digits is 10 * 7 + 5 = 75 pixels.
		assertEquals(75, base.getDefaultColumnWidth());
		// 10.7109375 characters are 2742 / 256, and (2742 + 18) / 256 * 7 = 75.47, truncated to
		// 75, the default width.
		assertFalse(base.getColumn(0).isCustomWidth(), "as wide as the default that baseColWidth gives");
	}

	@Test
	void picturesOfOneImageShareDataCommentsAndLinks() throws Exception {
		// String.format fills in the rows, so the two pictures below span rows 0 to 2 and 3 to 5,
		// and both embed image i1.
		String anchor = "<xdr:twoCellAnchor><xdr:from><xdr:col>0</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>%d</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:from>"
				+ "<xdr:to><xdr:col>1</xdr:col><xdr:colOff>0</xdr:colOff><xdr:row>%d</xdr:row><xdr:rowOff>0</xdr:rowOff></xdr:to>"
				+ "<xdr:pic><xdr:blipFill><a:blip r:embed=\"i1\"/></xdr:blipFill></xdr:pic></xdr:twoCellAnchor>";
		Map<String, String> extra = new LinkedHashMap<>();
		// The comments target is an absolute package path while the others are relative to the
		// sheet's folder, and the hyperlink relationship is spliced in by hand to add TargetMode
		// External.
		extra.put("xl/worksheets/_rels/sheet1.xml.rels", rels("d1", "drawing", "../drawings/drawing1.xml", "c1", "comments", "/xl/comments1.xml",
				"v1", "vmlDrawing", "../drawings/vmlDrawing1.vml") .replace("</Relationships>",
				"<Relationship Id=\"h1\" Type=\"" + REL + "hyperlink\" Target=\"https://example.org/\" TargetMode=\"External\"/></Relationships>"));
		// The r namespace is REL without its trailing slash.
		extra.put("xl/drawings/drawing1.xml", "<xdr:wsDr xmlns:xdr=\"http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing\""
				+ " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"" + REL.substring(0, REL.length() - 1) + "\">"
				+ String.format(anchor, 0, 2) + String.format(anchor, 3, 5) + "</xdr:wsDr>");
		extra.put("xl/drawings/_rels/drawing1.xml.rels", rels("i1", "image", "../media/image1.png"));
		extra.put("xl/media/image1.png", "png bytes");
		// B2's comment has text, while C2's has no text element at all.
		extra.put("xl/comments1.xml", "<comments" + NS + "><authors><author>Ann</author></authors><commentList>"
				+ "<comment ref=\"B2\" authorId=\"0\"><text><t>Note</t></text></comment><comment ref=\"C2\" authorId=\"0\"/></commentList></comments>");
		// The VML shape at zero-based row 1, column 1, which is B2, has visibility:visible, so
		// B2's comment is shown.
		extra.put("xl/drawings/vmlDrawing1.vml", "<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\">"
				+ "<v:shape id=\"_x0000_s1025\" style=\"position:absolute; visibility:visible\"><x:ClientData ObjectType=\"Note\"><x:Row>1</x:Row>"
				+ "<x:Column>1</x:Column></x:ClientData></v:shape></xml>");
		SSheet sheet = null;
		for (int i = 0; i < 2; i++) { // the second book of one importer must not take the first one's picture data
			sheet = importBook("<sheets><sheet name=\"S\" r:id=\"s1\"/></sheets>", "", extra,
				"<sheetData><row r=\"2\"><c r=\"B2\" t=\"inlineStr\"><is><t>x</t></is></c><c r=\"C2\"><v>1</v></c></row></sheetData>"
						+ "<hyperlinks><hyperlink ref=\"C2\" r:id=\"h1\"/><hyperlink ref=\"B2\" location=\"S!A1\"/></hyperlinks>"
						+ "<drawing r:id=\"d1\"/><legacyDrawing r:id=\"v1\"/>").getSheet(0);
		}
		assertEquals(2, sheet.getPictures().size());
		// Both pictures embed i1, so they share one picture data object.
		assertSame(sheet.getPictures().get(0).getPictureData(), sheet.getPictures().get(1).getPictureData());
		// Rows 3 to 5 are two rows, so 20 pixels each at the default height.
		assertEquals(40, sheet.getPictures().get(1).getAnchor().getHeight());
		var comment = sheet.getCell(1, 1).getComment();
		assertEquals("Ann", comment.getAuthor());
		assertEquals("Note", comment.getText());
		assertTrue(comment.isVisible());
		assertEquals("", sheet.getCell(1, 2).getComment().getText(), "a comment without text");
		// C2's link comes from relationship h1, and B2's from its location attribute, with no
		// relationship.
		assertEquals("https://example.org/", sheet.getCell(1, 2).getHyperlink().getAddress());
		assertEquals("S!A1", sheet.getCell(1, 1).getHyperlink().getAddress());
	}
	@Test
	void conditionalFormatsAndTables() throws Exception {
		Map<String, String> extra = new LinkedHashMap<>();
		// The table spans A1:B4 with a header row and one totals row, so its data is A2:B3, and
		// its filter covers A1:B3, leaving out the totals row.
		extra.put("xl/worksheets/_rels/sheet1.xml.rels", rels("t1", "table", "../tables/table1.xml"));
		extra.put("xl/tables/table1.xml", "<table" + NS + " name=\"Stock\" displayName=\"Stock\" ref=\"A1:B4\" totalsRowCount=\"1\">"
				+ "<autoFilter ref=\"A1:B3\"/><tableColumns><tableColumn name=\"Item\" totalsRowLabel=\"All\"/>"
				+ "<tableColumn name=\"Qty\" totalsRowFunction=\"sum\"/></tableColumns><tableStyleInfo name=\"TableStyleMedium2\" showRowStripes=\"1\"/></table>");
		// There are two conditional formats. The one over A1:A3 and C1 has a top10 rule using
		// differential style 0 and a containsText rule, and the one over B1:B3 has a colour scale
		// and an icon set.
		SBook book = importBook("<sheets><sheet name=\"S\" r:id=\"s1\"/></sheets>", STYLES, extra, "<sheetData/>"
				+ "<conditionalFormatting sqref=\"A1:A3 C1\"><cfRule type=\"top10\" dxfId=\"0\" priority=\"1\" rank=\"2\" bottom=\"1\"/>"
				+ "<cfRule type=\"containsText\" operator=\"containsText\" text=\"In\" priority=\"2\"><formula>NOT(ISERROR(SEARCH(\"In\",A1)))</formula></cfRule></conditionalFormatting>"
				+ "<conditionalFormatting sqref=\"B1:B3\"><cfRule type=\"colorScale\" priority=\"3\"><colorScale><cfvo type=\"min\"/><cfvo type=\"max\"/>"
				+ "<color rgb=\"FFFF0000\"/><color theme=\"4\"/></colorScale></cfRule><cfRule type=\"iconSet\" priority=\"4\"><iconSet iconSet=\"3Arrows\" reverse=\"1\">"
				+ "<cfvo type=\"percent\" val=\"0\"/><cfvo type=\"percent\" val=\"50\"/></iconSet></cfRule></conditionalFormatting><tableParts><tablePart r:id=\"t1\"/></tableParts>");
		SSheet sheet = book.getSheet(0);
		var first = sheet.getConditionalFormattings().get(0);
		assertEquals(List.of(new CellRegion("A1:A3"), new CellRegion("C1")), first.getRegions());
		var top10 = first.getRules().get(0);
		assertEquals(2, top10.getRank());
		assertTrue(top10.isBottom());
		// dxfId 0 must resolve to the book's very same extra style object, not a copy.
		assertSame(book.getExtraStyleAt(0), top10.getExtraStyle());
		assertEquals("In", first.getRules().get(1).getText());
		assertEquals("NOT(ISERROR(SEARCH(\"In\",A1)))", first.getRules().get(1).getFormula1());
		var second = sheet.getConditionalFormattings().get(1).getRules();
		// FFFF0000 drops its alpha byte to give #ff0000.
		assertEquals(List.of("#ff0000", "#000000"), second.get(0).getColorScale().getColors().stream().map(c -> c.getHtmlColor()).toList(),
				"without a theme part a theme colour falls back to black");
		assertEquals("3Arrows", second.get(1).getIconSet().getType());
		assertTrue(second.get(1).getIconSet().isReverse());
		assertEquals("50", second.get(1).getIconSet().getValueObjects().get(1).getValue());

		var table = sheet.getTables().get(0);
		assertEquals("S!$A$2:$B$3", table.getDataRegion().getReferenceString());
		// The table's displayName becomes a book-level name, looked up with a null sheet, that
		// refers to the same data region.
		assertEquals("S!$A$2:$B$3", book.getNameByName("Stock", null).getRefersToFormula());
		assertEquals(new CellRegion("A1:B3"), table.getAutoFilter().getRegion());
		assertEquals("All", table.getColumns().get(0).getTotalsRowLabel());
		assertTrue(table.getTableStyleInfo().isShowRowStripes());
	}
}
