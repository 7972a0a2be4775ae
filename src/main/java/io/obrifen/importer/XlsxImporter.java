/*
 * Converts an XLSX package, which is a zip of XML parts and media files, into an in-memory
 * spreadsheet book. newXlsxExtractor first reads every zip entry into memory, parses the XML and
 * VML parts into one JSON tree, and wraps that tree in extractor objects. imports then works in a
 * fixed order: the style sheet goes into the cache fields, sheets and tables are created, named
 * ranges are added, and each sheet's rows, columns, drawings, validations, filters, protection,
 * conditional formats and print setup follow. The style caches are filled once and read by every
 * later row, column and cell step. The hyperlink, VML and comment caches are replaced for each
 * sheet before its rows are read.
 */
package io.obrifen.importer;

import io.obrifen.importer.XlsxExtractor.*;
import io.obrifen.json.JSONObject;
import io.obrifen.util.Converter;
import io.obrifen.util.Ref;
import io.obrifen.util.XlsxJsonHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.commons.io.IOUtils;
import org.apache.xmlbeans.impl.values.JavaHexBinaryHolder;
import org.jsoup.nodes.Document;
import org.jsoup.parser.ParseSettings;
import org.jsoup.parser.Parser;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObjectData;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTGraphicalObjectFrame;
import org.w3c.dom.Node;
import org.zkoss.poi.hssf.usermodel.HSSFRichTextString;
import org.zkoss.poi.ss.SpreadsheetVersion;
import org.zkoss.poi.ss.formula.FormulaRenderer;
import org.zkoss.poi.ss.formula.SharedFormula;
import org.zkoss.poi.ss.formula.eval.BoolEval;
import org.zkoss.poi.ss.formula.eval.ErrorEval;
import org.zkoss.poi.ss.formula.eval.NumberEval;
import org.zkoss.poi.ss.formula.eval.StringEval;
import org.zkoss.poi.ss.formula.eval.ValueEval;
import org.zkoss.poi.ss.formula.ptg.FuncVarPtg;
import org.zkoss.poi.ss.formula.ptg.Ptg;
import org.zkoss.poi.ss.usermodel.Cell;
import org.zkoss.poi.ss.usermodel.CellStyle;
import org.zkoss.poi.ss.usermodel.Font;
import org.zkoss.poi.ss.usermodel.RichTextString;
import org.zkoss.poi.ss.usermodel.Workbook;
import org.zkoss.poi.ss.util.CellRangeAddress;
import org.zkoss.poi.xssf.usermodel.XSSFChartX;
import org.zkoss.poi.xssf.usermodel.XSSFClientAnchor;
import org.zkoss.poi.xssf.usermodel.XSSFDrawing;
import org.zkoss.poi.xssf.usermodel.XSSFRichTextString;
import org.zkoss.poi.xssf.usermodel.XSSFWorkbook;
import org.zkoss.util.Locales;
import org.zkoss.util.Pair;
import org.zkoss.zss.model.CellRegion;
import org.zkoss.zss.model.SAutoFilter;
import org.zkoss.zss.model.SAutoFilter.FilterOp;
import org.zkoss.zss.model.SAutoFilter.NFilterColumn;
import org.zkoss.zss.model.SBook;
import org.zkoss.zss.model.SBookSeries;
import org.zkoss.zss.model.SBooks;
import org.zkoss.zss.model.SBorder;
import org.zkoss.zss.model.SBorderLine;
import org.zkoss.zss.model.SCFValueObject;
import org.zkoss.zss.model.SCell;
import org.zkoss.zss.model.SCellStyle;
import org.zkoss.zss.model.SCellStyle.Alignment;
import org.zkoss.zss.model.SCellStyle.VerticalAlignment;
import org.zkoss.zss.model.SChart;
import org.zkoss.zss.model.SChartAxis;
import org.zkoss.zss.model.SColor;
import org.zkoss.zss.model.SColorFilter;
import org.zkoss.zss.model.SColorScale;
import org.zkoss.zss.model.SColumnArray;
import org.zkoss.zss.model.SComment;
import org.zkoss.zss.model.SConditionalFormatting;
import org.zkoss.zss.model.SCustomFilter;
import org.zkoss.zss.model.SCustomFilters;
import org.zkoss.zss.model.SDataBar;
import org.zkoss.zss.model.SDataValidation;
import org.zkoss.zss.model.SDynamicFilter;
import org.zkoss.zss.model.SExtraStyle;
import org.zkoss.zss.model.SFill;
import org.zkoss.zss.model.SFont;
import org.zkoss.zss.model.SFooter;
import org.zkoss.zss.model.SHeader;
import org.zkoss.zss.model.SHyperlink;
import org.zkoss.zss.model.SIconSet;
import org.zkoss.zss.model.SName;
import org.zkoss.zss.model.SNamedStyle;
import org.zkoss.zss.model.SPicture;
import org.zkoss.zss.model.SPrintSetup;
import org.zkoss.zss.model.SRichText;
import org.zkoss.zss.model.SRow;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.SSheetProtection;
import org.zkoss.zss.model.SSheetViewInfo;
import org.zkoss.zss.model.STable;
import org.zkoss.zss.model.STableColumn;
import org.zkoss.zss.model.STableStyle;
import org.zkoss.zss.model.STableStyleElem;
import org.zkoss.zss.model.STableStyleInfo;
import org.zkoss.zss.model.STop10Filter;
import org.zkoss.zss.model.SheetRegion;
import org.zkoss.zss.model.ViewAnchor;
import org.zkoss.zss.model.chart.SGeneralChartData;
import org.zkoss.zss.model.chart.SSeries;
import org.zkoss.zss.model.impl.AbstractBookAdv;
import org.zkoss.zss.model.impl.AbstractCellAdv;
import org.zkoss.zss.model.impl.AbstractDataValidationAdv;
import org.zkoss.zss.model.impl.AbstractFontAdv;
import org.zkoss.zss.model.impl.AbstractSheetAdv;
import org.zkoss.zss.model.impl.BorderImpl;
import org.zkoss.zss.model.impl.BorderLineImpl;
import org.zkoss.zss.model.impl.CFValueObjectImpl;
import org.zkoss.zss.model.impl.ChartAxisImpl;
import org.zkoss.zss.model.impl.ColorFilterImpl;
import org.zkoss.zss.model.impl.ColorImpl;
import org.zkoss.zss.model.impl.ColorScaleImpl;
import org.zkoss.zss.model.impl.ConditionalFormattingImpl;
import org.zkoss.zss.model.impl.ConditionalFormattingRuleImpl;
import org.zkoss.zss.model.impl.CustomFilterImpl;
import org.zkoss.zss.model.impl.CustomFiltersImpl;
import org.zkoss.zss.model.impl.DataBarImpl;
import org.zkoss.zss.model.impl.DynamicFilterImpl;
import org.zkoss.zss.model.impl.ExtraFillImpl;
import org.zkoss.zss.model.impl.ExtraStyleImpl;
import org.zkoss.zss.model.impl.HeaderFooterImpl;
import org.zkoss.zss.model.impl.IconSetImpl;
import org.zkoss.zss.model.impl.NamedStyleImpl;
import org.zkoss.zss.model.impl.RichTextImpl;
import org.zkoss.zss.model.impl.SheetImpl;
import org.zkoss.zss.model.impl.TableColumnImpl;
import org.zkoss.zss.model.impl.TableImpl;
import org.zkoss.zss.model.impl.TableStyleElemImpl;
import org.zkoss.zss.model.impl.TableStyleImpl;
import org.zkoss.zss.model.impl.TableStyleInfoImpl;
import org.zkoss.zss.model.impl.Top10FilterImpl;
import org.zkoss.zss.model.impl.sys.formula.FormulaEngineImpl;
import org.zkoss.zss.model.impl.sys.formula.ParsingBook;
import org.zkoss.zss.model.sys.EngineFactory;
import org.zkoss.zss.model.sys.formula.FormulaEngine;
import org.zkoss.zss.model.sys.formula.FormulaExpression;
import org.zkoss.zss.model.sys.formula.FormulaParseContext;
import org.zkoss.zss.model.util.CellStyleMatcher;
import org.zkoss.zss.range.impl.imexp.AbstractImporter;
import org.zkoss.zss.range.impl.imexp.BookHelper;
import org.zkoss.zss.range.impl.imexp.PoiEnumConversion;
import org.zkoss.zss.range.impl.imexp.UnitUtil;

import static org.zkoss.zss.range.impl.imexp.BookHelper.toHex;


/**
 * One instance keeps all per-import state in its fields, and imports clears or replaces that state
 * at the start of each call, so two imports running at once on the same instance would share those
 * maps and caches.
 */
public class XlsxImporter extends AbstractImporter implements Serializable {
    private static final long serialVersionUID = 20190918160712L;
    private static final Logger _logger = Logger.getLogger(XlsxImporter.class.getName());

    /**
     * Memo from an xf extractor to the style built for it. importCellXf checks this map first, so
     * an xf that many cells, rows or columns point to yields one shared style object rather than
     * one per use.
     */
    protected Map<XlsxXfExtractor, SCellStyle> importedXfs = new HashMap<XlsxXfExtractor, SCellStyle>();
    /**
     * Maps a picture's JSON to the index of its stored picture data in the book. When a later
     * drawing yields an equal PictureJson, importPicture passes that index instead of adding the
     * same bytes a second time.
     */
    protected Map<PictureJson, Integer> importedPictureJson = new HashMap<PictureJson, Integer>();

    /**
     * Parsed tokens of shared-formula master texts, keyed by the formula text alone. Each distinct
     * master text is parsed once per import and then shifted for every cell that uses it; imports
     * empties the map at the start.
     */
    private Map<String, Ptg[]> _sharedFormulaPtgArray = new HashMap<String, Ptg[]>();

    /**
     * The book under construction. imports assigns it before any other step, and every import
     * method writes into it.
     */
    protected SBook book;

    /**
     * Theme parts of the workbook. Every color lookup that resolves theme color indexes receives
     * it; it is null when the package has no theme.
     */
    XlsxThemesExtractor themes;

    XlsxWorkbookExtractor workbookExtractor;

    /**
     * The built-in defined names that hold a sheet's print area and repeated print titles.
     * importPrintArea looks each one up in the scope of the sheet being imported.
     */
    public static final String BUILTIN_PRINT_AREA = "_xlnm.Print_Area";
    public static final String BUILTIN_PRINT_TITLE = "_xlnm.Print_Titles";

    /**
     * Per-sheet lookups keyed by A1 cell references such as "B3". importHyperlinks,
     * importVmlDrawing and importComments replace them for each sheet before its rows are read,
     * and importCell reads them. A null value means the current sheet has none.
     */
    Map<String, XlsxHyperlinkExtractor> hyperlinksCache;
    VmlDrawing vmlDrawingCache;
    Map<String, XlsxCommentExtractor> commentsCache;

    /**
     * Style tables built by importStyleSheet. Each list position matches the index that the styles
     * part and the cells use, so the order in which entries are added must follow the file.
     */
    CellXfs cellXfsCache;
    Colors colorsCache;
    NumFmts numFmtsCache;
    Fonts fontsCache;
    Fills fillsCache;
    Borders bordersCache;
    Drawings drawingsCache;


    /**
     * Builds the book in one pass. Any exception still runs the finally block, which restores the
     * formula-cache flag, the thread locale and the post-processing flag; the partly built book is
     * then not returned.
     */
    @Override
    public SBook imports(InputStream inputStream, String bookName) throws IOException {
        // The instance may already have served an earlier import, so the memo maps from that run
        // are emptied before the new book is created.
        importedXfs.clear();
        cellStyleXfsCache.clear();
        importedPictureJson.clear();
        _sharedFormulaPtgArray.clear();
        book = SBooks.createBook(bookName);

        // The whole package is unzipped and parsed here, before the book is modified. A read or
        // XML failure throws IOException before the try block starts, so none of the flags below
        // has been changed yet.
        workbookExtractor = newXlsxExtractor(inputStream);
        // Switches the thread-local locale to US for the rest of the import, so locale-dependent
        // parsing and formatting follow one fixed convention. The previous value is saved and put
        // back in finally.
        Locale old = Locales.setThreadLocal(Locale.US);
        SBookSeries bookSeries = book.getBookSeries();
        // The series-wide auto cache-clean flag is saved here, turned off before the sheets are
        // created, and restored to this value in finally.
        boolean isCacheClean = bookSeries.isAutoFormulaCacheClean();
        try {
            ((AbstractBookAdv) book).setPostProcessing(true);
            XlsxStyleSheetExtractor styleSheet = workbookExtractor.getStyleSheet();
            themes = workbookExtractor.getThemes();
            // Styles must come before sheets. Row, column and cell imports only look up indexes in
            // the caches that this step fills.
            importStyleSheet(styleSheet);
            setBookType(book);
            bookSeries.setAutoFormulaCacheClean(false);
            importExternalBookLinks(workbookExtractor.getExternalReferences());
            List<XlsxSheetExtractor> sheets = workbookExtractor.getSheets();
            // Creates every sheet, with its tables, before any cell content is read, so all sheets
            // exist and have names by the time named ranges and cell formulas are set.
            importSheets(sheets);
            // Runs after importSheets because a sheet-local name uses localSheetId as an index
            // into the book's sheet list.
            importNamedRange();

            // Pairs the book sheet at position i with the extractor at position i. This relies on
            // importSheets creating the sheets in the same order as the extractor list.
            for (int i = 0; i < sheets.size(); i++) {
                SSheet sheet = book.getSheet(i);
                XlsxSheetExtractor xSheet = sheets.get(i);
                importHyperlinks(xSheet); // before row import
                importVmlDrawing(xSheet); // before row import (before comment import)
                importComments(xSheet);   // before row import
                //rows (including cells)
                for (XlsxRowExtractor xRow : xSheet.getRows()) {
                    importRow(xRow, sheet);
                }
                // Column setup comes after the rows and only changes column arrays, widths and
                // column styles. It does not touch the cells that were just created.
                importColumn(xSheet, sheet);
                importMergedRegions(xSheet, sheet);
                importDrawings(xSheet, sheet);
                importValidation(xSheet, sheet);

                importAutoFilter(xSheet, sheet);
                importSheetProtection(xSheet, sheet);
                importConditionalFormatting(xSheet, sheet);

                // Kept last in the loop. It reads the print-area and print-title names created by
                // importNamedRange and fills the sheet's print setup.
                importPrintArea(xSheet, sheet);
            }
        } finally {
            book.getBookSeries().setAutoFormulaCacheClean(isCacheClean);
            Locales.setThreadLocal(old);
            ((AbstractBookAdv) book).setPostProcessing(false);
        }
        return book;
    }

