/*
 * Wraps the JSON tree of one chart part (the map under "c:chartSpace") together with the drawing
 * anchor that places it, and answers the importer's questions about titles, axes, legend, flags
 * and series. The constructor finds the "c:chart" and "c:plotArea" entries once, and every later
 * lookup starts from them. findChartTypes lists every chart group of the plot area when the object
 * is built. getChartType instead picks one group by a fixed priority, caches it, and stores that
 * group's map in _chartDataEntry. getBarOverlap, getGrouping and getSeries read that stored map,
 * so getChartType must run before them.
 */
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

/**
 * 
 * 
 * <pre>
 * {
 * 	"c:chartSpace": {
 * 		"c:date1904": { ... },
 * 		"c:lang": {
 * 			"val": "en-US"
 * 		},
 * 		"c:roundedCorners": {
 * 			"val": "0"
 * 		},
 * 		"mc:AlternateContent": {
 * 			...
 * 		},
 * 		"c:chart": {
 * 			...
 * 			"c:plotArea" :{ ... },
 * 			"c:plotVisOnly": {
 * 				"val": "1"
 * 			},
 * 			"c:dispBlanksAs": {
 * 				"val": "gap"
 * 			},
 * 			...
 * 		}
 * 		...
 * 	}
 * }
 * </pre>
 */
