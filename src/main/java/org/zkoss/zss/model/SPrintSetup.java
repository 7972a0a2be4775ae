/*
 * Mutable bean for a sheet's page setup. The field initializers fill in defaults, so an untouched
 * instance already describes a complete page. Each setter stores its value as given, with no range
 * checks, and several settings have setters only. The header and footer slots start null and are
 * filled independently. The repeating title ranges also start null and are set as first and last
 * pairs.
 */
package org.zkoss.zss.model;

/**
 * A sheet's page setup: headers and footers, margins (inches), paper, scaling, page order,
 * print area and titles, and print options.
 */
public class SPrintSetup {
	private SHeader header;
	private SFooter footer;
	private SHeader evenHeader;
	private SFooter evenFooter;
	private SHeader firstHeader;
	private SFooter firstFooter;
	/**
	 * These two flags start true; every other boolean here starts false.
	 */
	private boolean alignWithMargins = true;
	private boolean scaleWithDoc = true;
	private boolean differentOddEvenPage;
	private boolean differentFirstPage;
	/**
	 * Margin defaults in inches: 0.75 top and bottom, 0.7 left and right, and 0.3 for the header
	 * and footer.
	 */
	private double topMargin = 0.75;
	private double bottomMargin = 0.75;
	private double leftMargin = 0.7;
	private double rightMargin = 0.7;
	private double headerMargin = 0.3;
	private double footerMargin = 0.3;
	private boolean hCenter;
	private boolean vCenter;
	private boolean printGridlines;
	private boolean printHeadings;
	/**
	 * Both modes are free text and stay null until set.
	 */
	private String errorPrintMode;
	private String commentsMode;
	/**
	 * Both fit counts start at 1.
	 */
	private int fitWidth = 1;
	private int fitHeight = 1;
	private boolean landscape;
	private boolean leftToRight;
	/**
	 * Starts at 1; scale starts at 100 and pageStart at 0.
	 */
	private int paperSize = 1;
	private int scale = 100;
	private int pageStart;
	/**
	 * Free text that stays null until set; nothing here parses it.
	 */
	private String printArea;
	/**
	 * Both stay null until set. Each setter builds a new two-element array, so a later call never
	 * changes an array already handed out.
	 */
	private int[] repeatingRowsTitle;
	private int[] repeatingColumnsTitle;

	public SHeader getHeader() {
		return header;
	}

	public void setHeader(SHeader header) {
		this.header = header;
	}

	public SFooter getFooter() {
		return footer;
	}

	public void setFooter(SFooter footer) {
		this.footer = footer;
	}

	public SHeader getEvenHeader() {
		return evenHeader;
	}

	public void setEvenHeader(SHeader evenHeader) {
		this.evenHeader = evenHeader;
	}

	public SFooter getEvenFooter() {
		return evenFooter;
	}

	public void setEvenFooter(SFooter evenFooter) {
		this.evenFooter = evenFooter;
	}

	public SHeader getFirstHeader() {
		return firstHeader;
	}

	public void setFirstHeader(SHeader firstHeader) {
		this.firstHeader = firstHeader;
	}

	public SFooter getFirstFooter() {
		return firstFooter;
	}

	public void setFirstFooter(SFooter firstFooter) {
		this.firstFooter = firstFooter;
	}

	public boolean isAlignWithMargins() {
		return alignWithMargins;
	}

	public void setAlignWithMargins(boolean alignWithMargins) {
		this.alignWithMargins = alignWithMargins;
	}

	public boolean isScaleWithDoc() {
		return scaleWithDoc;
	}

	public void setScaleWithDoc(boolean scaleWithDoc) {
		this.scaleWithDoc = scaleWithDoc;
	}

	/**
	 * The flag is only stored; the even and first header and footer slots stay as they are
	 * whatever it says.
	 */
	public void setDifferentOddEvenPage(boolean differentOddEvenPage) {
		this.differentOddEvenPage = differentOddEvenPage;
	}

	public void setDifferentFirstPage(boolean differentFirstPage) {
		this.differentFirstPage = differentFirstPage;
	}

	public void setTopMargin(double topMargin) {
		this.topMargin = topMargin;
	}

	public void setBottomMargin(double bottomMargin) {
		this.bottomMargin = bottomMargin;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(double leftMargin) {
		this.leftMargin = leftMargin;
	}

	public void setRightMargin(double rightMargin) {
		this.rightMargin = rightMargin;
	}

	public void setHeaderMargin(double headerMargin) {
		this.headerMargin = headerMargin;
	}

	public void setFooterMargin(double footerMargin) {
		this.footerMargin = footerMargin;
	}

	public void setHCenter(boolean hCenter) {
		this.hCenter = hCenter;
	}

	public void setVCenter(boolean vCenter) {
		this.vCenter = vCenter;
	}

	public void setPrintGridlines(boolean printGridlines) {
		this.printGridlines = printGridlines;
	}

	public void setPrintHeadings(boolean printHeadings) {
		this.printHeadings = printHeadings;
	}

	public void setErrorPrintMode(String errorPrintMode) {
		this.errorPrintMode = errorPrintMode;
	}

	public void setCommentsMode(String commentsMode) {
		this.commentsMode = commentsMode;
	}

	/**
	 * Stored as given, with zero and negative values kept.
	 */
	public void setFitWidth(int fitWidth) {
		this.fitWidth = fitWidth;
	}

	public void setFitHeight(int fitHeight) {
		this.fitHeight = fitHeight;
	}

	public boolean isLandscape() {
		return landscape;
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setLeftToRight(boolean leftToRight) {
		this.leftToRight = leftToRight;
	}

	/** The file format's paper size code, e.g. 9 for A4. */
	public int getPaperSize() {
		return paperSize;
	}

	public void setPaperSize(int paperSize) {
		this.paperSize = paperSize;
	}

	public int getScale() {
		return scale;
	}

	/**
	 * No bounds check; any int is kept.
	 */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/** The first page's number, or 0 to number automatically. */
	public int getPageStart() {
		return pageStart;
	}

	public void setPageStart(int pageStart) {
		this.pageStart = pageStart;
	}

	public String getPrintArea() {
		return printArea;
	}

	public void setPrintArea(String printArea) {
		this.printArea = printArea;
	}

	/** The first and last row repeated on each page, or null. */
	public int[] getRepeatingRowsTitle() {
		// Answers the stored array itself, so writes to it change this setup.
		return repeatingRowsTitle;
	}

	/**
	 * Stores firstRow and then lastRow without ordering them. For example,
	 * setRepeatingRowsTitle(0, 1) makes getRepeatingRowsTitle answer {0, 1}.
	 */
	public void setRepeatingRowsTitle(int firstRow, int lastRow) {
		this.repeatingRowsTitle = new int[]{firstRow, lastRow};
	}

	/** The first and last column repeated on each page, or null. */
	public int[] getRepeatingColumnsTitle() {
		return repeatingColumnsTitle;
	}

	public void setRepeatingColumnsTitle(int firstColumn, int lastColumn) {
		this.repeatingColumnsTitle = new int[]{firstColumn, lastColumn};
	}
}