    /**
     * Copies headers, footers, margins, print options and page setup into the sheet's print setup.
     * Any of these parts may be missing, and each missing part leaves the print setup's existing
     * values in place.
     */
    protected void importPrintArea(XlsxSheetExtractor xSheet, SSheet sheet) {

        SName printArea = book.getNameByName(BUILTIN_PRINT_AREA, sheet.getSheetName());
        SPrintSetup sps = sheet.getPrintSetup();
        //Header and Footer
        XlsxHeaderFootersExtractor headerFooter = xSheet.getHeaderFooter();

        if (headerFooter != null) {
            SSheetViewInfo viewInfo = sheet.getViewInfo();
            sps.setAlignWithMargins(headerFooter.isAlignWithMargins());
            //header
            String[] oddHeaders = XlsxJsonHelper.getParts(headerFooter.getOddHeader());
            String[] oddFooters = XlsxJsonHelper.getParts(headerFooter.getOddFooter());

            // The odd-page header is the view info's own header object, filled in place and then
            // also given to the print setup. Both therefore hold the same instance, while the
            // even-page and first-page variants each get a new HeaderFooterImpl.
            SHeader header = viewInfo.getHeader();

            header.setCenterText(oddHeaders[1]);
            header.setLeftText(oddHeaders[0]);
            header.setRightText(oddHeaders[2]);
            sps.setHeader(header);

            //footer
            SFooter footer = viewInfo.getFooter();
            footer.setCenterText(oddFooters[1]);
            footer.setLeftText(oddFooters[0]);
            footer.setRightText(oddFooters[2]);
            sps.setFooter(footer);

            // Even-page texts are read only when the different-odd-even flag is set. A flag
            // without any text leaves that even header or footer unset.
            if (headerFooter.isDifferentOddEven()) {
                String evenHeaderText = headerFooter.getEvenHeader();
                if (evenHeaderText != null) {
                    SHeader evenHeader = new HeaderFooterImpl();
                    String[] parts = XlsxJsonHelper.getParts(evenHeaderText);
                    evenHeader.setCenterText(parts[1]);
                    evenHeader.setLeftText(parts[0]);
                    evenHeader.setRightText(parts[2]);
                    sps.setEvenHeader(evenHeader);
                }

                String evenFooterText = headerFooter.getEvenFooter();
                if (evenFooterText != null) {
                    SFooter evenFooter = new HeaderFooterImpl();
                    String[] parts = XlsxJsonHelper.getParts(evenFooterText);
                    evenFooter.setCenterText(parts[1]);
                    evenFooter.setLeftText(parts[0]);
                    evenFooter.setRightText(parts[2]);
                    sps.setEvenFooter(evenFooter);
                }
            }

            // Same rule for the first page: a separate header or footer is made only when the flag
            // is on and the text exists.
            if (headerFooter.isDifferentFirst()) {
                String firstHeaderText = headerFooter.getFirstHeader();
                if (firstHeaderText != null) {
                    SHeader firstHeader = new HeaderFooterImpl();
                    String[] parts = XlsxJsonHelper.getParts(firstHeaderText);
                    firstHeader.setCenterText(parts[1]);
                    firstHeader.setLeftText(parts[0]);
                    firstHeader.setRightText(parts[2]);
                    sps.setFirstHeader(firstHeader);
                }
                String firstFooterText = headerFooter.getFirstFooter();
                if (firstFooterText != null) {
                    SFooter firstFooter = new HeaderFooterImpl();
                    String[] parts = XlsxJsonHelper.getParts(firstFooterText);
                    firstFooter.setCenterText(parts[1]);
                    firstFooter.setLeftText(parts[0]);
                    firstFooter.setRightText(parts[2]);
                    sps.setFirstFooter(firstFooter);
                }
            }
            sps.setScaleWithDoc(headerFooter.isScaleWithDoc());
            sps.setDifferentOddEvenPage(headerFooter.isDifferentOddEven());
            sps.setDifferentFirstPage(headerFooter.isDifferentFirst());
        }

        // page margins & orientation
        XlsxPageSetupExtractor pageSetup = xSheet.getPageSetup();
        XlsxPageMarginsExtractor pageMargins = xSheet.getPageMargins();
        XlsxPrintOptionsExtractor printOptions = xSheet.getPrintOptions();

        if (pageMargins != null) {
            sps.setBottomMargin(pageMargins.getBottom());
            sps.setTopMargin(pageMargins.getTop());
            sps.setLeftMargin(pageMargins.getLeft());
            sps.setRightMargin(pageMargins.getRight());
            sps.setHeaderMargin(pageMargins.getHeader());
            sps.setFooterMargin(pageMargins.getFooter());
        }

        if (printOptions != null) {
            sps.setHCenter(printOptions.isHorizontalCentered());
            sps.setVCenter(printOptions.isVerticalCentered());
            sps.setPrintGridlines(printOptions.isGridLines());
            sps.setPrintHeadings(printOptions.isHeadings());
        }

        if (pageSetup != null) {
            sps.setErrorPrintMode(pageSetup.getErrors());
            sps.setFitHeight(pageSetup.getFitToHeight());
            sps.setFitWidth(pageSetup.getFitToWidth());
            // Any orientation other than exactly "landscape", including a missing one, is imported
            // as portrait.
            sps.setLandscape("landscape".equals(pageSetup.getOrientation()));
            // Only the "overThenDown" page order sets left-to-right. A missing or different value
            // gives false.
            sps.setLeftToRight("overThenDown".equals(pageSetup.getPageOrder()));
            sps.setPaperSize(pageSetup.getPaperSize());
            sps.setCommentsMode(pageSetup.getCellComments());
            sps.setScale(pageSetup.getScale());
            // When the file does not ask for its first page number, a page start of 0 is stored
            // instead of getFirstPageNumber.
            sps.setPageStart(pageSetup.isUseFirstPageNumber() ? pageSetup.getFirstPageNumber():0);
        }

        if (printArea != null) {
            sps.setPrintArea(printArea.getRefersToFormula());
        }

        // A single Print_Titles formula can list both repeated rows and repeated columns. It is
        // therefore scanned twice, once for the row range and once for the column range.
        SName printTitle = book.getNameByName(BUILTIN_PRINT_TITLE, sheet.getSheetName());
        if (printTitle != null) {
            String refersToFormula = printTitle.getRefersToFormula();
            if (refersToFormula != null) {
                CellRangeAddress rowrng = getRepeatingRowsOrColumns(refersToFormula, true);
                if (rowrng != null) {
                    sps.setRepeatingRowsTitle(rowrng.getFirstRow(), rowrng.getLastRow());
                }
                CellRangeAddress colrng = getRepeatingRowsOrColumns(refersToFormula, false);
                if (colrng != null) {
                    sps.setRepeatingColumnsTitle(colrng.getFirstColumn(), colrng.getLastColumn());
                }
            }
        }
    }

    //For _xlnm.Print_Titles (name.xml refersToFormulas), the syntax is like 'Sheet1'!$1:$1,'Sheet1'!$B:$B
    private static CellRangeAddress getRepeatingRowsOrColumns(String refs, boolean rows) {
        // Handles each comma-separated part on its own and returns the first part that fits the
        // requested kind, or null if none does. For "'Sheet1'!$1:$1,'Sheet1'!$B:$B" with rows
        // true, the first part is returned, covering rows 0 to 0. With rows false, the first part
        // matches the row test and is skipped, and the second part, column 1, is returned.
        String[] parts = refs.split(",");

        // Ref.MAX_ROW and Ref.MAX_COL are counts, so subtracting one gives the last valid 0-based
        // index. A part whose columns run from 0 to that last index covers whole rows.
        int maxRowIndex = Ref.MAX_ROW - 1;
        int maxColIndex = Ref.MAX_COL - 1;

        for (String part : parts) {
            CellRangeAddress range = CellRangeAddress.valueOf(part);
            // A whole-row part either spans every column or has no column bounds (-1). Such a part
            // enters this branch even when rows is false, and then never reaches the column test
            // below.
            if ((range.getFirstColumn() == 0 && range.getLastColumn() == maxColIndex) ||
                    (range.getFirstColumn() == -1 && range.getLastColumn() == -1)) {
                if (rows) {
                    return range;
                }
            } else if (((range.getFirstRow() == 0 && range.getLastRow() == maxRowIndex) ||
                    (range.getFirstRow() == -1 && range.getLastRow() == -1)) && !rows) {
                return range;
            }
        }
        return null;
    }

    /**
     * Indexes this sheet's hyperlinks by cell reference. When two links name the same cell, the
     * later one in the list replaces the earlier. An empty list sets the cache to null, so
     * importCell skips the lookup entirely.
     */
    protected void importHyperlinks(XlsxSheetExtractor xSheet) {
        List<XlsxHyperlinkExtractor> hyperlinks = xSheet.getHyperlinks();
        if (hyperlinks.isEmpty()) {
            hyperlinksCache = null;
        } else {
            hyperlinksCache = new HashMap<String, XlsxHyperlinkExtractor>();
            for (XlsxHyperlinkExtractor extractor : hyperlinks) {
                hyperlinksCache.put(extractor.getRef(), extractor);
            }
        }
    }

    /**
     * Holds the sheet's legacy VML shapes for the comment import that follows. The cache is reset
     * to null when the sheet has no VML part, so shapes from an earlier sheet are never reused.
     */
    protected void importVmlDrawing(XlsxSheetExtractor xSheet) {
        XlsxVmlDrawingExtractor legacyDrawing = xSheet.getLegacyDrawing();
        if (legacyDrawing != null) {
            vmlDrawingCache = new VmlDrawing(legacyDrawing.getJsonMap(), legacyDrawing.getImageData());
        } else {
            vmlDrawingCache = null;
        }
    }

    /**
     * Indexes this sheet's comments by cell reference and resolves each comment's author and
     * shape. authorId is a position in the authors list; a missing or out-of-range id leaves the
     * author name unset. A shape is attached only when the comment has a shapeId and the sheet has
     * VML. When two comments name the same cell, the later one wins.
     */
    protected void importComments(XlsxSheetExtractor xSheet) {
        XlsxCommentsExtractor comments = xSheet.getComments();
        if (comments != null) {
            List<String> authors = comments.getAuthors();
            List<XlsxCommentExtractor> commentList = comments.getCommentList();
            if (commentList.isEmpty()) {
                commentsCache = null;
            } else {
                commentsCache = new HashMap<String, XlsxCommentExtractor>();
                for (XlsxCommentExtractor extractor : commentList) {
                    Number authorId = extractor.getAuthorId();
                    if (authorId != null && authorId.intValue() < authors.size()) {
                        extractor.setAuthorName(authors.get(authorId.intValue()));
                    }
                    Number shapeId = extractor.getShapeId();
                    if (shapeId != null && vmlDrawingCache != null) {
                        // the shape is looked up by the comment's cell reference
                        extractor.setShape(vmlDrawingCache.getShape(extractor.getRef()));
                    }
                    commentsCache.put(extractor.getRef(), extractor);
                }
            }
        } else {
            commentsCache = null;
        }

    }

    /**
     * The order here is required. Colors come first because fills and borders add to colorsCache
     * and read indexed color 0. importDefaultCellStyles fills cellStyleXfsCache, which
     * importCellXfs reads as the parent list. Extra styles (dxfs) must exist before table styles,
     * because table style elements look them up by dxfId.
     */
    protected void importStyleSheet(XlsxStyleSheetExtractor extractor) {
        importColors(extractor.getColors());
        importNumFmts(extractor.getNumFmts());
        importFonts(extractor.getFonts());
        importFills(extractor.getFills());
        importBorders(extractor.getBorders());
        importDefaultCellStyles(extractor);
        importCellXfs(extractor.getCellXfs());
        importNamedStyles(extractor);
        importExtraStyles(extractor);
        importTableStyles(extractor);
    }

    /**
     * Pairs each cellXf with its parent cellStyleXf before storing it. A cellXf's position in
     * cellXfsCache is the s index that rows, columns and cells use. For example, a cellXf with
     * xfId 3 in a file that has two cellStyleXfs gets a null parent.
     */
    void importCellXfs(List<XlsxXfExtractor> extractors) {
        // remember to merge parent.
        cellXfsCache = new CellXfs();
        if (!extractors.isEmpty()) {
            for (XlsxXfExtractor extractor : extractors) {
                int xfId = extractor.getXfId().intValue();
                XlsxXfExtractor parentXf = xfId < cellStyleXfsCache.size() ? cellStyleXfsCache.get(xfId) : null; // cellStyleXfs may be absent
                cellXfsCache.addCellXf(new XlsxCellXfExtractor(extractor, parentXf));
            }
        }
    }

    /**
     * A non-empty indexedColors list in the styles part is passed as ignoreBuiltin, which replaces
     * the built-in palette, and each entry is added in order so its position is its index. When
     * there is no colors element at all, the default Colors palette is used.
     */
    protected void importColors(XlsxRGBColorsExtractor extractor) {
        if (extractor != null) {
            List<String> indexedColorsList = extractor.getIndexedColors();
            boolean ignoreBuiltin = indexedColorsList != null && !indexedColorsList.isEmpty();
            colorsCache = new Colors(ignoreBuiltin);
            for (String color : indexedColorsList) {
                colorsCache.addIndexedColor(color);
            }
        } else {
            colorsCache = new Colors();
        }
    }

    /**
     * When the styles part declares no custom number formats, only "General" is registered, at id
     * 0. Otherwise each declared format code is stored under its own numFmtId.
     */
    protected void importNumFmts(List<XlsxNumFmtExtractor> extractors) {
        numFmtsCache = new NumFmts();
        if (extractors.isEmpty()) {
            numFmtsCache.addNumFmt("General", 0);
        } else {
            for (XlsxNumFmtExtractor extractor : extractors) {
                numFmtsCache.addNumFmt(extractor.getFormatCode(), extractor.getNumFmtId().intValue());
            }
        }
    }

    /**
     * Fonts are stored in file order, so each list position is the fontId used by xfs. Each font
     * is converted once here, and cell styles and rich-text runs reuse the converted object.
     */
    protected void importFonts(List<XlsxFontExtractor> extractors) {
        fontsCache = new Fonts();
        for (XlsxFontExtractor font : extractors) {
            fontsCache.addFont(font, createZssFont(font));
        }
    }

    /**
     * Only pattern fills are added, and both of their resolved colors are also recorded in
     * colorsCache. When the file has no fills, two defaults are added at positions 0 and 1, "none"
     * and "gray125". They use the theme's lt1 and dk1 as foreground and background, or "#ffffff"
     * and "#000000" when there is no theme or color scheme.
     */
    protected void importFills(List<XlsxFillExtractor> extractors) {
        fillsCache = new Fills();
        if (!extractors.isEmpty()) {
            for (XlsxFillExtractor extractor : extractors) {
                if (extractor instanceof XlsxPatternExtractor) {
                    XlsxPatternExtractor fill = (XlsxPatternExtractor) extractor;
                    String fgColor = getForegroundHTMLColor(fill.getFgColor(), themes, this);
                    String bgColor = getBackgroundHTMLColor(fill.getBgColor(), themes, this);
                    fillsCache.addFill(new Fills.PatternFill(fill.getPatternType(), fgColor, bgColor));
                    colorsCache.addColor(fgColor);
                    colorsCache.addColor(bgColor);
                }
            }
        } else if (themes != null) {
            XlsxClrSchemeExtractor clrScheme = themes.getClrScheme();
            if (clrScheme != null) {
                fillsCache.addFill(new Fills.PatternFill("none", clrScheme.getLt1(), clrScheme.getDk1()));
                fillsCache.addFill(new Fills.PatternFill("gray125", clrScheme.getLt1(), clrScheme.getDk1()));
            } else {
                fillsCache.addFill(new Fills.PatternFill("none", "#ffffff", "#000000"));
                fillsCache.addFill(new Fills.PatternFill("gray125", "#ffffff", "#000000"));
            }
        } else {
            fillsCache.addFill(new Fills.PatternFill("none", "#ffffff", "#000000"));
            fillsCache.addFill(new Fills.PatternFill("gray125", "#ffffff", "#000000"));
        }

    }

    /**
     * With no border entries, one default border is created at index 0. Its left, top, right,
     * bottom and diagonal sides are all "none" in indexed color 0, its vertical and horizontal
     * sides are null, and every flag is false.
     */
    protected void importBorders(List<XlsxBorderExtractor> extractors) {
        bordersCache = new Borders();
        if (!extractors.isEmpty()) {
            for (XlsxBorderExtractor extractor : extractors) {
                bordersCache.addBorder(createBorder(extractor));
            }
        } else {
            Borders.BorderPr defaultBorderPr = new Borders.BorderPr("none", getHTMLColorFromHex(colorsCache.getIndexColorByIndex(0)));
            bordersCache.addBorder(new Borders.Border(false, false, false, defaultBorderPr, defaultBorderPr,
                    defaultBorderPr, defaultBorderPr, defaultBorderPr, null, null));
        }
    }

