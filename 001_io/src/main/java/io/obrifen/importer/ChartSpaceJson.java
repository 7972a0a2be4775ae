package io.obrifen.importer;

import io.obrifen.util.Converter;
import io.obrifen.util.Oid;
import io.obrifen.util.XlsxJsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

class ChartSpaceJson extends ShapeJson {
	private String _uuid;
	private Map _chartSpace;
	private Map _chartColor;
	private Map _chartStyle;
	private ChartType _chartType;
	private Map _chartEntry;
	private Map _chartDataEntry;
	private Map _plotAreaEntry;

	/**
	 * A null uuid gets a fresh Oid, so every chart carries an id.
	 */
	ChartSpaceJson(String uuid, Map viewAnchor, Map chartSpace, Map chartColor, Map chartStyle) {
		super(viewAnchor);
		if (uuid != null) {
			_uuid = uuid;
		} else {
			_uuid = Oid.nextOid();
		}
		_chartSpace = chartSpace;
		_chartColor = chartColor;
		_chartStyle = chartStyle;
		_chartEntry = (Map)XlsxJsonHelper.$(chartSpace, "c:chartSpace", "c:chart");
		_plotAreaEntry = (Map)XlsxJsonHelper.$x(_chartEntry, "c:plotArea");
	}

	@Override
	String getName() {
		Map map = (Map)XlsxJsonHelper.$x(viewAnchor, "xdr:graphicFrame/xdr:nvGraphicFramePr/xdr:cNvPr");
		return map == null ? null : XlsxJsonHelper.toStringValue(map, "name");
	}

	@Override
	String getUuid() {
		return _uuid;
	}

	/**
	 * c:catAx holds one Map for a single axis or a List for several; anything else, including
	 * absence, gives an empty list.
	 */
	List<CategoryAxisJson> getCategoryAxises() {
		Object result = XlsxJsonHelper.$(_plotAreaEntry, "c:catAx");
		if (result instanceof Map) {
			return Converter.asList(new CategoryAxisJson((Map)result));
		} else if (result instanceof List) {
			return (List<CategoryAxisJson>)((List<Map>)result).stream().map(CategoryAxisJson::new).collect(Collectors.toList());
		}
		return Collections.EMPTY_LIST;
	}

	/**
	 * Same single-or-list handling as getCategoryAxises, for c:valAx.
	 */
	List<ValueAxisJson> getValueAxises() {
		Object result = XlsxJsonHelper.$(_plotAreaEntry, "c:valAx");
		if (result instanceof Map) {
			return Converter.asList(new ValueAxisJson((Map)result));
		} else if (result instanceof List) {
			return (List<ValueAxisJson>)((List<Map>)result).stream().map(ValueAxisJson::new).collect(Collectors.toList());
		}
		return Collections.EMPTY_LIST;
	}

	boolean isSetView3D() {
		return _chartEntry.containsKey("c:view3D");
	}

	/**
	 * Wraps whatever c:view3D holds, even nothing; check isSetView3D to know whether a real entry
	 * exists.
	 */
	View3DJson getView3D() {
		return new View3DJson((Map)XlsxJsonHelper.$(_chartEntry, "c:view3D"));
	}

	/**
	 * _chartDataEntry is set only by findChartType, so this and the other data-entry readers need
	 * getChartType called first.
	 */
	private boolean isColumn() {
		return "col".equals(XlsxJsonHelper.toStringValue(_chartDataEntry, "c:barDir"));
	}

	/**
	 * A missing c:plotVisOnly counts as true.
	 */
	boolean isPlotOnlyVisibleCells() {
		return XlsxJsonHelper.toBoolean(XlsxJsonHelper.toValue(_chartEntry, "c:plotVisOnly"), true);
	}
	
	Integer getBarOverlap() {
		return XlsxJsonHelper.toInt(_chartDataEntry, "c:overlap");
	}

	/**
	 * A title counts as present unless c:autoTitleDeleted has val true; a missing entry means it
	 * is present.
	 */
	boolean hasTitle() {
		Map map = (Map)XlsxJsonHelper.$(_chartEntry, "c:autoTitleDeleted");
		return map == null || !XlsxJsonHelper.toBool(map, "val", false);
	}

