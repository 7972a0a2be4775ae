/*
 * Tests ChartSpaceJson on chart maps built in memory. Small helpers assemble formula references,
 * category series, and a chart with a fixed anchor, legend and two-piece title. Each test then
 * reads back the chart kind, series, axes, title, 3-D view and legend. The chart helper's extra
 * key-value pairs are put into the chart map after the defaults, so a test can replace the title
 * or add view and title flags.
 */
package io.obrifen.importer;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static io.obrifen.util.XlsxJsonHelperTest.el;
import static org.junit.jupiter.api.Assertions.*;

class ChartSpaceJsonTest {
	/**
	 * Wraps a formula under the given reference kind, such as c:strRef or c:numRef.
	 */
	private static Map ref(String kind, String formula) {
		return el(kind, el("c:f", el("_", formula)));
	}

	private static Map series(int idx, String title, String values) {
		// Index and order share one number, and every series uses the same category range
		// Other!$A$2:$A$4, which the first test reads back.
		return el("c:idx", el("val", "" + idx), "c:order", el("val", "" + idx),
				"c:tx", ref("c:strRef", title), "c:cat", ref("c:strRef", "Other!$A$2:$A$4"),
				"c:val", ref("c:numRef", values));
	}

	private static ChartSpaceJson chart(Map plotArea, Object... extra) {
		// The default title is one run of two pieces, Stock and " by item", which come back joined
		// as Stock by item.
		Map chart = el("c:plotArea", plotArea, "c:legend", el("c:legendPos", el("val", "b")),
				"c:title", el("c:tx", el("c:rich", el("a:p", el("a:r", List.of(el("a:t", el("_", "Stock")),
						el("a:t", el("_", " by item"))))))));
		// Pairs are read two at a time, so the extra arguments must come in an even count.
		for (int i = 0; i < extra.length; i += 2) {
			chart.put(extra[i], extra[i + 1]);
		}
		// The anchor starts at column 4, row 1, and names the frame Chart 1.
		Map anchor = el("xdr:from", el("xdr:col", el("_", "4"), "xdr:row", el("_", "1")),
				"xdr:graphicFrame", el("xdr:nvGraphicFramePr", el("xdr:cNvPr", el("name", "Chart 1"))));
		return new ChartSpaceJson(null, anchor, el("c:chartSpace", el("c:chart", chart, "c:roundedCorners", el("val", "0"))), null, null);
	}

	@Test
	void readsKindSeriesAxesTitleViewAndLegend() {
		// The bar chart lists both axis ids, 10 and 20, which the category and value axes below
		// then claim.
		Map bar = el("c:barDir", el("val", "col"), "c:grouping", el("val", "clustered"), "c:overlap", el("val", "-20"),
				"c:ser", List.of(series(0, "Other!$B$1", "Other!$B$2:$B$4"), series(1, "Other!$C$1", "Other!$C$2:$C$4")),
				"c:axId", List.of(el("val", "10"), el("val", "20")));
		ChartSpaceJson json = chart(el("c:barChart", bar, "c:catAx", el("c:axId", el("val", "10")),
						"c:valAx", el("c:axId", el("val", "20"), "c:scaling", el("c:max", el("val", "10")))),
				"c:view3D", el("c:rotX", el("val", "15")));

		assertEquals(ChartType.COLUMN, json.getChartType());
		assertEquals("clustered", json.getGrouping());
		assertEquals(-20, json.getBarOverlap());
		List<CategorySeriesJson> series = (List<CategorySeriesJson>) json.getSeries();
		assertEquals(2, series.size());
		assertEquals("Other!$C$2:$C$4", series.get(1).getValueFormula());
		assertEquals("Other!$A$2:$A$4", series.get(0).getCategoryFormula());
		assertEquals("Other!$B$1", series.get(0).getTitleFormula());
		assertEquals(1, series.get(1).getIndex());
		assertEquals(10L, json.getCategoryAxises().get(0).getId());
		assertEquals(10.0, json.getValueAxises().get(0).getMaximum());
		// The value axis sets only a maximum, yet the minimum comes back as 0.0.
		assertEquals(0.0, json.getValueAxises().get(0).getMinimum());
		assertEquals("Stock by item", json.getTitle());
		assertTrue(json.hasTitle());
		assertTrue(json.isSetView3D());
		assertEquals(15, json.getView3D().getRotX());
		// view3D sets only rotX, yet getPerspective returns 30.
		assertEquals(30, json.getView3D().getPerspective());
		assertEquals("b", json.getLegendStyle().getLegendPosition());
		// No entry sets plot-visible-only, yet this reads true, while roundedCorners with val 0
		// reads as false.
		assertTrue(json.isPlotOnlyVisibleCells());
		assertFalse(json.isRoundedCorners());
		assertEquals("Chart 1", json.getName());
		assertEquals(4, json.getFromCol());
		assertEquals(List.of(10L, 20L), json.getChartTypes().get(0).getAxIds());
	}

	@Test
	void barDirectionPieAndScatterSeriesKinds() {
		Map twoLines = el("c:tx", el("c:rich", el("a:p", List.of(el("a:r", List.of(el("a:t", el("_", "Sales ")),
				el("a:t", el("_", "2024")))), el("a:r", el("a:t", el("_", "by month")))))));
		// The replacing title is one paragraph of two runs, the first holding two pieces; runs and
		// pieces join with no separator, giving Sales 2024by month.
		ChartSpaceJson bar = chart(el("c:bar3DChart", el("c:barDir", el("val", "bar"))), "c:title", twoLines);
		assertEquals(ChartType.BAR_3D, bar.getChartType());
		assertEquals("Sales 2024by month", bar.getTitle());
		// Without c:overlap the overlap is null, not 0.
		assertNull(bar.getBarOverlap());

		ChartSpaceJson pie = chart(el("c:pieChart", el("c:ser", series(0, "x", "Other!$B$2:$B$4"))),
				"c:autoTitleDeleted", el("val", "1"));
		assertEquals(ChartType.PIE, pie.getChartType());
		assertInstanceOf(SingleValueSeriesJson.class, pie.getSeries().get(0));
		// autoTitleDeleted with val 1 turns the title off even though a title element is present.
		assertFalse(pie.hasTitle());

		Map xy = el("c:xVal", ref("c:numRef", "S!$A$1:$A$3"), "c:yVal", ref("c:numRef", "S!$B$1:$B$3"));
		ChartSpaceJson scatter = chart(el("c:scatterChart", el("c:ser", xy)));
		assertEquals(ChartType.SCATTER, scatter.getChartType());
		XYSeriesJson s = (XYSeriesJson) scatter.getSeries().get(0);
		assertEquals("S!$A$1:$A$3", s.getXFormula());
		assertEquals("S!$B$1:$B$3", s.getYFormula());
		assertFalse(s.hasTitle());
	}
}