    /**
     * Converts all seven sides of one border, keeping the diagonal-up, diagonal-down and outline
     * flags. A side missing from the file becomes null, and null here means the style sets nothing
     * for that side.
     */
    private Borders.Border createBorder(XlsxBorderExtractor extractor) {
        boolean diagonalUp = extractor.isDiagonalUp();
        boolean diagonalDown = extractor.isDiagonalDown();
        boolean outline = extractor.isOutline();

        Borders.BorderPr left = createBorderPr(extractor.getLeft());
        Borders.BorderPr top = createBorderPr(extractor.getTop());
        Borders.BorderPr right = createBorderPr(extractor.getRight());
        Borders.BorderPr bottom = createBorderPr(extractor.getBottom());
        Borders.BorderPr diagonal = createBorderPr(extractor.getDiagonal());
        Borders.BorderPr vertical = createBorderPr(extractor.getVertical());
        Borders.BorderPr horizontal = createBorderPr(extractor.getHorizontal());

        return new Borders.Border(diagonalUp, diagonalDown, outline, left, top, right, bottom, diagonal, vertical, horizontal);
    }

    /**
     * Three outcomes: an absent side gives null; a side with neither color nor style gives "none"
     * in indexed color 0; otherwise the side keeps its style and its color is resolved with black
     * as the default. That resolved color is also added to colorsCache.
     */
    private Borders.BorderPr createBorderPr(XlsxBorderPrExtractor extractor) {
        if (extractor == null) {
            return null;
        } else if ((extractor.getColor() == null && extractor.getStyle() == null)) {
            return new Borders.BorderPr("none", getHTMLColorFromHex(colorsCache.getIndexColorByIndex(0)));
        } else {
            String fontHTMLColor = getBorderHTMLColor(extractor.getColor(), themes, this);
            colorsCache.addColor(fontHTMLColor);
            return new Borders.BorderPr(extractor.getStyle(), fontHTMLColor);
        }
    }

    /**
     * Creates the sheet's auto filter over the range in the filter's ref, such as "A1:D20", and
     * then copies each filter column's criteria.
     */
    protected void importAutoFilter(XlsxSheetExtractor xSheet, SSheet sheet) {
        XlsxAutoFilterExtractor xAutoFilter = xSheet.getAutoFilter();
        if (xAutoFilter != null) {
            String ref = xAutoFilter.getRef();
            CellRegion cellRegion = new CellRegion(ref);
            SAutoFilter autoFilter = sheet.createAutoFilter(cellRegion);
            importAutoFilterColumns(xAutoFilter, autoFilter);
        }
    }

    /**
     * The empty-string password marks the sheet as protected, and null marks it as unprotected.
     * This must happen before importPassword, which may then store a hash from the file. Every
     * individual permission flag is copied afterwards whether or not the sheet flag is set.
     */
    protected void importSheetProtection(XlsxSheetExtractor xSheet, SSheet sheet) {
        // TODO need to handle with or without password.
        XlsxSheetProtectionExtractor sheetProtection = xSheet.getSheetProtection();
        if (sheetProtection != null) {
            sheet.setPassword(sheetProtection.isSheet() ? "" : null);
            importPassword(sheetProtection, sheet);
            SSheetProtection ssp = sheet.getSheetProtection();
            ssp.setAutoFilter(sheetProtection.isAutoFilter());
            ssp.setDeleteColumns(sheetProtection.isDeleteColumns());
            ssp.setDeleteRows(sheetProtection.isDeleteRows());
            ssp.setFormatCells(sheetProtection.isFormatCells());
            ssp.setFormatColumns(sheetProtection.isFormatColumns());
            ssp.setFormatRows(sheetProtection.isFormatRows());
            ssp.setInsertColumns(sheetProtection.isInsertColumns());
            ssp.setInsertHyperlinks(sheetProtection.isInsertHyperlinks());
            ssp.setInsertRows(sheetProtection.isInsertRows());
            ssp.setPivotTables(sheetProtection.isPivotTables());
            ssp.setSort(sheetProtection.isSort());
            ssp.setObjects(sheetProtection.isObjects());
            ssp.setScenarios(sheetProtection.isScenarios());
            ssp.setSelectLockedCells(sheetProtection.isSelectLockedCells());
            ssp.setSelectUnlockedCells(sheetProtection.isSelectUnlockedCells());
        }
    }

    /**
     * Each validation is created with no regions and then filled in. Its regions come from sqref,
     * split on single spaces: "A1:A5 C3" gives two regions. The LinkedHashSet keeps the file order
     * and drops repeated references. The in-cell dropdown flag is copied only for LIST
     * validations.
     */
    protected void importValidation(XlsxSheetExtractor xSheet, SSheet sheet) {
        XlsxDataValidationsExtractor dataValidations = xSheet.getDataValidations();
        if (dataValidations != null) {
            for (XlsxDataValidationExtractor extractor : dataValidations.getValidations()) {
                SDataValidation dataValidation = sheet.addDataValidation(null, null);
                dataValidation.setOperatorType(extractor.getOperator());
                dataValidation.setValidationType(extractor.getType());
                ((AbstractDataValidationAdv) dataValidation).setEscapedFormulas(extractor.getFormula1(), extractor.getFormula2());
                dataValidation.setIgnoreBlank(extractor.isAllowBlank());
                dataValidation.setErrorTitle(extractor.getErrorTitle());
                dataValidation.setErrorMessage(extractor.getError());
                dataValidation.setAlertStyle(extractor.getErrorStyle());
                dataValidation.setInputTitle(extractor.getPromptTitle());
                dataValidation.setInputMessage(extractor.getPrompt());
                if (dataValidation.getValidationType() == SDataValidation.ValidationType.LIST) {
                    dataValidation.setInCellDropdown(extractor.isShowDropDown());
                }
                dataValidation.setShowError(extractor.isShowErrorMessage());
                dataValidation.setShowInput(extractor.isShowInputMessage());
                LinkedHashSet<CellRegion> regions = new LinkedHashSet<>();
                for (String ref : extractor.getSqref().split(" ")) {
                    regions.add(new CellRegion(ref));
                }
                dataValidation.setRegions(regions);
            }
        }


    }

    /**
     * Walks the merge list from last to first. A region that overlaps an already added merged area
     * is logged and dropped, so among overlapping entries the one later in the file is kept. For
     * example, with "A1:B2" and "B2:C3", B2:C3 is added first and A1:B2 is dropped.
     */
    protected void importMergedRegions(XlsxSheetExtractor xSheet, SSheet sheet) {
        SheetImpl sheetImpl = ((SheetImpl)sheet);
        List<String> mergeCells = xSheet.getMergeCells();
        for(int i = mergeCells.size(); --i>=0; ){
            Ref mergeRef = Converter.a1ToRef(mergeCells.get(i));
            CellRegion r = new CellRegion(mergeRef.getTop(), mergeRef.getLeft(),
                    mergeRef.getBottom(), mergeRef.getRight());
            CellRegion overlapped = sheetImpl.checkMergedRegion(r);
            if (overlapped != null) {
                _logger.warning("Drop the region " + r + " which is overlapped with existing merged area "
                        + overlapped + ".");
            } else {
                sheetImpl.addDirectlyMergedRegion(r);
            }
        }
    }

    /**
     * Only charts and pictures are imported from the sheet's drawings. Any other shape kind in the
     * list is passed over.
     */
    protected void importDrawings(XlsxSheetExtractor xSheet, SSheet sheet) {
        XlsxDrawingsExtractor drawings = xSheet.getDrawings();
        if (drawings != null) {
            for (ShapeJson shapeJson : drawings.getDrawingsJson()) {
                if (shapeJson instanceof ChartSpaceJson) {
                    importChart((ChartSpaceJson) shapeJson, xSheet, sheet);
                } else if (shapeJson instanceof PictureJson) {
                    importPicture((PictureJson) shapeJson, xSheet, sheet);
                }
            }
        }
    }