	/**
	 * Joins the a:t text of all runs across paragraphs, e.g. "Q1" and " Sales" give "Q1 Sales"; no
	 * text at all returns null.
	 */
	String getTitle() {
		Object cp = XlsxJsonHelper.$x(_chartEntry, "c:title/c:tx/c:rich/a:p");
		String title = "";
		if (cp instanceof List) {
			title = (String)((List) cp).stream()
					.map(entry -> XlsxJsonHelper.toStringValue((Map)XlsxJsonHelper.$(entry, "a:r"), "a:t"))
					.filter(Objects::nonNull).reduce("", (result, curr) -> result + curr);
		} else if (cp instanceof Map) {
			title = (String)XlsxJsonHelper.toList(cp, "a:r").stream()
					.map(entry -> XlsxJsonHelper.toStringValue((Map) entry, "a:t"))
					.filter(Objects::nonNull).reduce("", (result, curr) -> result + curr);
		}
		return title.isEmpty() ? null : title;
	}

	String getGrouping() {
		return XlsxJsonHelper.toStringValue(_chartDataEntry, "c:grouping");
	}

	LegendStyle getLegendStyle() {
		Map legend = (Map)XlsxJsonHelper.$(_chartEntry, "c:legend");
		if (legend != null) {
			return new LegendStyle(legend);
		}
		return null;
	}

	/**
	 * Cached after the first hit; a null result is searched again on every call.
	 */
	ChartType getChartType() {
		if (_chartType == null) {
			_chartType = findChartType();
		}
		return _chartType;
	}

	/**
	 * Reads the field, not getChartType(), so it returns an empty list until the type is resolved;
	 * kinds with no series class are logged and dropped.
	 */
	List<? extends SeriesJson> getSeries() {
		if (_chartType != null) {
			return (List)XlsxJsonHelper.toList(_chartDataEntry, "c:ser").stream().map(entry -> {
				switch(_chartType) {
					case AREA:
					case AREA_3D:
					case LINE:
					case LINE_3D:
					case BAR:
					case BAR_3D:
					case COLUMN:
					case COLUMN_3D:
					case DOUGHNUT:
					case RADAR: return new CategorySeriesJson(entry);
					case PIE:
					case PIE_3D: return new SingleValueSeriesJson(entry);
					case BUBBLE: return new XYZSeriesJson(entry);
					case SCATTER: return new ScatterSeriesJson(entry);
					default:
						System.out.println("Not implemented yet! Chart type: [ " + _chartType + "]");
				}
				return null;
			}).filter(Objects::nonNull).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}

	// Picks the first chart kind found in the plot area and remembers its data entry
	private ChartType findChartType() {
		Object result;
		// The order of checks decides which kind wins when the plot area holds several, e.g. area
		// before bar.
		if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:areaChart")) != null) {
			toChartEntry(result);
			return ChartType.AREA;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:area3DChart")) != null) {
			toChartEntry(result);
			return ChartType.AREA_3D;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:lineChart")) != null) {
			toChartEntry(result);
			return ChartType.LINE;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:line3DChart")) != null) {
			toChartEntry(result);
			return ChartType.LINE_3D;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:radarChart")) != null) {
			toChartEntry(result);
			return ChartType.RADAR;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:scatterChart")) != null) {
			toChartEntry(result);
			return ChartType.SCATTER;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:pieChart")) != null) {
			toChartEntry(result);
			return ChartType.PIE;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:pie3DChart")) != null) {
			toChartEntry(result);
			return ChartType.PIE_3D;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:doughnutChart")) != null) {
			toChartEntry(result);
			return ChartType.DOUGHNUT;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:barChart")) != null) {
			toChartEntry(result);
			// "col" in c:barDir gives COLUMN; any other or missing direction gives BAR.
			return isColumn() ? ChartType.COLUMN : ChartType.BAR;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:bar3DChart")) != null) {
			toChartEntry(result);
			return isColumn() ? ChartType.COLUMN_3D : ChartType.BAR_3D;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:bubbleChart")) != null) {
			toChartEntry(result);
			return ChartType.BUBBLE;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:ofPieChart")) != null) {
			toChartEntry(result);
			return ChartType.OF_PIE;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:surfaceChart")) != null) {
			toChartEntry(result);
			return ChartType.SURFACE;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:surface3DChart")) != null) {
			toChartEntry(result);
			return ChartType.SURFACE_3D;
		} else if ((result = XlsxJsonHelper.$(_plotAreaEntry, "c:stockChart")) != null) {
			toChartEntry(result);
			return ChartType.STOCK;
		}
		return null;
	}

	/**
	 * For a list only the first chart is kept; an empty list leaves the data entry unchanged.
	 */
	private void toChartEntry(Object entry) {
		if (entry instanceof List) {
			List<Map> list = (List<Map>)entry;
			if (!list.isEmpty()) {
				_chartDataEntry = (Map)list.get(0);
			}
		} else if (entry instanceof Map) {
			_chartDataEntry = (Map)entry;
		}
	}
}
