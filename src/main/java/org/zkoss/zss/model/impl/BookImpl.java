/*
 * Keeps a book's sheets, names, styles, fonts, colours, tables, pictures and attributes in lists
 * and maps that its getters hand out live. Sheets are looked up by name ignoring case, and names
 * resolve sheet-scoped before book-wide. Styles and fonts made with inStyleTable join the book's
 * tables; each new cell style takes the current default font, so the default font should be set up
 * through initDefaultFont before other styles are created.
 */
package org.zkoss.zss.model.impl;

import org.zkoss.zss.model.SBookSeries;
import org.zkoss.zss.model.SCellStyle;
import org.zkoss.zss.model.SColor;
import org.zkoss.zss.model.SExtraStyle;
import org.zkoss.zss.model.SFont;
import org.zkoss.zss.model.SName;
import org.zkoss.zss.model.SNamedStyle;
import org.zkoss.zss.model.SPicture;
import org.zkoss.zss.model.SPictureData;
import org.zkoss.zss.model.SSheet;
import org.zkoss.zss.model.STable;
import org.zkoss.zss.model.STableStyle;
import org.zkoss.zss.model.util.CellStyleMatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book that SBooks creates.
 */
public class BookImpl extends AbstractBookAdv {
	/** The maximum digit width of Calibri 11, the default font of the file format, at 96 dpi. */
	private static final int DEFAULT_CHAR_WIDTH = 7;

	private final String bookName;
	private final SBookSeries bookSeries = new SBookSeries();
	private final List<SSheet> sheets = new ArrayList<>();
	private final List<SName> names = new ArrayList<>();
	private final List<SCellStyle> cellStyles = new ArrayList<>();
	private final List<SFont> fonts = new ArrayList<>();
	/**
	 * Keyed by the lower-cased colour text, so createColor hands back one shared ColorImpl per
	 * colour.
	 */
	private final Map<String, SColor> colors = new HashMap<>();
	private final List<SCellStyle> defaultCellStyles = new ArrayList<>();
	private final List<SNamedStyle> namedStyles = new ArrayList<>();
	private final List<SExtraStyle> extraStyles = new ArrayList<>();
	private final List<STableStyle> tableStyles = new ArrayList<>();
	private final List<STable> tables = new ArrayList<>();
	private final List<SPictureData> pictureData = new ArrayList<>();
	private final Map<String, Object> attributes = new HashMap<>();
	private String defaultTableStyleName;
	private String defaultPivotStyleName;
	/**
	 * Null until initDefaultFont or initDefaultCellStyles sets it; cell styles created while it is
	 * null get a null font.
	 */
	private SFont defaultFont;
	private boolean postProcessing;

	public BookImpl(String bookName) {
		this.bookName = bookName;
	}

	@Override
	public String getBookName() {
		return bookName;
	}

	@Override
	public SBookSeries getBookSeries() {
		return bookSeries;
	}

	@Override
	public int getNumOfSheet() {
		return sheets.size();
	}

	@Override
	public SSheet getSheet(int index) {
		return sheets.get(index);
	}

	@Override
	public SSheet getSheetByName(String name) {
		for (SSheet sheet : sheets) {
			// A null name matches no sheet, since equalsIgnoreCase(null) is false.
			if (sheet.getSheetName().equalsIgnoreCase(name)) {
				return sheet;
			}
		}
		return null;
	}

	@Override
	public int getSheetIndex(SSheet sheet) {
		return sheets.indexOf(sheet);
	}

	@Override
	public SSheet createSheet(String name) {
		// Names are unique ignoring case: with a sheet "Data", createSheet("DATA") throws.
		if (getSheetByName(name) != null) {
			throw new IllegalArgumentException("The sheet name " + name + " is used already");
		}
		SSheet sheet = new SheetImpl(this, name);
		sheets.add(sheet);
		return sheet;
	}

	@Override
	public SName createName(String name) {
		return createName(name, null);
	}

	@Override
	public SName createName(String name, String sheetName) {
		// No duplicate check: a second name with the same text and scope is added beside the
		// first.
		SName sname = new SName(name, sheetName);
		names.add(sname);
		return sname;
	}

	@Override
	public SName getNameByName(String name, String sheetName) {
		SName bookWide = null;
		for (SName sname : names) {
			// A name scoped to sheetName is returned at once; otherwise the last book-wide match
			// is kept and returned, or null if nothing matches.
			if (sname.getName().equalsIgnoreCase(name)) {
				if (sname.getApplyToSheetName() == null) {
					bookWide = sname;
				} else if (sname.getApplyToSheetName().equalsIgnoreCase(sheetName)) {
					return sname;
				}
			}
		}
		return bookWide;
	}

