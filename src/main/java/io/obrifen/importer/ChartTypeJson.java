/*
 * Wraps one chart-type element of the chart JSON and reads grouping, bar overlap, axis ids and the
 * smooth flag from the map on each call. getSeriesList turns the c:ser list into series wrappers
 * and picks the wrapper class by chart type. Bar, line, area, doughnut and radar charts share one
 * class, and pie, bubble and scatter charts each get their own.
 */
package io.obrifen.importer;

import io.obrifen.util.XlsxJsonHelper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class ChartTypeJson {
	final Map jsonMap;
	final ChartType chartType;

	ChartTypeJson(ChartType chartType, Map jsonMap) {
		this.chartType = chartType;
		this.jsonMap = jsonMap;
	}

	ChartType getChartType() {
		return chartType;
	}

	String getGrouping() {
		return XlsxJsonHelper.toStringValue(jsonMap, "c:grouping");
	}

	Integer getBarOverlap() {
		return XlsxJsonHelper.toInt(jsonMap, "c:overlap");
	}

	List<? extends SeriesJson> getSeriesList() {
		Stream<Map> stream = (XlsxJsonHelper.toList(jsonMap, "c:ser")).stream();

		switch(chartType){
			case AREA:
			case AREA_3D:
			case LINE:
			case LINE_3D:
			case BAR:
			case BAR_3D:
			case COLUMN:
			case COLUMN_3D:
			case DOUGHNUT:
			case RADAR:
				// Every series gets its parent's chartType, so one call yields wrappers of a
				// single class.
				return stream.map(data->new CategorySeriesJson(chartType,data)).collect(Collectors.toList());
			case PIE:
			case PIE_3D:
				return stream.map(data -> new SingleValueSeriesJson(chartType, data)).collect(Collectors.toList());
			case BUBBLE:
				return stream.map(data -> new XYZSeriesJson(chartType, data)).collect(Collectors.toList());
			case SCATTER:
				return stream.map(data -> new ScatterSeriesJson(chartType, data)).collect(Collectors.toList());
		}

		System.out.println("Not implemented yet! Chart type: [ "+chartType+"]");
		return null;
	}

	List<Long> getAxIds() {
		// Each c:axId entry is reduced to the Long under its val key, in list order.
		return (List<Long>) XlsxJsonHelper.toList(jsonMap,"c:axId").stream()
				.map(v ->XlsxJsonHelper.toLong(v,"val"))
				.collect(Collectors.toList());
	}

	boolean isSmooth(){
		return XlsxJsonHelper.toBool(jsonMap,"c:smooth",true);
	}
}
