/*
 * Stand-in for AChartEngine's XYMultipleSeriesRenderer (not the vendor's code), part of the chart
 * renderer stand-in: axis ranges, colours and the per-series renderers. Settings for features the
 * stand-in does not have (titles, legend, clicks, panning) are accepted and ignored.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private boolean showGrid;
	private int backgroundColor = Color.TRANSPARENT;
	private boolean applyBackgroundColor;
	/**
	 * Axis bounds that are never set stay 0, so onDraw returns before drawing any series.
	 * AChartEngine instead fits unset bounds to the data.
	 */
	private double xMin, xMax, yMin, yMax;
	private int axesColor = Color.GRAY;
	private int labelsColor = Color.GRAY;

	public void addSeriesRenderer(XYSeriesRenderer r) {
		renderers.add(r);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setYTitle(String title) {
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	/**
	 * AChartEngine returns the stored colour whatever the apply flag says; this stub gives
	 * transparent until setApplyBackgroundColor(true).
	 */
	public int getBackgroundColor() {
		return applyBackgroundColor ? backgroundColor : Color.TRANSPARENT;
	}

	public void setMarginsColor(int color) {
	}

	public void setShowLegend(boolean show) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setXAxisMin(double v) {
		xMin = v;
	}

	public void setXAxisMax(double v) {
		xMax = v;
	}

	public void setYAxisMin(double v) {
		yMin = v;
	}

	public void setYAxisMax(double v) {
		yMax = v;
	}

	public double getXAxisMin() {
		return xMin;
	}

	public double getXAxisMax() {
		return xMax;
	}

	public double getYAxisMin() {
		return yMin;
	}

	public double getYAxisMax() {
		return yMax;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public int getAxesColor() {
		return axesColor;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public int getLabelsColor() {
		return labelsColor;
	}
}