class ChartSpaceJson extends ShapeJson {
	/**
	 * The given uuid, or a fresh Oid.nextOid() when the caller passes null; fixed for the object's
	 * life.
	 */
	private final String _uuid;
	private final Map _chartEntry;
	private final Map _plotAreaEntry;
	private final List<ChartTypeJson> chartTypes;
	private Map _chartSpace;
	private Map _chartColor;
	private Map _chartStyle;
	private ChartType _chartType;
	/**
	 * Map of the chart group that findChartType chose; null until getChartType has run and found a
	 * group.
	 */
	private Map _chartDataEntry;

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
		// Takes the chart entry from under the root "c:chartSpace" key; the plot area below is
		// looked up inside that entry.
		_chartEntry = (Map) XlsxJsonHelper.$(chartSpace, "c:chartSpace", "c:chart");
		_plotAreaEntry = (Map) XlsxJsonHelper.$x(_chartEntry, "c:plotArea");
		chartTypes = findChartTypes();      //after initialize _plotAreaEntry and _chartEntry
	}

	@Override
	String getName() {
		// The name comes from the anchor's graphic frame properties, not from the chart JSON; a
		// missing cNvPr entry gives null.
		Map map = (Map) XlsxJsonHelper.$x(viewAnchor, "xdr:graphicFrame/xdr:nvGraphicFramePr/xdr:cNvPr");
		return map == null ? null : XlsxJsonHelper.toStringValue(map, "name");
	}

	@Override
	String getUuid() {
		return _uuid;
	}

	/**
	 * "c:catAx" is a Map when the plot area has one category axis and a List when it has several,
	 * e.g. two axes give a list of two wrappers; any other result gives an empty list.
	 */
	List<CategoryAxisJson> getCategoryAxises() {
		Object result = XlsxJsonHelper.$(_plotAreaEntry, "c:catAx");
		if (result instanceof Map) {
			return Converter.asList(new CategoryAxisJson((Map) result));
		} else if (result instanceof List) {
			return (List) ((List<Map>) result).stream()
					.map(CategoryAxisJson::new)
					.collect(Collectors.toList());
		} else {
			// Collections.EMPTY_LIST cannot be changed, so callers must not add to the result.
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * Same Map-or-List handling as getCategoryAxises, for the "c:valAx" entries.
	 */
	List<ValueAxisJson> getValueAxises() {
		Object result = XlsxJsonHelper.$(_plotAreaEntry, "c:valAx");
		if (result instanceof Map) {
			return Converter.asList(new ValueAxisJson((Map) result));
		} else if (result instanceof List) {
			return (List) ((List<Map>) result).stream()
					.map(ValueAxisJson::new)
					.collect(Collectors.toList());
		} else {
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * Tests only whether the key exists in the chart entry; getView3D wraps whatever the lookup
	 * returns without this test.
	 */
	boolean isSetView3D() {
		return _chartEntry.containsKey("c:view3D");
	}

	View3DJson getView3D() {
		return new View3DJson((Map) XlsxJsonHelper.$(_chartEntry, "c:view3D"));
	}

	String getDispBlanksAs() {
		// A chart without "c:dispBlanksAs" answers "zero".
		return XlsxJsonHelper.toStringValue(_chartEntry, "c:dispBlanksAs", "zero");
	}

	boolean isAutoTitleDeleted() {
		// An absent "c:autoTitleDeleted" counts as true here, while hasTitle treats the same
		// absence as a title being present.
		return XlsxJsonHelper.toBoolean(XlsxJsonHelper.toValue(_chartEntry, "c:autoTitleDeleted"), true);
	}

	private boolean isColumn(Map jsonMap) {
		return "col".equals(XlsxJsonHelper.toStringValue(jsonMap, "c:barDir"));
	}

	boolean isRoundedCorners() {
		// Unlike the other flags, this one is read from the root chartSpace map, not the chart
		// entry; its default is true.
		return XlsxJsonHelper.toBoolean(XlsxJsonHelper.toValue(XlsxJsonHelper.$(_chartSpace,"c:chartSpace"),"c:roundedCorners"),true);
	}

	boolean isPlotOnlyVisibleCells() {
		return XlsxJsonHelper.toBoolean(XlsxJsonHelper.toValue(_chartEntry,"c:plotVisOnly"),true);
	}


	boolean isShowDLblsOverMax(){
		return XlsxJsonHelper.toBoolean(XlsxJsonHelper.toValue(_chartEntry,"c:showDLblsOverMax"),true);
	}

	/**
	 * True when "c:autoTitleDeleted" is missing or its "val" is false. For example, val "1" gives
	 * false.
	 */
	boolean hasTitle() {
		Map map = (Map) XlsxJsonHelper.$(_chartEntry, "c:autoTitleDeleted");
		return map == null || !XlsxJsonHelper.toBool(map, "val", false);
	}

	/**
	 * Joins the "a:t" text of every "a:r" run, paragraph by paragraph, with no separator. "a:p" is
	 * a List for several paragraphs and a Map for one. Runs "Total " and "Sales" give "Total
	 * Sales". No runs gives null, never an empty string.
	 */
	String getTitle(){
		Object cp = XlsxJsonHelper.$x(_chartEntry,"c:title/c:tx/c:rich/a:p");
		String title = "";
		if(cp instanceof List){
			title = ((List<Object>)cp).stream()
					.flatMap(entry->XlsxJsonHelper.toList(entry,"a:r").stream())
					.map(entry->XlsxJsonHelper.toStringValue(entry,"a:t"))
					.filter(Objects::nonNull)
					.reduce("",(result, curr)->result+curr);
		}else if(cp instanceof Map){
			title = ((List<Map>)XlsxJsonHelper.toList(cp,"a:r")).stream()
					.map(entry -> XlsxJsonHelper.toStringValue(entry,"a:t"))
					.filter(Objects::nonNull)
					.reduce("",(result,curr)->result+curr);
		}

		return title.isEmpty() ? null : title;
	}

	/**
	 * Null when the chart entry has no "c:legend".
	 */
	LegendStyle getLegendStyle(){
		Map legend = (Map) XlsxJsonHelper.$(_chartEntry, "c:legend");
		if(legend != null){
			return new LegendStyle(legend);
		}
		return null;
	}

	/**
	 * The same list that the constructor built; it is not rebuilt on later calls.
	 */
	List<ChartTypeJson> getChartTypes() {
		return chartTypes;
	}

	/**
	 * Adds one ChartTypeJson per group in this fixed order, pie kinds first and stock last. A plot
	 * area holding two "c:lineChart" groups adds two LINE entries. This order differs from
	 * findChartType's priority.
	 */
	private List<ChartTypeJson> findChartTypes() {
		List<ChartTypeJson> result = new ArrayList<>();

		List<Map> pieChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:pieChart");
		if (pieChartList != null) {
			pieChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.PIE, json)));
		}

		List<Map> pie3DChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:pie3DChart");
		if (pie3DChartList != null) {
			pie3DChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.PIE_3D, json)));
		}

		List<Map> ofPieChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:ofPieChart");
		if (ofPieChartList != null) {
			ofPieChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.OF_PIE, json)));
		}

		List<Map> doughnutChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:doughnutChart");
		if (doughnutChartList != null) {
			doughnutChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.DOUGHNUT, json)));
		}

		List<Map> areaChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:areaChart");
		if (areaChartList != null) {
			areaChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.AREA, json)));
		}

		List<Map> area3DChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:area3DChart");
		if (area3DChartList != null) {
			area3DChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.AREA_3D, json)));
		}

		List<Map> barChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:barChart");
		if (barChartList != null) {
			// A bar group whose "c:barDir" is "col" is a column chart; any other value, or none,
			// makes it a bar chart.
			barChartList.forEach(json-> result.add(new ChartTypeJson(isColumn(json) ? ChartType.COLUMN : ChartType.BAR, json)));
		}

		List<Map> bar3DChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:bar3DChart");
		if (bar3DChartList != null) {
			bar3DChartList.forEach(json-> result.add(new ChartTypeJson(isColumn(json) ? ChartType.COLUMN_3D : ChartType.BAR_3D, json)));
		}

		List<Map> lineChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:lineChart");
		if (lineChartList != null) {
			lineChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.LINE, json)));
		}

		List<Map> line3DChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:line3DChart");
		if (line3DChartList != null) {
			line3DChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.LINE_3D, json)));
		}

		List<Map> radarChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:radarChart");
		if (radarChartList != null) {
			radarChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.RADAR, json)));
		}

		List<Map> scatterChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:scatterChart");
		if (scatterChartList != null) {
			scatterChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.SCATTER, json)));
		}

		List<Map> bubbleChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:bubbleChart");
		if (bubbleChartList != null) {
			bubbleChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.BUBBLE, json)));
		}

		List<Map> surfaceChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:surfaceChart");
		if (surfaceChartList != null) {
			surfaceChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.SURFACE, json)));
		}

		List<Map> surface3DChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:surface3DChart");
		if (surface3DChartList != null) {
			surface3DChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.SURFACE_3D, json)));
		}

		List<Map> stockChartList = XlsxJsonHelper.toList(_plotAreaEntry, "c:stockChart");
		if (stockChartList != null) {
			stockChartList.forEach(json-> result.add(new ChartTypeJson(ChartType.STOCK, json)));
		}

		return result;
	}

	/**
	 * Reads _chartDataEntry, so it is only meaningful after toChartEntry has stored a group.
	 */
	private boolean isColumn() {
		return isColumn(_chartDataEntry);
	}

	/**
	 * Reads the group that getChartType chose; before that call _chartDataEntry is null.
	 */
	Integer getBarOverlap() {
		return XlsxJsonHelper.toInt(_chartDataEntry, "c:overlap");
	}

	String getGrouping() {
		return XlsxJsonHelper.toStringValue(_chartDataEntry, "c:grouping");
	}

	ChartType getChartType() {
		// Caches the first non-null result. When no group is found, null stays and the search runs
		// again on every call.
		if (_chartType == null) {
			_chartType = findChartType();
		}
		return _chartType;
	}

	/**
	 * Returns an empty list until getChartType has set _chartType and _chartDataEntry. Each
	 * "c:ser" entry is wrapped by the series class that fits the chosen kind.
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
					case RADAR: return new CategorySeriesJson(_chartType, entry);
					case PIE:
					case PIE_3D: return new SingleValueSeriesJson(_chartType, entry);
					case BUBBLE: return new XYZSeriesJson(_chartType, entry);
					case SCATTER: return new ScatterSeriesJson(_chartType, entry);
					// Kinds not listed above print a message and yield null, which the filter
					// drops, so their series are left out.
					default:
						System.out.println("Not implemented yet! Chart type: [ " + _chartType + "]");
				}
				return null;
			}).filter(Objects::nonNull).collect(Collectors.toList());
		}
		// A new mutable list, unlike the empty list the axis getters return.
		return new ArrayList<>();
	}

	// Picks the first chart kind found in the plot area and remembers its data entry
	private ChartType findChartType() {
		// The first kind present in this order wins. A plot area holding both "c:barChart" and
		// "c:lineChart" is LINE, because line groups are tested before bar groups.
		Object result;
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
			// toChartEntry must run first, because isColumn() reads the group it stores.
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
	 * A List stores its first group and a Map stores itself. An empty list or another type leaves
	 * _chartDataEntry as it was, which is null on the first search.
	 */
	private void toChartEntry(Object entry) {
		if (entry instanceof List) {
			List<Map> list = (List<Map>)entry;
			if (!list.isEmpty()) {
				_chartDataEntry = list.get(0);
			}
		} else if (entry instanceof Map) {
			_chartDataEntry = (Map)entry;
		}
	}
}
