/*
 * Draws a line chart into the given LinearLayout with achartengine. drawLineChart pairs the first
 * x-array and y-array point by point into one series and styles it blue on a white grid. It fixes
 * the x axis to 0–31, sizes the y axis from the data and appends the chart view to the container,
 * so each call adds another view.
 */
package com.mibelix.coesearch.common;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public final class ChartHelper {
	private LinearLayout container;

	public ChartHelper(LinearLayout container) {
		this.container = container;
	}

	public final void drawLineChart(List xvalues, List yValues) {
		String[] titles = new String[] { "history" };
		double ymax = 0;

		// Only the first y-array sets the axis top: for {2, 5, 4}, ymax is 5, then 5.5 after the
		// 10% headroom. If every value is zero or negative, ymax stays 0.
		double[] range = (double[]) yValues.get(0);
		for (int i = 0; i < range.length; i++) {
			if (range[i] > ymax) {
				ymax = range[i];
			}
		}
		ymax = ymax * 1.1;

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xv = (double[]) xvalues.get(i);
			double[] yv = (double[]) yValues.get(i);
			// The x-array length drives the loop, so the matching y-array must be at least as long
			// or indexing throws.
			int seriesLength = xv.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xv[k], yv[k]);
			}
			dataset.addSeries(series);
		}
		int[] colors = new int[] { Color.BLUE };
		PointStyle[] styles = new PointStyle[] { PointStyle.POINT };
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);

			r.setFillPoints(true);

			renderer.addSeriesRenderer(r);
		}
		renderer.setYTitle("");
		renderer.setShowGrid(true);
		renderer.setClickEnabled(false);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setShowLegend(false);
		renderer.setPanEnabled(false);
		renderer.setXAxisMin(0.0);
		renderer.setXAxisMax(31);

		renderer.setYAxisMin(0);
		renderer.setYAxisMax(ymax);
		renderer.setAxesColor(Color.GRAY);
		renderer.setLabelsColor(Color.GRAY);
		View chart = ChartFactory.getLineChartView(this.container.getContext(),
				dataset, renderer);
		chart.setBackgroundColor(Color.WHITE);
		this.container.addView(chart);
	}
}
