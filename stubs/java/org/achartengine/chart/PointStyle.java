/*
 * Stand-in for AChartEngine's PointStyle (not the vendor's code), part of the chart renderer
 * stand-in: only the style the project names.
 */
package org.achartengine.chart;

public enum PointStyle {
	POINT
}