	@Override
	public List<SName> getNames() {
		return names;
	}

	@Override
	public SCellStyle createCellStyle(boolean inStyleTable) {
		SCellStyle style = new SCellStyle();
		style.setFont(defaultFont);
		if (inStyleTable) {
			cellStyles.add(style);
		}
		return style;
	}

	@Override
	public SFont createFont(boolean inStyleTable) {
		SFont font = new FontImpl();
		if (inStyleTable) {
			fonts.add(font);
		}
		return font;
	}

	@Override
	public SColor createColor(String htmlColor) {
		// htmlColor must not be null; "#FF0000" and "#ff0000" give the same instance, whose text
		// is "#ff0000".
		return colors.computeIfAbsent(htmlColor.toLowerCase(), ColorImpl::new);
	}

	@Override
	public void addDefaultCellStyle(SCellStyle cellStyle) {
		defaultCellStyles.add(cellStyle);
	}

	@Override
	public List<SCellStyle> getDefaultCellStyles() {
		return defaultCellStyles;
	}

	@Override
	public void clearDefaultCellStyles() {
		defaultCellStyles.clear();
	}

	@Override
	public void initDefaultCellStyles() {
		// The new style also joins the style table, and getDefaultFont creates and stores the
		// default font if none exists yet.
		SCellStyle style = createCellStyle(true);
		style.setFont(getDefaultFont());
		defaultCellStyles.add(style);
	}

	@Override
	public void initDefaultFont() {
		// With no default cell styles, or a first style without a font, falls back to the current
		// default font or a new one added to the font table.
		SFont font = defaultCellStyles.isEmpty() ? null : defaultCellStyles.get(0).getFont();
		defaultFont = font != null ? font : getDefaultFont();
	}

	private SFont getDefaultFont() {
		if (defaultFont == null) {
			defaultFont = createFont(true);
		}
		return defaultFont;
	}

	@Override
	public int getCharWidth() {
		return DEFAULT_CHAR_WIDTH;
	}

	@Override
	public void setPostProcessing(boolean postProcessing) {
		this.postProcessing = postProcessing;
	}

	@Override
	public void addNamedCellstyle(SNamedStyle namedStyle) {
		namedStyles.add(namedStyle);
	}

	@Override
	public void clearNamedStyles() {
		namedStyles.clear();
	}

	@Override
	public void addExtraStyle(SExtraStyle extraStyle) {
		extraStyles.add(extraStyle);
	}

	@Override
	public SExtraStyle getExtraStyleAt(int index) {
		// Any out-of-range index, negative ones included, gives null here, whereas getSheet and
		// getPictureData throw IndexOutOfBoundsException.
		return index >= 0 && index < extraStyles.size() ? extraStyles.get(index) : null;
	}

	@Override
	public SExtraStyle searchExtraStyle(CellStyleMatcher matcher) {
		// The first extra style the matcher accepts, in the order added.
		for (SExtraStyle style : extraStyles) {
			if (matcher.match(style)) {
				return style;
			}
		}
		return null;
	}

	@Override
	public void clearExtraStyles() {
		extraStyles.clear();
	}

	@Override
	public void addTableStyle(STableStyle tableStyle) {
		tableStyles.add(tableStyle);
	}

	@Override
	public List<STableStyle> getTableStyles() {
		return tableStyles;
	}

	@Override
	public void clearTableStyles() {
		tableStyles.clear();
	}

	@Override
	public void setDefaultTableStyleName(String name) {
		defaultTableStyleName = name;
	}

	@Override
	public void setDefaultPivotStyleName(String name) {
		defaultPivotStyleName = name;
	}

	@Override
	public void addTable(STable table) {
		tables.add(table);
	}

	@Override
	public List<STable> getTables() {
		return tables;
	}

	@Override
	public SName createTableName(STable table) {
		// A book-wide name, since the sheet name passed on is null.
		return createName(table.getName());
	}

	@Override
	public SPictureData addPictureData(SPicture.Format format, byte[] data) {
		// The index is the list size before adding, so it equals the entry's position: the first
		// gets 0, the second 1, which is what getPictureData looks up.
		SPictureData picData = new SPictureData(pictureData.size(), format, data);
		pictureData.add(picData);
		return picData;
	}

	@Override
	public SPictureData getPictureData(int index) {
		return pictureData.get(index);
	}

	@Override
	public Object setAttribute(String name, Object value) {
		// Returns the value the name held before, or null.
		return attributes.put(name, value);
	}

	@Override
	public Object getAttribute(String name) {
		return attributes.get(name);
	}
}
