/*
 * Stand-in for AChartEngine's XYSeriesRenderer (not the vendor's code), part of the chart
 * renderer stand-in: the colour of one series' line and points.
 */
package org.achartengine.renderer;

public class XYSeriesRenderer {
	private int color;
	private boolean fillPoints;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}
}