    /**
     * Looks through the graphic data's child elements for the first one named "chart" and reads
     * its relationship id attribute. If no such child exists, chartId stays null when the chart
     * object is built.
     */
    protected XSSFChartX createXSSFChartX(XSSFDrawing patriarch, CTGraphicalObjectFrame gfrm,
                                          XSSFClientAnchor xanchor) {
        String name = gfrm.getNvGraphicFramePr().getCNvPr().getName();
        CTGraphicalObject gobj = gfrm.getGraphic();
        CTGraphicalObjectData gdata = gobj.getGraphicData();

        String chartId = null;

        // search for chart id
        for (Node child = gdata.getDomNode().getFirstChild();
             child != null;
             child = child.getNextSibling()) {
            if ("chart".equals(child.getLocalName())) {
                chartId = child
                        .getAttributes()
                        .getNamedItemNS(
                                "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                                "id").getNodeValue();
                break;
            }
        }

        return new XSSFChartX(patriarch, xanchor, name, chartId);
    }

    /**
     * The first time a picture is seen, its bytes are added with a format taken from the file
     * extension, and the resulting data index is remembered. Later equal pictures are added by
     * that index, so the data is stored once. An extension with no matching format skips the
     * picture entirely.
     */
    protected void importPicture(PictureJson pictureJson, XlsxSheetExtractor xSheet, SSheet sheet) {
        Integer picDataIx = importedPictureJson.get(pictureJson);
        if (picDataIx != null) {
            sheet.addPicture(picDataIx, toViewAnchor(pictureJson, sheet));
        } else {
            SPicture.Format format = SPicture.Format.valueOfFileExtension(pictureJson.fileType);
            if (format != null) {
                SPicture pic = sheet.addPicture(format, pictureJson.getPictureData(), toViewAnchor(pictureJson, sheet));

                importedPictureJson.put(pictureJson, pic.getPictureData().getIndex());
            }
        }
    }

    /**
     * The anchor starts at the drawing's from-row and from-column. Its size is computed in pixels
     * from the sheet's current column widths and row heights, and its offsets are the from-offsets
     * converted from EMU.
     */
    protected ViewAnchor toViewAnchor(ShapeJson shapeJson, SSheet sheet) {

        int width = getAnchorWidthInPx(shapeJson, sheet);
        int height = getAnchorHeightInPx(shapeJson, sheet);

        ViewAnchor viewAnchor = new ViewAnchor(shapeJson.getFromRow(), shapeJson.getFromCol(), width, height);
        viewAnchor.setXOffset(getXoffsetInPixel(shapeJson));
        viewAnchor.setYOffset(getYoffsetInPixel(shapeJson));
        return viewAnchor;
    }

    /**
     * Width in pixels equals the part of the first column to the right of the start offset, plus
     * every whole column in between, plus the offset into the last column. Example: first column 1
     * is 64px wide with a 10px offset, the last column is 3 with a 20px offset, and column 2 is
     * 64px wide: 54 + 20 + 64 = 138. Inside a single column the result is the end offset minus the
     * start offset, made positive with Math.abs.
     */
    protected int getAnchorWidthInPx(ShapeJson shapeJson, SSheet sheet) {
        int firstColumn = shapeJson.getFromCol();
        int firstColumnWidth = sheet.getColumn(firstColumn).getWidth();
        int offsetInFirstColumn = UnitUtil.emuToPx(shapeJson.getFromColOff());
        int anchorWidthInFirstColumn = firstColumnWidth - offsetInFirstColumn;
        int anchorWidthInLastColumn = UnitUtil.emuToPx(shapeJson.getToColOff());
        int lastColumn = shapeJson.getToCol();
        int width = (firstColumn == lastColumn) ? anchorWidthInLastColumn - offsetInFirstColumn :
                anchorWidthInFirstColumn + anchorWidthInLastColumn;
        width = Math.abs(width);
        for (int j = firstColumn + 1; j < lastColumn; j++) {
            width += sheet.getColumn(j).getWidth();
        }
        return width;
    }

    /**
     * Height follows the same rule as width, using rows. Example: first row 2 is 20px high with a
     * 5px offset, the last row is 4 with an 8px offset, and row 3 is 20px high: 15 + 8 + 20 = 43.
     * When both ends are in one row, the result is the end offset minus the start offset.
     */
    protected int getAnchorHeightInPx(ShapeJson shapeJson, SSheet sheet) {
        int firstRow = shapeJson.getFromRow();
        int offsetInFirstRow = UnitUtil.emuToPx(shapeJson.getFromRowOff());
        int firstRowHeight = sheet.getRow(firstRow).getHeight();
        int anchorHeightInFirstRow = firstRowHeight - offsetInFirstRow;
        int lastRow = shapeJson.getToRow();
        int anchorHeightInLastRow = UnitUtil.emuToPx(shapeJson.getToRowOff());

        int height = (lastRow == firstRow) ? anchorHeightInLastRow - offsetInFirstRow
                : anchorHeightInFirstRow + anchorHeightInLastRow;
        height = Math.abs(height);
        for (int row = firstRow + 1; row < lastRow; row++) {
            height += sheet.getRow(row).getHeight();
        }
        return height;
    }

    /**
     * Both offsets come from the from-anchor only, converted from EMU to pixels. They place the
     * drawing inside its top-left cell.
     */
    protected int getXoffsetInPixel(ShapeJson shapeJson) {
        return UnitUtil.emuToPx(shapeJson.getFromColOff());
    }

    protected int getYoffsetInPixel(ShapeJson shapeJson) {
        return UnitUtil.emuToPx(shapeJson.getFromRowOff());
    }


    /**
     * The 3D variants share their 2D chart type, and threeD is set later from whether the file has
     * a view3D element. Unsupported types return before any chart is added. Bubble and scatter
     * charts import their XYZ or XY series right away. The other types keep categoryData and
     * import it after the title, 3D and legend settings.
     */
    protected void importChart(ChartSpaceJson chartSpaceJson, XlsxSheetExtractor xSheet, SSheet sheet) {

        ViewAnchor viewAnchor = toViewAnchor(chartSpaceJson, sheet);
        SChart chart;
        List<? extends CategorySeriesJson> categoryData;
        switch (chartSpaceJson.getChartType()) {
            case AREA:
            case AREA_3D:
                chart = sheet.addChart(SChart.ChartType.AREA, viewAnchor);
                categoryData = (List<? extends CategorySeriesJson>) chartSpaceJson.getSeries();

                chart.setGrouping(toChartGrouping(chartSpaceJson.getGrouping()));
                break;
            case BAR:
            case BAR_3D: {
                chart = sheet.addChart(SChart.ChartType.BAR, viewAnchor);
                // BAR and COLUMN differ only in bar direction. Both get the grouping and the bar
                // overlap derived from that grouping.
                chart.setBarDirection(SChart.BarDirection.HORIZONTAL);
                SChart.ChartGrouping chartGrouping = toChartGrouping(chartSpaceJson.getGrouping());
                chart.setBarOverlap(toBarOverlap(chartSpaceJson, chartGrouping));
                categoryData = (List<? extends CategorySeriesJson>) chartSpaceJson.getSeries();

                chart.setGrouping(toChartGrouping(chartSpaceJson.getGrouping()));
                break;
            }
            case COLUMN:
            case COLUMN_3D: {
                chart = sheet.addChart(SChart.ChartType.COLUMN, viewAnchor);
                chart.setBarDirection(SChart.BarDirection.VERTICAL);
                SChart.ChartGrouping chartGrouping = toChartGrouping(chartSpaceJson.getGrouping());
                chart.setBarOverlap(toBarOverlap(chartSpaceJson, chartGrouping));
                categoryData = (List<? extends CategorySeriesJson>) chartSpaceJson.getSeries();

                chart.setGrouping(toChartGrouping(chartSpaceJson.getGrouping()));
                break;
            }
            case BUBBLE: {
                chart = sheet.addChart(SChart.ChartType.BUBBLE, viewAnchor);
                categoryData = null;
                List<XYZSeriesJson> xyzSeries = (List<XYZSeriesJson>) chartSpaceJson.getSeries();
                importXyzSeries(xyzSeries, (SGeneralChartData) chart.getData());
                break;
            }
            // Doughnut and pie charts get no grouping; only their category series are imported
            // further down.
            case DOUGHNUT:
                chart = sheet.addChart(SChart.ChartType.DOUGHNUT, viewAnchor);
                categoryData = (List<? extends CategorySeriesJson>) chartSpaceJson.getSeries();
                break;
            case LINE:
            case LINE_3D:
                chart = sheet.addChart(SChart.ChartType.LINE, viewAnchor);
                categoryData = (List<? extends CategorySeriesJson>) chartSpaceJson.getSeries();

                chart.setGrouping(toChartGrouping(chartSpaceJson.getGrouping()));
                break;
            case PIE:
            case PIE_3D:
                chart = sheet.addChart(SChart.ChartType.PIE, viewAnchor);
                categoryData = (List<? extends CategorySeriesJson>) chartSpaceJson.getSeries();
                break;
            case SCATTER:
                chart = sheet.addChart(SChart.ChartType.SCATTER, viewAnchor);
                categoryData = null;
                importXySeries((List<XYSeriesJson>) chartSpaceJson.getSeries(), (SGeneralChartData) chart.getData());
                break;
            default:
                return;
        }

        if (chartSpaceJson.hasTitle()) {
            chart.setTitle(chartSpaceJson.getTitle());
        }

        // isThreeD returns true only when a view3D element was present, so getView3D in the block
        // below is read only in that case.
        chart.setThreeD(chartSpaceJson.isSetView3D());

        // copy the 3D view properties
        if (chart.isThreeD()) {
            View3DJson view3DJson = chartSpaceJson.getView3D();
            chart.setRotX(view3DJson.getRotX());
            chart.setRotY(view3DJson.getRotY());
            chart.setPerspective(view3DJson.getPerspective());
            chart.setHPercent(view3DJson.getHPercent());
            chart.setDepthPercent(view3DJson.getDepthPercent());
            chart.setRightAngleAxes(view3DJson.isRightAngleAxes());
        }

        // With no legend style the chart keeps its default legend position. A present style is
        // mapped by toChartLegendPosition.
        LegendStyle legendStyle = chartSpaceJson.getLegendStyle();
        if (legendStyle != null) {
            chart.setLegendPosition(toChartLegendPosition(legendStyle.getLegendPosition()));
        }

        if (categoryData != null) {
            importSeries(categoryData, (SGeneralChartData) chart.getData());
        }

        importAxis(chartSpaceJson, chart);

        chart.setPlotOnlyVisibleCells(chartSpaceJson.isPlotOnlyVisibleCells());
    }

    /**
     * Null input and unrecognized strings both map to STANDARD, so an unusual grouping value never
     * stops the chart import.
     */
    public SChart.ChartGrouping toChartGrouping(String grouping) {
        if (grouping == null) {
            return SChart.ChartGrouping.STANDARD;
        }
        switch (grouping) {
            case "stacked":
                return SChart.ChartGrouping.STACKED;
            case "percentStacked":
                return SChart.ChartGrouping.PERCENT_STACKED;
            case "clustered":
                return SChart.ChartGrouping.CLUSTERED;
            case "standard":
                return SChart.ChartGrouping.STANDARD;
            default:
                return SChart.ChartGrouping.STANDARD;
        }
    }

    // without an explicit overlap, stacked groupings overlap fully; others don't overlap
    private int toBarOverlap(ChartSpaceJson chartSpaceJson, SChart.ChartGrouping chartGrouping) {
        // An explicit overlap from the file, including a negative one such as -25, is returned
        // unchanged.
        Integer barOverlap = chartSpaceJson.getBarOverlap();
        if (barOverlap != null) {
            return barOverlap.intValue();
        }
        switch (chartGrouping) {
            case STACKED:
            case PERCENT_STACKED:
                return 100;
            default:
                return 0;
        }
    }

    /**
     * Maps the single-letter OOXML legend codes. Anything other than l, t, tr or b, including "r",
     * gives RIGHT.
     */
    private SChart.ChartLegendPosition toChartLegendPosition(String legendPosition) {
        switch (legendPosition) {
            case "l":
                return SChart.ChartLegendPosition.LEFT;
            case "t":
                return SChart.ChartLegendPosition.TOP;
            case "tr":
                return SChart.ChartLegendPosition.TOP_RIGHT;
            case "b":
                return SChart.ChartLegendPosition.BOTTOM;
            case "r":
            default: // r, default to right
                return SChart.ChartLegendPosition.RIGHT;
        }
    }

    /**
     * The categories formula comes from the first series only and applies to all series in the
     * chart. Each series then gets its name formula and value formula. An empty list adds no
     * series and sets no categories.
     */
    protected void importSeries(List<? extends CategorySeriesJson> seriesList, SGeneralChartData chartData) {
        CategorySeriesJson firstSeries = seriesList.isEmpty() ? null : seriesList.get(0);
        if (firstSeries != null) {
            chartData.setCategoriesFormula(firstSeries.getCategoryFormula());
        }

        for (int i = 0; i < seriesList.size(); i++) {
            CategorySeriesJson sourceSeries = seriesList.get(i);
            SSeries series = chartData.addSeries();
            series.setFormula(getTitleFormula(sourceSeries, i), sourceSeries.getValueFormula());
        }
    }

    /**
     * Each scatter series gets a name plus separate X and Y value formulas. Series without a title
     * are named from their position in the list.
     */
    protected void importXySeries(List<? extends XYSeriesJson> seriesList, SGeneralChartData chartData) {
        for (int i = 0; i < seriesList.size(); i++) {
            XYSeriesJson sourceSeries = seriesList.get(i);
            SSeries series = chartData.addSeries();
            series.setXYFormula(getTitleFormula(sourceSeries, i), sourceSeries.getXFormula(),
                    sourceSeries.getYFormula());
        }
    }

    /**
     * Value axes are added before category axes. Each keeps its id, minimum, maximum and number
     * format, and a null list of either kind is skipped.
     */
    protected void importAxis(ChartSpaceJson chartSpaceJson, SChart chart) {
        List<ValueAxisJson> valueAxises = chartSpaceJson.getValueAxises();
        List<CategoryAxisJson> categoryAxises = chartSpaceJson.getCategoryAxises();
        if (valueAxises != null) {
            for (ValueAxisJson valueAxis : valueAxises) {
                SChartAxis saxis = new ChartAxisImpl(valueAxis.getId(),
                        SChartAxis.SChartAxisType.VALUE, valueAxis.getMinimum(),
                        valueAxis.getMaximum(), valueAxis.getFormatCode());
                chart.addValueAxis(saxis);
            }
        }
        if (categoryAxises != null) {
            for (CategoryAxisJson categoryAxis : categoryAxises) {
                SChartAxis saxis = new ChartAxisImpl(categoryAxis.getId(),
                        SChartAxis.SChartAxisType.CATEGORY, categoryAxis.getMinimum(),
                        categoryAxis.getMaximum(), categoryAxis.getFormatCode());
                chart.addCategoryAxis(saxis);
            }
        }
    }

    /**
     * Bubble series carry a third formula, Z, next to X and Y. The name follows the same fallback
     * as the other series kinds.
     */
    protected void importXyzSeries(List<? extends XYZSeriesJson> seriesList, SGeneralChartData chartData) {
        for (int i = 0; i < seriesList.size(); i++) {
            XYZSeriesJson sourceSeries = seriesList.get(i);

            String nameExpression = getTitleFormula(sourceSeries, i);
            String xValueExpression = sourceSeries.getXFormula();
            String yValueExpression = sourceSeries.getYFormula();
            String zValueExpression = sourceSeries.getZFormula();

            SSeries series = chartData.addSeries();
            series.setXYZFormula(nameExpression, xValueExpression, yValueExpression, zValueExpression);
        }
    }

    /**
     * A title that is a cell reference is returned as its formula. A literal title is wrapped in
     * double quotes to make a string formula. With no title, the 0-based index gives a name, so
     * index 0 becomes "\"Series1\"".
     */
    protected String getTitleFormula(SeriesJson seriesJson, int seriesIndex) {
        if (seriesJson.hasTitle()) {
            if (seriesJson.isReference()) {
                return seriesJson.getTitleFormula(); // already quoted formula
            }
            return "\"" + seriesJson.getTitleText() + "\"";
        }

        return "\"Series" + (seriesIndex + 1) + "\"";
    }

    // Columns
    protected void importColumn(XlsxSheetExtractor xSheet, SSheet sheet) {
        List<XlsxColExtractor> cols = xSheet.getCols();
        if (cols.isEmpty()) {
            return;
        }

        int charWidth = ((AbstractBookAdv) book).getCharWidth();
        double defaultColWidth = getXlsxDefaultColumnWidth(xSheet, charWidth);
        int defaultWidth = UnitUtil.xssfDefaultColumnWidthToPx(defaultColWidth, charWidth);
        for (XlsxColExtractor col : cols) {
            int min = col.getMin(); // 1-based
            int max = col.getMax(); // 1-based
            SColumnArray columnArray = sheet.setupColumnArray(min - 1, max - 1);
            boolean hidden = col.isHidden();
            columnArray.setHidden(hidden);
            Number colWdh = col.getWidth();
            if (colWdh == null) {
                colWdh = defaultColWidth * 256d;
            } else {
                colWdh = colWdh.doubleValue() * 256d;
            }

            // Example: with a default of 9.142857, a column without a width gets 2340.57 units,
            // matches the default, and ends up at defaultWidth, so no width is set. A width of 20
            // gives 5120 units, which goes through fileChar256ToPx.
            int width = colWdh.doubleValue() == defaultColWidth * 256d ?
                    UnitUtil.xssfDefaultColumnWidthToPx((double) colWdh / 256d, charWidth) :
                    UnitUtil.fileChar256ToPx(colWdh.intValue(), charWidth);

            // set to hidden col will trigger automatically (reset to 0)
            if (!hidden && width != defaultWidth) {
                columnArray.setWidth(width);
            }
            // A column is marked custom when the file says so, or when its computed pixel width
            // differs from the sheet default.
            columnArray.setCustomWidth(col.isCustomWidth() || width != defaultWidth);

            int style = col.getStyle();
            if (style >= 0) {
                columnArray.setCellStyle(importCellXf(cellXfsCache.getCellXfAt(style), false));
            }
        }
    }

    /**
     * Default width in characters, by priority: an explicit defaultColWidth, then a width derived
     * from baseColWidth, then 9.142857. importSheet computes the sheet default with the same rule
     * inline, and importColumn compares against this result, so the two must stay in step.
     */
    private double getXlsxDefaultColumnWidth(XlsxSheetExtractor extractor, int charWidth) {
        XlsxSheetFormatPrExtractor sheetFormatPr = extractor.getSheetFormatPr();
        double XSSF_DEFAULT_COL_WIDTH = 9.142857d;

        if (sheetFormatPr == null) {
            //default value
            return XSSF_DEFAULT_COL_WIDTH;
        }
        Number defaultColWidth = sheetFormatPr.getDefaultColWidth();
        if (defaultColWidth != null) {
            return defaultColWidth.doubleValue();
        } else {
            //if defaultColWidth not defined, get value of defaultColWidth by baseColWidth
            return sheetFormatPr.isSetBaseColWidth() ?
                    geDefaultColumnWidthPerBaseColWidth(sheetFormatPr.getBaseColWidth(), charWidth) : XSSF_DEFAULT_COL_WIDTH;
        }
    }

    /**
     * Turns a base width in characters into pixels with the book's character width, then back into
     * character units. The result is a fractional default width comparable with defaultColWidth.
     */
    public double geDefaultColumnWidthPerBaseColWidth(int baseWidth, int charWidth) {
        int defaultPx = UnitUtil.defaultColumnWidthToPx(baseWidth, charWidth);
        return UnitUtil.pxToCTChar(defaultPx, charWidth);
    }

    // Rows
    protected SRow importRow(XlsxRowExtractor xRow, SSheet sheet) {
        SRow row = sheet.getRow(xRow.getIndex());
        float rh = xRow.getRowHeight(); // in points, -1 if not set

        row.setHeight(rh == -1 ? sheet.getDefaultRowHeight() :
                UnitUtil.twipToPx((short) (rh * 20)));

        Boolean isCustomHeight = xRow.isCustomHeight();
        if (isCustomHeight != null) {
            row.setCustomHeight(isCustomHeight);
        }
        Boolean isHidden = xRow.isHidden();
        if (isHidden != null) {
            row.setHidden(isHidden);
        }
        int sIndex = xRow.getStyle();
        if (sIndex > -1) {
            row.setCellStyle(importCellXf(cellXfsCache.getCellXfAt(sIndex), false));
        }

        for (XlsxCellExtractor xCell : xRow.getCells()) {
            importCell(xCell, xRow.getIndex(), sheet);
        }

        return row;
    }

    /**
     * A formula element takes priority over the declared type, so the cell is handled as "f", and
     * the declared type then describes only the cached result. The cell style is looked up by its
     * s index, with inStyleTable passed as true here, while rows and columns pass false.
     */
    protected SCell importCell(XlsxCellExtractor xCell, int row, SSheet sheet) {
        int cellIndex = xCell.index;
        SCell cell = sheet.getCell(row, cellIndex);

        int sIndex = xCell.getStyle();
        if (sIndex > -1) {
            cell.setCellStyle(importCellXf(cellXfsCache.getCellXfAt(sIndex), true));
        }
        XlsxFormulaExtractor xCellFormula = xCell.getFormula();
        String cellType = (xCellFormula != null) ? "f" : xCell.getType();

        switch (cellType) {
            case "n":
                cell.setNumberValue(Double.parseDouble((String) xCell.getValue()));
                break;
            case "inlineStr": /* Cell containing an (inline) rich string, i.e., not using the shared string table.*/
            {
                XlsxRichTextExtractor xRichText = xCell.getRichTextInline();
                if (xRichText != null) {
                    SRichText richText = cell.setupRichTextValue();
                    importRichText(xRichText, richText);
                }
                break;
            }
            case "s": /* Cell containing a shared string. */
            case "str": /* Cell containing a formula string. */
            {
                Object xCellValue = xCell.getValue();
                // A shared string may resolve to rich text with runs or to a plain String, and the
                // two cases are stored differently on the cell.
                if (xCellValue instanceof XlsxRichTextExtractor) {
                    SRichText richText = cell.setupRichTextValue();
                    importRichText((XlsxRichTextExtractor) xCellValue, richText);
                } else {
                    cell.setStringValue((String) xCellValue);
                }
                break;
            }
            case "b":
                // A missing or unreadable boolean value falls back to false.
                cell.setBooleanValue(XlsxJsonHelper.toBoolean(xCell.getValue(), false));
                break;
            case "f": {
                // A plain String is the formula itself. Otherwise the value is a Pair holding a
                // shared formula's master reference and master text, and it is rebuilt for this
                // cell.
                Object formulaValue = xCellFormula.getValue();
                String formula;
                if (formulaValue instanceof String) {
                    formula = (String) formulaValue;
                    cell.setFormulaValue(formula);
                } else {
                    // shared formula: (ref of the master cell, master formula)
                    String refText = (String) ((Pair) formulaValue).x;
                    formula = (String) ((Pair) formulaValue).y;
                    Ref sharedRef = Converter.a1ToRef(refText);
                    ParsingBook fpb = new ParsingBook(book);

                    SharedFormula sf = new SharedFormula(SpreadsheetVersion.EXCEL2007);

                    FormulaParseContext formulaCtx = new FormulaParseContext(book, sheet, cell, sheet.getSheetName(), null, Locale.US);
                    FormulaEngine fe = EngineFactory.getInstance().createFormulaEngine();
                    // The parse cache is keyed by the formula text alone, so the same master text
                    // on any sheet reuses the tokens from its first parse.
                    Ptg[] ptgs = _sharedFormulaPtgArray.get(formula);
                    if (ptgs == null) {
                        ptgs = ((FormulaEngineImpl) fe).parse(formula, fpb, book.getSheetIndex(sheet), formulaCtx);
                        _sharedFormulaPtgArray.put(formula, ptgs);
                    }

                    // Tokens are shifted by this cell's row and column distance from the master's
                    // top-left cell. With master B2 (row 1, col 1) and this cell B4 (row 3, col
                    // 1), the offsets are 2 and 0, so a relative A1 in the master becomes A3 here.
                    Ptg[] fmla = sf.convertSharedFormulas(ptgs, row - sharedRef.getTop(), cellIndex - sharedRef.getLeft());
                    formula = FormulaRenderer.toFormulaString(fpb, fmla);

                    cell.setFormulaValue(formula);
                }

                // A cached result from the file is stored only when cache import is on and the
                // formula does not need to be recalculated. Cached types not handled below leave
                // val null, and the cell then gets no cached result.
                if (isImportCache() && !mustCalc(cell)) {
                    ValueEval val = null;
                    switch (xCell.getType()) {
                        case "n":
                            val = new NumberEval(Double.parseDouble((String) xCell.getValue()));
                            break;
                        case "inlineStr":
                        {
                            XlsxRichTextExtractor cachedRichText = xCell.getRichTextInline();
                            if (cachedRichText != null) {
                                SRichText richText = new RichTextImpl();
                                importRichText(cachedRichText, richText);
                                val = new StringEval(richText.getText());
                            }
                            break;
                        }
                        case "s":
                        case "str":
                        {
                            Object cachedValue = xCell.getValue();
                            if (cachedValue instanceof XlsxRichTextExtractor) {
                                SRichText richText = new RichTextImpl();
                                importRichText((XlsxRichTextExtractor) cachedValue, richText);
                                val = new StringEval(richText.getText());
                            } else {
                                val = new StringEval((String) cachedValue);
                            }
                            break;
                        }
                        case "b":
                            val = BoolEval.valueOf(XlsxJsonHelper.toBoolean(xCell.getValue(), false));
                            break;
                        case "e":
                            // The cached error text is converted to its numeric code. Text that
                            // getErrorCode does not recognize throws IllegalArgumentException and
                            // stops the import.
                            val = ErrorEval.valueOf(getErrorCode((String) xCell.getValue()));
                            break;
                    }
                    if (val != null) {
                        ((AbstractCellAdv)cell).setFormulaResultValue(val);
                    }
                }
                break;
            }
            case "e":
                cell.setErrorValue(PoiEnumConversion.toErrorCode(getErrorCode((String) xCell.getValue())));
                break;
            // A missing or unrecognized type is read as a number when a value is present. With no
            // value the cell stays blank, apart from its style.
            default: { /* XSSF_CELL_TYPE_NUMERIC blank */
                Object val = xCell.getValue();
                if (val != null) {
                    cell.setNumberValue(Double.parseDouble((String) val));
                }
                break;
            }
        }

        // from sheet1.xml
        if (hyperlinksCache != null && !hyperlinksCache.isEmpty()) {
            // Hyperlinks and comments are attached only while importing a cell found in the row
            // data, so a link or comment on a cell with no cell element in the sheet data is not
            // imported.
            XlsxHyperlinkExtractor hyperlinkExtractor = hyperlinksCache.get(Converter.rangeToA1(row, cellIndex));
            if (hyperlinkExtractor != null) {
                String addr = hyperlinkExtractor.getLocation();
                String label = hyperlinkExtractor.getDisplay();
                SHyperlink hyperlink = cell.setupHyperlink(hyperlinkExtractor.getType(),
                        addr == null ? "" : addr, label == null ? "" : label);
                cell.setHyperlink(hyperlink);
            }
        }

        // from sheet#.xml and .vml
        if (commentsCache != null && !commentsCache.isEmpty()) {
            // A comment with rich-text runs keeps them as rich text. One without runs keeps only
            // its base text, and one with no text element gets an empty string.
            XlsxCommentExtractor xComment = commentsCache.get(Converter.rangeToA1(row, cellIndex));
            if (xComment != null) {
                //TODO save comment info
                SComment comment = cell.setupComment();
                comment.setAuthor(xComment.getAuthorName());
                comment.setVisible(xComment.isVisible());
                XlsxRichTextExtractor richTextExtractor = xComment.getText();
                if (richTextExtractor != null) {
                    List<XlsxREltExtractor> runs = richTextExtractor.getRuns();
                    if (!runs.isEmpty()) {
                        importRichText(richTextExtractor, comment.setupRichText());
                    } else {
                        comment.setText(richTextExtractor.getBaseText());
                    }
                } else {
                    comment.setText("");
                }
            }
        }
        return cell;
    }

    /**
     * Numeric error codes matched to error texts. getErrorText and getErrorCode translate in both
     * directions, and each throws IllegalArgumentException for a value it does not list.
     */
    public static final int ERROR_NULL = 0;
    public static final int ERROR_DIV_0 = 7;
    public static final int ERROR_VALUE = 15;
    public static final int ERROR_REF = 23;
    public static final int ERROR_NAME = 29;
    public static final int ERROR_NUM = 36;
    public static final int ERROR_NA = 42;
    public static final int ERROR_FORMULA = 127;

    /**
     * Inverse of getErrorCode: 7 gives "#DIV/0!" and 42 gives "#N/A". Any code not listed throws.
     */
    public static final String getErrorText(int errorCode) {
        switch (errorCode) {
            case ERROR_NULL:
                return "#NULL!";
            case ERROR_DIV_0:
                return "#DIV/0!";
            case ERROR_VALUE:
                return "#VALUE!";
            case ERROR_REF:
                return "#REF!";
            case ERROR_NAME:
                return "#NAME?";
            case ERROR_NUM:
                return "#NUM!";
            case ERROR_NA:
                return "#N/A";
            case ERROR_FORMULA:
                return "#ERROR!";
            default:
                throw new IllegalArgumentException("Bad error code (" + errorCode + ")");
        }
    }

    /**
     * Returns a byte because every listed code fits in one, the largest being 127. An error value
     * outside the eight listed texts throws.
     */
    public static final byte getErrorCode(String errorText) {
        switch (errorText) {
            case "#NULL!":
                return ERROR_NULL;
            case "#DIV/0!":
                return ERROR_DIV_0;
            case "#VALUE!":
                return ERROR_VALUE;
            case "#REF!":
                return ERROR_REF;
            case "#NAME?":
                return ERROR_NAME;
            case "#NUM!":
                return ERROR_NUM;
            case "#N/A":
                return ERROR_NA;
            case "#ERROR!":
                return ERROR_FORMULA;
            default:
                throw new IllegalArgumentException("Bad error text (" + errorText + ")");
        }
    }

    /**
     * Returns true as soon as one variable-argument function token has index 125. For such a
     * formula the cached value from the file is not stored, so its result comes only from
     * evaluation.
     */
    protected boolean mustCalc(SCell cell) {
        FormulaExpression val = ((AbstractCellAdv) cell).getFormulaExpression();
        // the cell with CELL() must always be calculated
        for (Ptg ptg : val.getPtgs()) {
            if (ptg instanceof FuncVarPtg && ((FuncVarPtg) ptg).getFunctionIndex() == 125) {
                return true;
            }
        }
        return false;
    }

    /**
     * The base text always becomes the first segment with a null font, which leaves it in the
     * cell's own font; a missing base text becomes "". Each run is then added with its font: a run
     * with no font gets null, and otherwise the cached font matching the run is used, or a newly
     * created one.
     */
    protected void importRichText(XlsxRichTextExtractor xRichText, SRichText richText) {

        List<XlsxREltExtractor> runs = xRichText.getRuns();
        String cellValue = xRichText.getBaseText();
        richText.addSegment(cellValue == null ? "" : cellValue, null);
        XlsxFontExtractor runFont;
        for (XlsxREltExtractor run : runs) {
            runFont = run.getFont();
            richText.addSegment(run.getText(), runFont == null ? null : Optional.ofNullable(fontsCache.getFont(runFont)).orElse(createZssFont(runFont)));
        }
    }

    /**
     * A negative run index returns null. Otherwise the font comes from the rich string's
     * formatting run: by font index for HSSF strings, or through the workbook for XSSF strings.
     * With no run font, the cell style's font is used, or font 0 when the cell has no style.
     */
    protected Font getPoiFontFromRichText(Workbook book, Cell cell, RichTextString rstr, int run) {
        if (run < 0) {
            return null;
        }
        Font font = (rstr instanceof HSSFRichTextString) ?
                book.getFontAt(((HSSFRichTextString) rstr).getFontOfFormattingRun(run)) :
                ((XSSFRichTextString) rstr).getFontOfFormattingRun((XSSFWorkbook) book, run);

        // fall back to the cell's font
        if (font == null) {
            CellStyle style = cell.getCellStyle();
            short fontIndex = (style != null) ? style.getFontIndex() : 0;
            return book.getFontAt(fontIndex);
        } else {
            return font;
        }
    }

    // dxf font: only the overridden attributes are set
    protected SFont createDxfZssFont(XlsxFontExtractor xFont) {
        // Only attributes whose override flag is set are copied, and each copy also sets the
        // matching override flag. Size is the exception: without a size in the file the height is
        // still set to 11 points, but the override flag stays off.
        AbstractFontAdv font = (AbstractFontAdv) book.createFont(false);
        if (xFont.isOverrideName()) {
            font.setName(xFont.getName());
            font.setOverrideName(true);
        }
        if (xFont.isOverrideBold()) {
            font.setBoldweight(PoiEnumConversion.toBoldweight(xFont.isBold() ? Font.BOLDWEIGHT_BOLD
                    : Font.BOLDWEIGHT_NORMAL));
            font.setOverrideBold(true);
        }
        if (xFont.isOverrideItalic()) {
            font.setItalic(xFont.isItalic());
            font.setOverrideItalic(true);
        }
        if (xFont.isOverrideStrike()) {
            font.setStrikeout(xFont.isStrike());
            font.setOverrideStrikeout(true);
        }
        if (xFont.isOverrideUnderline()) {
            font.setUnderline(toUnderline(xFont.getUnderline()));
            font.setOverrideUnderline(true);
        }
        Number size = xFont.getSize();
        if (size != null) {
            font.setHeightPoints(size.intValue());
            font.setOverrideHeightPoints(true);
        } else {
            font.setHeightPoints(11);
        }
        if (xFont.isOverrideVertAlign()) {
            font.setTypeOffset(toTypeOffset(xFont.getVertAlign()));
            font.setOverrideTypeOffset(true);
        }
        if (xFont.isOverrideColor()) {
            font.setColor(book.createColor(getFontHTMLColor(xFont.getColor(), themes, this)));
            font.setOverrideColor(true);
        }
        return font;
    }

    /**
     * Every attribute is copied. A font without a size gets 11 points, and a missing color
     * resolves to black through getFontHTMLColor.
     */
    protected SFont createZssFont(XlsxFontExtractor xFont) {
        SFont font = book.createFont(true);
        font.setName(xFont.getName());
        font.setBoldweight(PoiEnumConversion.toBoldweight(xFont.isBold() ? Font.BOLDWEIGHT_BOLD
                : Font.BOLDWEIGHT_NORMAL));
        font.setItalic(xFont.isItalic());
        font.setStrikeout(xFont.isStrike());
        font.setUnderline(toUnderline(xFont.getUnderline()));
        Number size = xFont.getSize();
        if (size != null) {
            font.setHeightPoints(size.intValue());
        } else {
            font.setHeightPoints(11);
        }
        font.setTypeOffset(toTypeOffset(xFont.getVertAlign()));
        font.setColor(book.createColor(getFontHTMLColor(xFont.getColor(), themes, this)));
        return font;
    }

    /**
     * Turns a hex palette entry into "#" plus red, green and blue hex digits. When the parsed
     * array has four bytes, the first byte is the alpha and is dropped, so "FF112233" gives the
     * hex of 11, 22 and 33.
     */
    private static String getHTMLColorFromHex(String colorHex) {
        byte[] argb = hexToArgbColor(colorHex);
        return argb.length > 3 ? "#" + toHex(argb[1]) + toHex(argb[2]) + toHex(argb[3]) :
                "#" + toHex(argb[0]) + toHex(argb[1]) + toHex(argb[2]);
    }

    /**
     * The four public color resolvers differ only in the default used when no indexed, rgb or
     * theme color applies: black for borders, fonts and fill foregrounds, and white for fill
     * backgrounds.
     */
    public static String getBorderHTMLColor(XlsxColorExtractor color, XlsxThemesExtractor themes, XlsxImporter xlsxImporter) {
        return getHTMLColor(color, themes, xlsxImporter, "#000000"); //black
    }

    public static String getFontHTMLColor(XlsxColorExtractor color, XlsxThemesExtractor themes, XlsxImporter xlsxImporter) {
        return getHTMLColor(color, themes, xlsxImporter, "#000000"); //black
    }

    public static String getForegroundHTMLColor(XlsxColorExtractor color, XlsxThemesExtractor themes, XlsxImporter xlsxImporter) {
        return getHTMLColor(color, themes, xlsxImporter, "#000000"); //black
    }

    public static String getBackgroundHTMLColor(XlsxColorExtractor color, XlsxThemesExtractor themes, XlsxImporter xlsxImporter) {
        return getHTMLColor(color, themes, xlsxImporter, "#ffffff");
    }

    // resolves indexed, rgb or theme color; nullAs is returned when none applies
    private static String getHTMLColor(XlsxColorExtractor color, XlsxThemesExtractor themes, XlsxImporter xlsxImporter,
                                       String nullAs) {
        // Order of lookup: indexed color, then rgb, then theme color. An indexed entry that cannot
        // be parsed falls through to rgb. A six-digit rgb gets an "ff" alpha prefix. Theme values
        // 0 to 11 map to lt1, dk1, lt2, dk2, accent1 to accent6, hlink and folHlink, so theme 4
        // gives accent1. Any tint is applied to rgb and theme colors. Other theme numbers fall
        // back to nullAs.
        if (color != null) {
            Number indexed = color.getIndexed();
            if (indexed != null) {
                byte[] argb = hexToArgbColor(xlsxImporter.colorsCache.getIndexColorByIndex(indexed.intValue()));
                if (argb != null)
                    return argb.length > 3 ? "#" + toHex(argb[1]) + toHex(argb[2]) + toHex(argb[3]) :
                            "#" + toHex(argb[0]) + toHex(argb[1]) + toHex(argb[2]);
            }
            String colorRgb = color.getRgb();
            Number colorTint = color.getTint();
            if (colorRgb != null) {
                // Lower-casing makes the added "ff" prefix and any hex letters already present use
                // one case before the string is parsed.
                colorRgb = colorRgb.toLowerCase();
                if (colorRgb.length() == 6) {
                    colorRgb = "ff" + colorRgb;
                }
                byte[] argb = colorTint != null ?
                        BookHelper.getRgbWithTint(hexToArgbColor(colorRgb), colorTint.doubleValue()) :
                        hexToArgbColor(colorRgb);
                return argb.length > 3 ? "#" + toHex(argb[1]) + toHex(argb[2]) + toHex(argb[3]) :
                        "#" + toHex(argb[0]) + toHex(argb[1]) + toHex(argb[2]);
            }
            Number colorTheme = color.getTheme();
            if ((colorTheme != null) && (themes != null)) {
                XlsxClrSchemeExtractor clrScheme = themes.getClrScheme();
                if (clrScheme != null) {
                    String rgb = null;
                    switch (colorTheme.intValue()) {
                        case 0:
                            rgb = clrScheme.getLt1();
                            break;
                        case 1:
                            rgb = clrScheme.getDk1();
                            break;
                        case 2:
                            rgb = clrScheme.getLt2();
                            break;
                        case 3:
                            rgb = clrScheme.getDk2();
                            break;
                        case 4:
                            rgb = clrScheme.getAccent1();
                            break;
                        case 5:
                            rgb = clrScheme.getAccent2();
                            break;
                        case 6:
                            rgb = clrScheme.getAccent3();
                            break;
                        case 7:
                            rgb = clrScheme.getAccent4();
                            break;
                        case 8:
                            rgb = clrScheme.getAccent5();
                            break;
                        case 9:
                            rgb = clrScheme.getAccent6();
                            break;
                        case 10:
                            rgb = clrScheme.getHlink();
                            break;
                        case 11:
                            rgb = clrScheme.getFolHlink();
                            break;
                    }
                    if (rgb != null) {
                        byte[] argb = colorTint != null ?
                                BookHelper.getRgbWithTint(hexToArgbColor(rgb), colorTint.doubleValue()) :
                                hexToArgbColor(rgb);
                        return argb.length > 3 ? "#" + toHex(argb[1]) + toHex(argb[2]) + toHex(argb[3]) :
                                "#" + toHex(argb[0]) + toHex(argb[1]) + toHex(argb[2]);
                    }
                }
            }

        }
        return nullAs;
    }

    //The algorithm for transfer hexString with or without alpha content to argb byte array.
    private static byte[] hexToArgbColor(String color) {
        // Eight digits are read as alpha, red, green and blue. Six digits are read as red, green
        // and blue with alpha 0xFF. Null, empty, any other length or a non-hex pair returns null.
        // Example: "00FF00" gives bytes {-1, 0, -1, 0}, since 0xFF cast to byte is -1.
        if (color != null && !color.isEmpty()) {
            int a = 0xFF;
            int r, g, b;
            int j = 0;

            if (color.length() == 8) {
                try {
                    a = Integer.parseInt(color.substring(j, j + 2), 16);
                    j += 2;
                } catch (Exception e) {
                    return null;
                }
            } else if (color.length() != 6) {
                return null;
            }
            try {
                r = Integer.parseInt(color.substring(j, j + 2), 16);
                j += 2;
            } catch (Exception e) {
                return null;
            }
            try {
                g = Integer.parseInt(color.substring(j, j + 2), 16);
                j += 2;
            } catch (Exception e) {
                return null;
            }
            try {
                b = Integer.parseInt(color.substring(j, j + 2), 16);
                j += 2;
            } catch (Exception e) {
                return null;
            }

            return new byte[]{(byte) a, (byte) r, (byte) g, (byte) b};
        }
        return null;
    }

    /**
     * A null or unrecognized underline value, as well as "none", gives NONE.
     */
    public static SFont.Underline toUnderline(String underline) {
        underline = (underline == null) ? "none" : underline;
        switch (underline) {
            case "single":
                return SFont.Underline.SINGLE;
            case "double":
                return SFont.Underline.DOUBLE;
            case "singleAccounting":
                return SFont.Underline.SINGLE_ACCOUNTING;
            case "doubleAccounting":
                return SFont.Underline.DOUBLE_ACCOUNTING;
            case "none":
            default: // none
                return SFont.Underline.NONE;
        }
    }

    /**
     * Only "subscript" and "superscript" shift the text. Null, "baseline" and anything else give
     * NONE.
     */
    public static SFont.TypeOffset toTypeOffset(String typeOffset) {
        typeOffset = (typeOffset == null) ? "baseline" : typeOffset;
        switch (typeOffset) {
            case "subscript":
                return SFont.TypeOffset.SUB;
            case "superscript":
                return SFont.TypeOffset.SUPER;
            case "baseline":
            default: //baseline
                return SFont.TypeOffset.NONE;
        }
    }

    /*
    Filter out name entries that can't be imported:
        1. if the name is null, skip.
        2. if the name is function, skip.
        3. if refersToFormula is missing, skip.
    */
    protected boolean skipName(XlsxDefinedNameExtractor definedName) {
        // A null name, a function name or a missing refersTo formula each lead to the entry being
        // skipped in importNamedRange.
        String name = definedName.getName();
        if (name == null) { // no name ?
            return true;
        }
        if (definedName.isFunction()) {
            return true;
        }

        if (definedName.getFormula() == null) {
            return true;
        }

        return false;
    }

    /**
     * A name without localSheetId is global. Otherwise localSheetId is parsed as a 0-based index
     * into the book's sheets, and the name is scoped to that sheet, which is why importSheets must
     * run first.
     */
    protected void importNamedRange() {
        Iterable<XlsxDefinedNameExtractor> definedNames = workbookExtractor.getDefinedNames();
        for (XlsxDefinedNameExtractor definedName : definedNames) {
            if (skipName(definedName)) {
                continue;
            }

            SName namedRange = null;
            if (definedName.getLocalSheetId() == null) {
                namedRange = book.createName(definedName.getName());
            } else {
                namedRange = book.createName(definedName.getName(), book.getSheet(Integer.parseInt(definedName.getLocalSheetId())).getSheetName());
            }
            namedRange.setRefersToFormula((definedName.getFormula()));
        }
    }

    /**
     * The current entry's bytes are buffered in memory, so the zip stream can move on to the next
     * entry while the content stays readable from the map.
     */
    private static InputStream convertZipInputStreamToInputStream(ZipInputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copies only the current zip entry
        IOUtils.copy(in, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Reads every zip entry into memory first, keyed by entry name, with a later duplicate name
     * replacing an earlier one. It then parses XML and relationship parts, except calcChain.xml
     * and the docProps parts, into the JSON map, parses VML with a fallback, and stores all other
     * entries as raw bytes. Any XML error other than in VML fails the import as an IOException.
     */
    private XlsxWorkbookExtractor newXlsxExtractor(InputStream inputStream) throws IOException {
        ZipInputStream zipFile = inputStream instanceof ZipInputStream ?
                (ZipInputStream) inputStream : new ZipInputStream(inputStream);
        Map<String, InputStream> mapping = new HashMap<>(12);
        ZipEntry entry;

        while ((entry = zipFile.getNextEntry()) != null) {
            mapping.put(entry.getName(), convertZipInputStreamToInputStream(zipFile));
        }

        JSONObject xlsxMap = new JSONObject();
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // DTD processing and external entity resolution are both switched off on the factory, so
        // any document-type declarations and external entities in the package parts are left
        // unprocessed.
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        try {
            for (Entry<String, InputStream> me : mapping.entrySet()) {
                String key = me.getKey();
                InputStream is = me.getValue();
                if (key.endsWith(".rels") || key.endsWith(".xml")) {
                    if (key.endsWith("calcChain.xml") || key.startsWith("docProps/")
                    ) {
                        continue;
                    }
                    XMLStreamReader reader = factory.createXMLStreamReader(is);
                    xlsxMap.put(key, XlsxParser.parseXML(reader));
                } else if (key.endsWith(".vml")) {
                    // VML is often not well-formed XML; on failure it is cleaned up by an HTML parser
                    BufferedInputStream bufferedInputStream = null;
                    try {
                        bufferedInputStream = new BufferedInputStream(is);
                        // The buffered stream wraps an in-memory ByteArrayInputStream, whose
                        // available() is the full remaining length, so this mark lets reset()
                        // return to the first byte after a failed XML parse.
                        bufferedInputStream.mark(bufferedInputStream.available());
                        XMLStreamReader reader = factory.createXMLStreamReader(bufferedInputStream);
                        xlsxMap.put(key, XlsxParser.parseXML(reader));
                    } catch (XMLStreamException e) {
                        Parser parser = Parser.htmlParser();
                        // Both flags keep the original case of tag and attribute names. After the
                        // HTML parser has repaired the markup, the body is written out with XML
                        // syntax and parsed again with the same factory.
                        parser.settings(new ParseSettings(true, true));
                        bufferedInputStream.reset();
                        Document document = parser.parseInput(IOUtils.toString(bufferedInputStream, "UTF-8"), "");
                        document.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
                        StringReader sreader = new StringReader(document.body().html());
                        XMLStreamReader reader = factory.createXMLStreamReader(sreader);
                        xlsxMap.put(key, XlsxParser.parseXML(reader));
                    }

                } else { //media files and other binary parts
                    // Anything that is not .xml, .rels or .vml, such as an image, is kept as a
                    // byte array under its entry name.
                    xlsxMap.put(key, IOUtils.toByteArray(is));
                }
                is.close();
            }
        } catch (XMLStreamException e) {
            throw new IOException(e);
        }
        return XlsxExtractor.getWorkbook(xlsxMap);
    }

    /**
     * Every cellStyleXf becomes a default cell style of the book. Through importCellStyleXf it is
     * also appended to cellStyleXfsCache, which importCellXfs later uses as the parent list. A
     * file without cellStyleXfs falls back to the book's own initial defaults.
     */
    protected void importDefaultCellStyles(XlsxStyleSheetExtractor styleSheet) {
        ((AbstractBookAdv) book).clearDefaultCellStyles();

        // in case there is no parent xf with builtinId
        // import all cellStyleXfs and then put them to book
        for (XlsxXfExtractor cellStyleXf : styleSheet.getCellStyleXfs()) {
            book.addDefaultCellStyle(importCellStyleXf(cellStyleXf, false));
        }

        if (book.getDefaultCellStyles().isEmpty()) {
            ((AbstractBookAdv) book).initDefaultCellStyles();
        }
        ((AbstractBookAdv) book).initDefaultFont();
    }

    /**
     * A null extractor gives the format at id 0. An explicit format code takes priority over the
     * id, and only without one is the id looked up in the cache.
     */
    private String getNumberFormat(XlsxNumFmtExtractor extractor) {
        if (extractor == null) {
            return numFmtsCache.getNumFmtAt(0);
        }
        String formatCode = extractor.getFormatCode();
        if (formatCode != null) {
            return formatCode;
        } else {
            return numFmtsCache.getNumFmtAt(extractor.getNumFmtId().intValue());
        }
    }

    /**
     * Null and any unrecognized value, including "general", give GENERAL. "centerContinuous" maps
     * to CENTER_SELECTION.
     */
    private Alignment toHorizontalAlignment(String align) {
        align = (align == null) ? "general" : align;
        switch (align) {
            case "left":
                return Alignment.LEFT;
            case "right":
                return Alignment.RIGHT;
            case "center":
                return Alignment.CENTER;
            case "centerContinuous":
                return Alignment.CENTER_SELECTION;
            case "fill":
                return Alignment.FILL;
            case "justify":
                return Alignment.JUSTIFY;
            case "general":
            default: //general
                return Alignment.GENERAL;
        }
    }

    /**
     * A missing vertical alignment is read as bottom. Any value not listed, including "bottom",
     * gives BOTTOM.
     */
    private VerticalAlignment toVerticalAlignment(String align) {
        align = (align == null) ? "bottom" : align;
        switch (align) {
            case "top":
                return VerticalAlignment.TOP;
            case "center":
                return VerticalAlignment.CENTER;
            case "justify":
                return VerticalAlignment.JUSTIFY;
            case "bottom":
            default: //bottom, if attribute not existed.
                return VerticalAlignment.BOTTOM;
        }
    }

    private short convertToUIRotation(short rotation) {
        // OOXML stores downward rotation as 91..180; map it to negative degrees
        if (90 < rotation && rotation <= 180) {
            // Example: 135 becomes 90 - 135 = -45. Values from 0 to 90, and values above 180 such
            // as 255, pass through unchanged.
            rotation = (short) (90 - rotation);
        }
        return rotation;
    }

    // TODO combine importCellStyleXf and importCellXf into a method
    List<XlsxXfExtractor> cellStyleXfsCache = new ArrayList<XlsxXfExtractor>();

    protected SCellStyle importCellStyleXf(XlsxXfExtractor xCellXf, boolean inStyleTable) {
        // kept as parent xfs for importCellXfs
        cellStyleXfsCache.add(xCellXf);
        return importCellXf(xCellXf, inStyleTable);
    }

    /**
     * The style is registered in importedXfs as soon as it is created, before its attributes are
     * set. An unknown number format id becomes "General"; built-in ids are set with setDataFormat
     * and custom ones with setDirectDataFormat. Only the left, right, top and bottom border sides
     * are applied.
     */
    private SCellStyle importCellXf(XlsxXfExtractor xCellXf, boolean inStyleTable) {
        SCellStyle cellStyle = importedXfs.get(xCellXf);
        if (cellStyle == null) {
            cellStyle = book.createCellStyle(inStyleTable);
            importedXfs.put(xCellXf, cellStyle);

            Number numFmtId = xCellXf.getNumFmtId();
            if (numFmtId != null) {
                String dataFormat = numFmtsCache.getNumFmtAt(numFmtId.intValue());
                if (dataFormat == null) {
                    dataFormat = "General";
                }
                if (!numFmtsCache.isBuiltIn(numFmtId.intValue())) {
                    cellStyle.setDirectDataFormat(dataFormat);
                } else {
                    cellStyle.setDataFormat(dataFormat);
                }
            }

            XlsxAlignmentExtractor alignment = xCellXf.getAlignment();
            if (alignment != null) {
                cellStyle.setWrapText(alignment.isWrapText());
                cellStyle.setAlignment(toHorizontalAlignment(alignment.getHorizontal()));
                cellStyle.setVerticalAlignment(toVerticalAlignment(alignment.getVertical()));
                cellStyle.setRotation(convertToUIRotation(alignment.getTextRotation()));
                cellStyle.setIndention(alignment.getIndent());
            }

            XlsxProtectionExtractor protection = xCellXf.getProtection();
            if (protection != null) {
                cellStyle.setLocked(protection.isLocked());
                cellStyle.setHidden(protection.isHidden());
            }

            Number fillId = xCellXf.getFillId();
            if (fillId != null) {
                Fills.Fill fill = fillsCache.getFillAt(fillId.intValue());
                if (fill instanceof Fills.PatternFill) {
                    Fills.PatternFill patternFill = (Fills.PatternFill) fill;
                    cellStyle.setFillPattern(patternFill.getType());
                    SColor fgSColor = book.createColor(patternFill.getFgColor());
                    SColor bgSColor = book.createColor(patternFill.getBgColor());
                    // For SOLID fills the file's foreground and background colors are swapped
                    // before they are assigned as fill color and back color. Every other pattern
                    // keeps the order from the file.
                    if (patternFill.getType() == SFill.FillPattern.SOLID) {
                        SColor tmp = fgSColor;
                        fgSColor = bgSColor;
                        bgSColor = tmp;
                    }
                    cellStyle.setFillColor(fgSColor);
                    cellStyle.setBackColor(bgSColor);
                }
            }
            Number borderId = xCellXf.getBorderId();
            if(borderId != null){
                Borders.Border border = bordersCache.getBorderAt(borderId.intValue());
                if (border != null) {
                    Borders.BorderPr borderPr;
                    borderPr = border.getLeft();
                    if (borderPr != null) {
                        cellStyle.setBorderLeft(borderPr.getStyle());
                        cellStyle.setBorderLeftColor(book.createColor(borderPr.getColor()));
                    }
                    borderPr = border.getRight();
                    if (borderPr != null) {
                        cellStyle.setBorderRight(borderPr.getStyle());
                        cellStyle.setBorderRightColor(book.createColor(borderPr.getColor()));
                    }
                    borderPr = border.getTop();
                    if (borderPr != null) {
                        cellStyle.setBorderTop(borderPr.getStyle());
                        cellStyle.setBorderTopColor(book.createColor(borderPr.getColor()));
                    }
                    borderPr = border.getBottom();
                    if (borderPr != null) {
                        cellStyle.setBorderBottom(borderPr.getStyle());
                        cellStyle.setBorderBottomColor(book.createColor(borderPr.getColor()));
                    }
                }
            }
            Number fontId = xCellXf.getFontId();
            if (fontId != null) {
                cellStyle.setFont(fontsCache.getFontAt(fontId.intValue()));
            }
        }
        return cellStyle;
    }

    /**
     * Named styles are rebuilt from the cellStyles list, keeping each entry's name, custom-builtin
     * flag, builtinId and xfId, after the book's existing named styles are cleared.
     */
    protected void importNamedStyles(XlsxStyleSheetExtractor styleSheet) {
        // use this way to retain builtinId (in cellStyles and in cellStyleXfs)
        ((AbstractBookAdv) book).clearNamedStyles();
        for (XlsxCellStyleExtractor extractor : styleSheet.getCellStyles()) {
            SNamedStyle namedStyle = new NamedStyleImpl(extractor.getName(), extractor.isCustomBuiltin(), extractor.getBuiltinId(), book, extractor.getXfId());
            book.addNamedCellstyle(namedStyle);
        }
    }

    /**
     * Each table is built from its reference, style info and columns. Its totals-row label is
     * taken only when the function is none, and its formula only when the function is custom. The
     * table's auto filter is enabled before it is added to the sheet. Finally the table becomes a
     * defined name and is registered on the book.
     */
    protected void importTables(XlsxSheetExtractor xSheet, SSheet sheet) {
        for (XlsxTableExtractor xTable : xSheet.getTables()) {
            CellRegion cellRegion = new CellRegion(xTable.getRef());
            SheetRegion region = new SheetRegion(sheet, cellRegion);
            XlsxTableStyleInfoExtractor tableStyleInfo = xTable.getTableStyleInfo();
            STableStyleInfo info = new TableStyleInfoImpl(tableStyleInfo.getName(), tableStyleInfo.isShowColumnStripes(),
                    tableStyleInfo.isShowRowStripes(), tableStyleInfo.isShowFirstColumn(), tableStyleInfo.isShowLastColumn());
            STable table = new TableImpl((AbstractBookAdv) this.book, xTable.getName(), xTable.getDisplayName(), region, xTable.getHeaderRowCount(),
                    xTable.getTotalsRowCount(), info);
            // add columns
            for (XlsxTableColumnExtractor xTableColumn : xTable.getTableColumns()) {
                STableColumn tbCol = new TableColumnImpl(xTableColumn.getName());
                tbCol.setTotalsRowFunction(xTableColumn.getTotalsRowFunction());
                if (tbCol.getTotalsRowFunction() == STableColumn.STotalsRowFunction.none) {
                    tbCol.setTotalsRowLabel(xTableColumn.getTotalsRowLabel());
                } else if (tbCol.getTotalsRowFunction() == STableColumn.STotalsRowFunction.custom) {
                    XlsxTableFormulaExtractor totalsRowFormula = xTableColumn.getTotalsRowFormula();
                    if (totalsRowFormula != null) {
                        tbCol.setTotalsRowFormula(totalsRowFormula.getExpression());
                    }
                }
                table.addColumn(tbCol);
            }
            XlsxAutoFilterExtractor autoFilter = xTable.getAutoFilter();
            table.enableAutoFilter(autoFilter != null);
            sheet.addTable(table);
            // handle AutoFilter after column definition done.
            if (autoFilter != null) {
                SAutoFilter zssFilter = table.getAutoFilter();
                importAutoFilterColumns(autoFilter, zssFilter);
            }
            importTableName(table);
            // add table to book
            ((AbstractBookAdv) book).addTable(table);
        }
    }

    // add table name to namedRanges
    protected void importTableName(STable table) {
        // The table's name refers to the reference string of its data region, so formulas can use
        // the table name as a range.
        SName namedRange = ((AbstractBookAdv) book).createTableName(table);
        SheetRegion rgn = table.getDataRegion();
        namedRange.setRefersToFormula(rgn.getReferenceString());
    }


    /**
     * Returns null when there is no color filter or when its dxfId points at no extra style. The
     * book is searched for a matching extra style first, and the source style is added only when
     * none matches. The flag is the negation of cellColor, with a missing cellColor giving false,
     * so cellColor="0" gives true, which importAutoFilterColumns turns into FilterOp.fontColor.
     */
    protected SColorFilter importColorFilter(XlsxColorFilterExtractor colorFilter) {
        if (colorFilter == null) {
            return null;
        }
        SExtraStyle src = book.getExtraStyleAt(colorFilter.getDxfId().intValue());
        if (src == null) {
            return null;
        }
        CellStyleMatcher matcher = new CellStyleMatcher(src);
        SExtraStyle style = book.searchExtraStyle(matcher);
        // reuse a matching extra style, otherwise add the source one
        if (style == null) {
            book.addExtraStyle(src);
            style = src;
        }
        Boolean cellColor = colorFilter.isCellColor();
        return new ColorFilterImpl(style, cellColor != null ? !cellColor : false);
    }

    /**
     * The operator starts as values and is overwritten in order by color, dynamic and top-10
     * filters, so a top-10 filter always wins. Only the aboveAverage and belowAverage dynamic
     * types change it. A blank option adds "=" to the criteria. The button is shown by default,
     * and hiddenButton takes priority over showButton. The extra map is refilled with all four
     * keys on every column.
     */
    protected void importAutoFilterColumns(XlsxAutoFilterExtractor xFilter, SAutoFilter zssFilter) {
        List<XlsxFilterColumnExtractor> filterColumns = xFilter.getFilterColumns();
        Map<String, Object> extra = new HashMap<String, Object>();
        for (XlsxFilterColumnExtractor extractor : filterColumns) {
            // for table case. table contains all columns. we have to filter out
            // non-exist columns defined by filterColumn
            NFilterColumn destColumn = zssFilter.getFilterColumn(extractor.getColId().intValue(), true);
            // convert color filter
            SColorFilter destColorFilter = importColorFilter(extractor.getColorFilter());
            extra.put("colorFilter", destColorFilter);
            // convert custom filter
            SCustomFilters destCustomFilters = importCustomFilters(extractor.getCustomFilters());
            extra.put("customFilters", destCustomFilters);
            // convert dynamic filter
            SDynamicFilter destDynamicFilter = importDynamicFilter(extractor.getDynamicFilter());
            extra.put("dynamicFilter", destDynamicFilter);
            // convert top-10 filter
            STop10Filter destTop10Filter = importTop10Filter(extractor.getTop10());
            extra.put("top10Filter", destTop10Filter);

            FilterOp operator = FilterOp.values;

            // convert filters (default filter)
            Set criteria1 = null;
            Set criteria2 = null;//not used
            XlsxFiltersExtractor filters = extractor.getFilters();
            if (filters != null) { // in case only colorFilter exists (no filters element)
                List<String> filterList = filters.getFilters();
                if (filterList != null) {
                    // ZSS uses a Set, POI uses an array
                    criteria1 = filterList.stream().collect(Collectors.toSet());
                    if (filters.isBlank()) criteria1.add("=");
                    operator = FilterOp.values; // TODO: set to correct operator if possible (e.g, 5 >= ...)
                }
            }

            // set operator from the specific filter kinds
            if(destColorFilter != null) {
                operator = destColorFilter.isByFontColor() ? FilterOp.fontColor : FilterOp.cellColor;
            }
            if(destDynamicFilter != null) {
                String dynamicFilterType = destDynamicFilter.getType();
                if ("aboveAverage".equals (dynamicFilterType)) {
                    operator = FilterOp.aboveAverage;
                } else if ("belowAverage".equals (dynamicFilterType)) {
                    operator = FilterOp.belowAverage;
                }
            }
            if(destTop10Filter != null){
                operator = FilterOp.top10;
            }

            destColumn.setProperties(operator, criteria1, criteria2,
                    Boolean.valueOf(extractor.isSetHiddenButton() ? !extractor.isHiddenButton() //translate from hiddenButton to showButton
                            : extractor.isSetShowButton() ? extractor.isShowButton() : true), extra);
        }
    }

    /**
     * Keeps the file's and flag together with up to two conditions. A missing condition stays null
     * rather than being replaced by a default.
     */
    protected SCustomFilters importCustomFilters(XlsxCustomFiltersExtractor xCustomFilters) {
        if (xCustomFilters == null) {
            return null;
        }
        boolean and = xCustomFilters.isAnd();
        XlsxCustomFilterExtractor xCustomFilter1 = xCustomFilters.getCustomFilter1();
        XlsxCustomFilterExtractor xCustomFilter2 = xCustomFilters.getCustomFilter2();

        SCustomFilter filter1 = xCustomFilter1 != null ?
                new CustomFilterImpl(xCustomFilter1.getVal(), xCustomFilter1.getOperator()) : null;
        SCustomFilter filter2 =
                xCustomFilter2 == null ? null : new CustomFilterImpl(xCustomFilter2.getVal(), xCustomFilter2.getOperator());
        return new CustomFiltersImpl(filter1, filter2, and);
    }

    /**
     * Missing numeric values stay null instead of becoming 0. The type string is passed through
     * unchanged and later checked by importAutoFilterColumns.
     */
    protected SDynamicFilter importDynamicFilter(XlsxDynamicFilterExtractor xDynamicFilter) {
        if (xDynamicFilter == null) {
            return null;
        }
        Number maxval = xDynamicFilter.getMaxVal();
        Number val = xDynamicFilter.getVal();
        String type = xDynamicFilter.getType();

        return new DynamicFilterImpl(maxval != null ? maxval.doubleValue() : null,
                val != null ? val.doubleValue() : null, type);
    }

    protected STop10Filter importTop10Filter(XlsxTop10Extractor xTop10Filter) {
        if (xTop10Filter == null) {
            return null;
        }
        return new Top10FilterImpl(xTop10Filter.isTop(), xTop10Filter.getVal(), xTop10Filter.isPercent(),
                xTop10Filter.getFilterVal());
    }

    /**
     * Extra styles are added in dxf order, so an extra style's position equals the dxfId that
     * conditional formats, table styles and color filters use to look it up.
     */
    protected void importExtraStyles(XlsxStyleSheetExtractor styleSheet) {
        // 1. remove existed styles.
        ((AbstractBookAdv)book).clearExtraStyles();
        // 2. add all styles.
        for (XlsxDxfExtractor extractor : styleSheet.getDxfs()) {
            book.addExtraStyle(importExtraStyle(extractor));
        }
    }

    /**
     * Builds a partial style in which only the parts present in the dxf are set; the others stay
     * null. The pattern type is converted through Fills.PatternFill only to get its fill pattern.
     * A missing fill color is left null instead of taking a default.
     */
    protected SExtraStyle importExtraStyle(XlsxDxfExtractor xDxf) {
        String dataFormat = null;
        XlsxNumFmtExtractor xNumFmt = xDxf.getNumFmt();
        if (xNumFmt != null) {
            dataFormat = getNumberFormat(xDxf.getNumFmt());
        }

        SFill fill = null;
        XlsxFillExtractor xDxfFill = xDxf.getFill();
        if (xDxfFill instanceof XlsxPatternExtractor) {
            XlsxPatternExtractor dxfFill = (XlsxPatternExtractor)xDxfFill;
            XlsxColorExtractor xFgColor = dxfFill.getFgColor();
            XlsxColorExtractor xBgColor = dxfFill.getBgColor();
            String fgColor = xFgColor != null ? getForegroundHTMLColor(dxfFill.getFgColor(), themes, this) : null;
            String bgColor = xBgColor != null ? getBackgroundHTMLColor(dxfFill.getBgColor(), themes, this) : null;
            String patternType = dxfFill.getPatternType();
            SFill.FillPattern fillPattern = (patternType != null) ? new Fills.PatternFill(
                    patternType, fgColor, bgColor).getType() : null;
            SColor fgSColor = (fgColor == null) ? null : book.createColor(fgColor);
            SColor bgSColor = (bgColor == null) ? null : book.createColor(bgColor);
            fill = new ExtraFillImpl(fillPattern, fgSColor, bgSColor);
        }

        SBorder border = null;
        XlsxBorderExtractor xBorder = xDxf.getBorder();
        if (xBorder != null) {
            border = createSBorder(createBorder(xBorder));
        }
        SFont font = null;
        XlsxFontExtractor xDxfFont = xDxf.getFont();
        if (xDxfFont != null) {
            font = createDxfZssFont(xDxfFont);
        }

        return new ExtraStyleImpl(font, fill, border, dataFormat);
    }

    /**
     * Converts every side, diagonal and inner line. A missing side, or a missing color on a side,
     * stays null rather than taking a default.
     */
    protected SBorder createSBorder(Borders.Border border) {
        Borders.BorderPr borderLeft = border.getLeft();
        Borders.BorderPr borderRight = border.getRight();
        Borders.BorderPr borderTop = border.getTop();
        Borders.BorderPr borderBottom = border.getBottom();
        Borders.BorderPr borderDiagonal = border.getDiagonal();
        Borders.BorderPr borderVertical = border.getVertical();
        Borders.BorderPr borderHorizontal = border.getHorizontal();

        SBorderLine left = borderLeft == null ? null
                : new BorderLineImpl(
                borderLeft.getStyle(),
                borderLeft.getColor() == null ? null : book.createColor(borderLeft.getColor()));
        SBorderLine top = borderTop == null ? null
                : new BorderLineImpl(
                borderTop.getStyle(),
                borderTop.getColor() == null ? null : book.createColor(borderTop.getColor()));
        SBorderLine right = borderRight == null ? null
                : new BorderLineImpl(
                borderRight.getStyle(),
                borderRight.getColor() == null ? null : book.createColor(borderRight.getColor()));
        SBorderLine bottom = borderBottom == null ? null
                : new BorderLineImpl(borderBottom.getStyle(),
                borderBottom.getColor() == null ? null : book.createColor(borderBottom.getColor()));
        SBorderLine diagonal = borderDiagonal == null ? null
                : new BorderLineImpl(
                borderDiagonal.getStyle(),
                borderDiagonal.getColor() == null ? null : book.createColor(borderDiagonal.getColor()));
        SBorderLine vertical = borderVertical == null ? null
                : new BorderLineImpl(
                borderVertical.getStyle(),
                borderVertical.getColor() == null ? null : book.createColor(borderVertical.getColor()));
        SBorderLine horizontal = borderHorizontal == null ? null
                : new BorderLineImpl(
                borderHorizontal.getStyle(),
                borderHorizontal.getColor() == null ? null : book.createColor(borderHorizontal.getColor()));
        return new BorderImpl(left, top, right, bottom, diagonal, vertical, horizontal);
    }

    /**
     * Table styles are cleared and then re-added. The default pivot and table style names are set
     * only when the file has a tableStyles element.
     */
    protected void importTableStyles(XlsxStyleSheetExtractor extractor) {
        ((AbstractBookAdv) book).clearTableStyles();

        XlsxTableStylesExtractor tableStyles = extractor.getTableStyles();
        if (tableStyles != null) {
            for (XlsxTableStyleExtractor tableStyle : tableStyles.getTableStyles()) {
                book.addTableStyle(importTableStyle(tableStyle));
            }
            book.setDefaultPivotStyleName(tableStyles.getDefaultPivotStyle());
            book.setDefaultTableStyleName(tableStyles.getDefaultTableStyle());
        }
    }

    protected STableStyleElem importTableStyleElem(XlsxTableStyleElementExtractor styleElement) {
        // A dxfId that points past the extra styles returns null, and that element is then simply
        // absent from the table style.
        SExtraStyle extraStyle = book.getExtraStyleAt(styleElement.getDxfId().intValue());
        if (extraStyle == null)
            return null;

        return new TableStyleElemImpl(extraStyle.getFont(), extraStyle.getFill(), extraStyle.getBorder());
    }

    protected STableStyle importTableStyle(XlsxTableStyleExtractor tableStyle) {
        String name = tableStyle.getName();
        // Elements are keyed by type, so a repeated type keeps the last one, and any type the
        // style does not define is passed as null. Each stripe size is fixed at 1.
        Map<String, STableStyleElem> map = new HashMap<String, STableStyleElem>(13);
        for (XlsxTableStyleElementExtractor styleElement : tableStyle.getTableStyleElements()) {
            map.put(styleElement.getType(), importTableStyleElem(styleElement));
        }
        return new TableStyleImpl(name,
                /*wholeTable e1*/map.get("wholeTable"),
                /*firstColumnStripe s1*/map.get("firstColumnStripe"),
                1, //s1
                /*SecondColumnStripe s2*/map.get("secondColumnStripe"),
                1, //s2
                /*firstRowStripe s3*/map.get("firstRowStripe"),
                1, //s3
                /*SecondRowStripe s4*/map.get("secondRowStripe"),
                1, //s4
                /*lastColumn r*/map.get("lastColumn"),
                /*firstColumn l*/map.get("firstColumn"),
                /*headerRow*/map.get("headerRow"),
                /*totalRow*/map.get("totalRow"),
                /*firstHeaderCell tr*/map.get("firstHeaderCell"),
                /*lastHeaderCell tl*/map.get("lastHeaderCell"),
                /*firstTotalCell br*/map.get("firstTotalCell"),
                /*lastTotalCell bl*/map.get("lastTotalCell"));
    }

    protected void setBookType(SBook book) {
        book.setAttribute(BOOK_TYPE_KEY, "xlsx");
    }

    /**
     * Collects the names of linked external books in file order. Links without an external book
     * element are skipped, and the attribute is set only when at least one name was found.
     */
    protected void importExternalBookLinks(List<XlsxExternalLinkExtractor> externalReferences) {
        if (!externalReferences.isEmpty()) {
            List<String> bookNames = new ArrayList<>();
            for (XlsxExternalLinkExtractor exRef : externalReferences) {
                XlsxExternalBookExtractor externalBook = exRef.getExternalBook();
                if (externalBook != null) {
                    bookNames.add(externalBook.getName());
                }
            }
            if (bookNames.size() > 0)
                book.setAttribute("$OBRIFEN_EXTERNAL_BOOK_NAMES$", bookNames);
        }
    }

    /**
     * Sheets are created one at a time in file order, and each sheet's tables are imported right
     * after the sheet itself.
     */
    protected void importSheets(List<XlsxSheetExtractor> sheets) {
        sheets.forEach(xSheet -> {
            SSheet sheet = importSheet(xSheet);
            importTables(xSheet, sheet);
        });
    }

    /**
     * The default row height in points is multiplied by 20 to give twips and then converted to
     * pixels. The default column width follows the same priority as getXlsxDefaultColumnWidth,
     * with 9.142857 when the file gives none. Only the first sheet view is read, and the page
     * breaks are copied only when a sheet view exists.
     */
    protected SSheet importSheet(XlsxSheetExtractor xSheet) {

        SSheet sheet = book.createSheet(xSheet.getName());
        List<XlsxSheetViewExtractor> sheetViews = xSheet.getSheetViews();
        // from sheetFormatPr
        XlsxSheetFormatPrExtractor sheetFormatPr = xSheet.getSheetFormatPr();
        if (sheetFormatPr != null) {
            sheet.setDefaultRowHeight(UnitUtil.twipToPx((short) (sheetFormatPr.getDefaultRowHeight() * 20f)));
            // Width of the column in units of charWidth.
            int charWidth = ((AbstractBookAdv) book).getCharWidth();
            double defaultColWidth = 9.142857d;
            if (sheetFormatPr.isSetDefaultColWidth()) {
                defaultColWidth = sheetFormatPr.getDefaultColWidth().doubleValue();
            } else if (sheetFormatPr.isSetBaseColWidth()) {
                defaultColWidth = UnitUtil.pxToCTChar(UnitUtil.defaultColumnWidthToPx(sheetFormatPr.getBaseColWidth(), charWidth), charWidth);
            }
            sheet.setDefaultColumnWidth(UnitUtil.xssfDefaultColumnWidthToPx(defaultColWidth, charWidth));
        } else {
            sheet.setDefaultColumnWidth(UnitUtil.xssfDefaultColumnWidthToPx(9.142857d,
                    ((AbstractBookAdv) book).getCharWidth()));
        }

        SSheetViewInfo viewInfo = sheet.getViewInfo();
        if (sheetViews != null && !sheetViews.isEmpty()) {
            XlsxSheetViewExtractor xlsxSheetViewExtractor = sheetViews.get(0);
            XlsxPaneExtractor pane = xlsxSheetViewExtractor.getPane();
            if (pane != null) {
                viewInfo.setNumOfRowFreeze(pane.getYSplit());
                viewInfo.setNumOfColumnFreeze(pane.getXSplit());
            }
            Boolean showGridLines = xlsxSheetViewExtractor.isShowGridLines();
            if (showGridLines != null) {
                viewInfo.setDisplayGridlines(showGridLines);
            }

            viewInfo.setColumnBreaks(xSheet.getColBreaks());
            viewInfo.setRowBreaks(xSheet.getRowBreaks());
        }
        String state = xSheet.getState();
        // Any state other than "hidden" or "veryHidden", including a missing one, makes the sheet
        // visible.
        if ("hidden".equals(state)) {
            sheet.setSheetVisible(SSheet.SheetVisible.HIDDEN);
        } else if ("veryHidden".equals(state)) {
            sheet.setSheetVisible(SSheet.SheetVisible.VERY_HIDDEN);
        } else {
            sheet.setSheetVisible(SSheet.SheetVisible.VISIBLE);
        }
        return  sheet;
    }

    protected void importPassword(XlsxSheetProtectionExtractor protectionExtractor, SSheet sheet) {
        // A missing password leaves the value set earlier in importSheetProtection unchanged. A
        // present one is reduced to a 16-bit hash and stored on the sheet.
        String password = protectionExtractor.getPassword();
        if (password != null) {
            short hashpass = getPasswordHash(password);
            sheet.setHashedPassword(hashpass);
        }
    }

    protected short getPasswordHash(String password) {
        // The password attribute is hex text, and its first two bytes are combined big-endian. For
        // "CC3D", the bytes are 0xCC and 0x3D, which form the short 0xCC3D, that is -13251. When
        // the lexer returns null, the hash is 0.
        byte[] bytes = JavaHexBinaryHolder.lex(password, null);
        return bytes == null ? 0 : (short) ((bytes[0] << 8) | (bytes[1] & 0xFF));
    }

    /**
     * Each conditional-formatting block becomes one formatting object, with all its regions and
     * rules, and is added to the sheet in file order.
     */
    protected void importConditionalFormatting(XlsxSheetExtractor xSheet, SSheet sheet) {
        List<XlsxConditionalFormattingExtractor> conditionalFormattings = xSheet.getConditionalFormattings();
        if (conditionalFormattings.isEmpty()) {
            return;
        }
        for (XlsxConditionalFormattingExtractor cf : conditionalFormattings) {

            SConditionalFormatting scf = prepareConditionalFormattingImpl(sheet, cf);

            ((AbstractSheetAdv) sheet).addConditionalFormatting(scf);
        }
    }

    protected ConditionalFormattingImpl prepareConditionalFormattingImpl(SSheet sheet, XlsxConditionalFormattingExtractor cf) {
        ConditionalFormattingImpl cfi = new ConditionalFormattingImpl(sheet);

        // sqref can list several ranges, and each one becomes its own region with its top, left,
        // bottom and right bounds.
        for (Ref ref : Converter.toRefs(cf.getSqref())) {
            int r1 = ref.getTop();
            int c1 = ref.getLeft();
            int r2 = ref.getBottom();
            int c2 = ref.getRight();
            cfi.addRegion(new CellRegion(r1, c1, r2, c2));
        }
        for (XlsxCfRuleExtractor cfRule : cf.getCfRules()) {
            cfi.addRule(prepareConditonalFormattingRuleImpl(cfi, cfRule));
        }
        return cfi;
    }

    protected ConditionalFormattingRuleImpl prepareConditonalFormattingRuleImpl(SConditionalFormatting cfi, XlsxCfRuleExtractor xRule) {
        // Priority and type are always copied. stopIfTrue and the dxf style are set only when
        // present, and the dxf style is looked up by its position among the extra styles. Which
        // other fields are read depends on the rule type, and types with no case get only these
        // common fields.
        ConditionalFormattingRuleImpl cfri = new ConditionalFormattingRuleImpl(cfi);
        //1.
        cfri.setPriority(xRule.getPriority());
        cfri.setType(xRule.getType());
        if (xRule.isSetStopIfTrue()) {
            cfri.setStopIfTrue(xRule.isStopIfTrue());
        }
        if (xRule.isSetDxfId()) {
            cfri.setExtraStyle( book.getExtraStyleAt(xRule.getDxfId()));
        }
        switch (cfri.getType()) {
            // 2.1 (need: formula (if operators ...))
            case ABOVE_AVERAGE: {
                if (xRule.isSetAboveAverage()) {
                    cfri.setAboveAverage(xRule.isAboveAverage());
                }
                if (xRule.isSetEqualAverage()) {
                    cfri.setEqualAverage(xRule.isEqualAverage());
                }
                if (xRule.isSetStdDev()) {
                    cfri.setStandardDeviation(xRule.getStdDev());
                }
                break;
            }
            case CELL_IS: {
                if (xRule.isSetOperator()) {
                    cfri.setOperator( xRule.getOperator());
                }
                prepareFormulas(cfri, xRule);
                break;
            }
            // 2.2 (need: colors)
            case COLOR_SCALE: {
                cfri.setColorScale( prepareColorScale(xRule));
                break;
            }
            // 2.3 (need: formula (if operators ...))
            case CONTAINS_BLANKS:
            case NOT_CONTAINS_BLANKS:
            case EXPRESSION:
            case CONTAINS_ERRORS:
            case NOT_CONTAINS_ERRORS: {
                prepareFormulas(cfri, xRule);
                break;
            }
            case CONTAINS_TEXT:
            case NOT_CONTAINS_TEXT:
            case BEGINS_WITH:
            case ENDS_WITH: {
                cfri.setText( xRule.getText());
                cfri.setOperator( xRule.getOperator());
                prepareFormulas( cfri, xRule);
                break;
            }
            // 2.4 (need: ...)
            case DATA_BAR: { // 1 from (2.5 and 2.6)
                cfri.setDataBar( prepareDataBar(xRule));
                break;
            }
            case ICON_SET: { // 2 from (2.5 and 2.6)
                cfri.setIconSet( prepareIconSet(xRule));
                break;
            }
            case TIME_PERIOD: {
                cfri.setTimePeriod( xRule.getTimePeriod());
                prepareFormulas(cfri, xRule);
                break;
            }
            case TOP_10: {
                if (xRule.isSetRank()) {
                    cfri.setRank(xRule.getRank());
                }
                if (xRule.isSetPercent()) {
                    cfri.setPercent( xRule.isPercent());
                }
                if (xRule.isSetBottom()) {
                    cfri.setBottom( xRule.isBottom());
                }
                break;
            }
            default: {
            }
        }
        return cfri;
    }

    // 2.2 <colorScale> (json)
    protected SColorScale prepareColorScale(XlsxCfRuleExtractor ctRule) {
        // Threshold value objects are added first and colors after, keeping the file order of each
        // list. A missing color resolves to black.
        XlsxColorScaleExtractor xColorScale = ctRule.getColorScale();
        ColorScaleImpl colorScale = new ColorScaleImpl();

        for (XlsxCfvoExtractor ctvo : xColorScale.getCfvos()) {
            colorScale.addValueObject(prepareValueObject(ctvo));
        }

        for (XlsxColorExtractor xColor : xColorScale.getColors()) {
            SColor color = new ColorImpl(getFontHTMLColor(xColor, themes, this));
            colorScale.addColor(color);
        }
        return colorScale;
    }

    // 2.4.1 <iconSet>
    protected SIconSet prepareIconSet(XlsxCfRuleExtractor ctRule) {
        // Thresholds are copied in file order, then the icon set type. The percent, reverse and
        // show-value flags are set only when the file contains them.
        IconSetImpl iconSet = new IconSetImpl();
        XlsxIconSetExtractor xIconSet = ctRule.getIconSet();
        for (XlsxCfvoExtractor ctvo : xIconSet.getCfvos()) {
            iconSet.addValueObject(prepareValueObject(ctvo));
        }
        iconSet.setType(xIconSet.getIconSet());
        if (xIconSet.isSetPercent()) {
            iconSet.setPercent(xIconSet.isPercent());
        }
        if (xIconSet.isSetReverse()) {
            iconSet.setReverse(xIconSet.isReverse());
        }
        if (xIconSet.isSetShowValue()) {
            iconSet.setShowValue(xIconSet.isShowValue());
        }
        return iconSet;
    }

    protected void prepareFormulas(ConditionalFormattingRuleImpl cfri, XlsxCfRuleExtractor xRule) {
        // Up to three formulas are assigned in file order. Any beyond the third are ignored, and a
        // rule without formulas leaves all three unset.
        Iterator<String> it = xRule.getFormulas().iterator();
        if (it.hasNext()) {
            cfri.setFormula1(it.next());
            if (it.hasNext()) {
                cfri.setFormula2(it.next());
                if (it.hasNext()) {
                    cfri.setFormula3(it.next());
                }
            }
        }
    }

    // 2.4.2 <dataBar>
    protected SDataBar prepareDataBar(XlsxCfRuleExtractor ctRule) {
        // Thresholds are copied in file order. The bar color falls back to black. Maximum length,
        // minimum length and show-value are set only when present.
        DataBarImpl dataBar = new DataBarImpl();
        XlsxDataBarExtractor xDataBar = ctRule.getDataBar();
        for (XlsxCfvoExtractor ctvo : xDataBar.getCfvos()) {
            dataBar.addValueObject(prepareValueObject(ctvo));
        }
        SColor color = new ColorImpl(getFontHTMLColor(xDataBar.getColor(), themes, this));
        dataBar.setColor(color);
        if (xDataBar.isSetMaxLength()) {
            dataBar.setMaxLength(xDataBar.getMaxLength());
        }
        if (xDataBar.isSetMinLength()) {
            dataBar.setMinLength(xDataBar.getMinLength());
        }
        if (xDataBar.isSetShowValue()) {
            dataBar.setShowValue(xDataBar.isShowValue());
        }
        return dataBar;
    }

    protected SCFValueObject prepareValueObject(XlsxCfvoExtractor ctvo) {
        CFValueObjectImpl vo = new CFValueObjectImpl();
        // The greater-or-equal flag and the value are set only when present. The type is always
        // copied.
        if (ctvo.isSetGte()) {
            vo.setGreaterOrEqual(ctvo.isGte());
        }
        vo.setType(ctvo.getType());
        if (ctvo.isSetVal()) {
            vo.setValue(ctvo.getVal());
        }
        return vo;
    }

}
