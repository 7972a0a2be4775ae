/*
 * Holds one chart's settings in mutable fields around three fixed parts. These are the type and
 * anchor given to the constructor, and a data holder made for each chart that callers fill through
 * getData. Axes are appended to two lists, one for values and one for categories.
 */
package org.zkoss.zss.model;

import org.zkoss.zss.model.chart.SGeneralChartData;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart on a sheet: its kind, title, legend, 3-D view, series and axes.
 */
public class SChart {
	public enum ChartType {
		AREA, BAR, BUBBLE, COLUMN, DOUGHNUT, LINE, PIE, SCATTER
	}

	public enum BarDirection {
		HORIZONTAL, VERTICAL
	}

	public enum ChartGrouping {
		STANDARD, STACKED, PERCENT_STACKED, CLUSTERED
	}

	public enum ChartLegendPosition {
		BOTTOM, LEFT, RIGHT, TOP, TOP_RIGHT
	}

	private final ChartType type;
	/**
	 * Fixed at construction, like type; neither has a setter.
	 */
	private final ViewAnchor anchor;
	/**
	 * Created with the chart and returned itself by getData, so series added to it belong to this
	 * chart.
	 */
	private final SGeneralChartData data = new SGeneralChartData();
	private final List<SChartAxis> valueAxes = new ArrayList<>();
	private final List<SChartAxis> categoryAxes = new ArrayList<>();
	private String title;
	/**
	 * Null until setLegendPosition runs.
	 */
	private ChartLegendPosition legendPosition;
	/**
	 * STANDARD until set; barDirection stays null until setBarDirection runs.
	 */
	private ChartGrouping grouping = ChartGrouping.STANDARD;
	private BarDirection barDirection;
	/**
	 * Stored as given; the -100 to 100 range is kept by callers and not checked here.
	 */
	private int barOverlap;
	/**
	 * The 3-D fields from threeD through rightAngleAxes start at false or 0, and their setters
	 * store values without checking ranges.
	 */
	private boolean threeD;
	private int rotX;
	private int rotY;
	private int perspective;
	private int hPercent;
	private int depthPercent;
	private boolean rightAngleAxes;
	/**
	 * Starts true, unlike the other boolean flags, which start false.
	 */
	private boolean plotOnlyVisibleCells = true;

	public SChart(ChartType type, ViewAnchor anchor) {
		this.type = type;
		this.anchor = anchor;
	}

	public ChartType getType() {
		return type;
	}

	public ViewAnchor getAnchor() {
		return anchor;
	}

	public SGeneralChartData getData() {
		return data;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ChartLegendPosition getLegendPosition() {
		return legendPosition;
	}

	public void setLegendPosition(ChartLegendPosition legendPosition) {
		this.legendPosition = legendPosition;
	}

	public ChartGrouping getGrouping() {
		return grouping;
	}

	public void setGrouping(ChartGrouping grouping) {
		this.grouping = grouping;
	}

	public void setBarDirection(BarDirection barDirection) {
		this.barDirection = barDirection;
	}

	/** How much bars of one category overlap, -100 to 100 percent. */
	public int getBarOverlap() {
		return barOverlap;
	}

	public void setBarOverlap(int barOverlap) {
		this.barOverlap = barOverlap;
	}

	public boolean isThreeD() {
		return threeD;
	}

	public void setThreeD(boolean threeD) {
		this.threeD = threeD;
	}

	public int getRotX() {
		return rotX;
	}

	public void setRotX(int rotX) {
		this.rotX = rotX;
	}

	public int getRotY() {
		return rotY;
	}

	public void setRotY(int rotY) {
		this.rotY = rotY;
	}

	public int getPerspective() {
		return perspective;
	}

	public void setPerspective(int perspective) {
		this.perspective = perspective;
	}

	public int getHPercent() {
		return hPercent;
	}

	public void setHPercent(int hPercent) {
		this.hPercent = hPercent;
	}

	public int getDepthPercent() {
		return depthPercent;
	}

	public void setDepthPercent(int depthPercent) {
		this.depthPercent = depthPercent;
	}

	public boolean isRightAngleAxes() {
		return rightAngleAxes;
	}

	public void setRightAngleAxes(boolean rightAngleAxes) {
		this.rightAngleAxes = rightAngleAxes;
	}

	public boolean isPlotOnlyVisibleCells() {
		return plotOnlyVisibleCells;
	}

	public void setPlotOnlyVisibleCells(boolean plotOnlyVisibleCells) {
		this.plotOnlyVisibleCells = plotOnlyVisibleCells;
	}

	/**
	 * Axes are kept in the order they are added, and the lists never shrink.
	 */
	public void addValueAxis(SChartAxis axis) {
		valueAxes.add(axis);
	}

	public void addCategoryAxis(SChartAxis axis) {
		categoryAxes.add(axis);
	}
}
