/*
 * The kinds of chart a plot area can hold, with the 3D variants listed apart from the flat ones.
 */
package io.obrifen.importer;

/**
 * The chart kinds of a plot area.
 */
enum ChartType {
	AREA, AREA_3D, BAR, BAR_3D, BUBBLE, COLUMN, COLUMN_3D, DOUGHNUT, LINE, LINE_3D, OF_PIE, PIE, PIE_3D, RADAR,
	SCATTER, STOCK, SURFACE, SURFACE_3D
}
