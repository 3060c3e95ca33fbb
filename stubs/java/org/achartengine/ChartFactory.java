/*
 * Stand-in for AChartEngine's ChartFactory, i.e. the chart renderer (not the vendor's code):
 * getLineChartView returns a plain View that holds the given series and draws them as lines with
 * points over a grid and axes, scaled to the renderer's axis ranges.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartFactory {

	/**
	 * Returns a plain View, where AChartEngine returns a GraphicalView. It also skips
	 * AChartEngine's check that the dataset and renderer hold the same number of series, so a
	 * renderer list shorter than the dataset fails only later, in onDraw.
	 */
	public static View getLineChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		return new LineChartView(context, dataset, renderer);
	}

	static class LineChartView extends View {
		private final XYMultipleSeriesDataset dataset;
		private final XYMultipleSeriesRenderer renderer;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		LineChartView(Context context, XYMultipleSeriesDataset dataset,
				XYMultipleSeriesRenderer renderer) {
			super(context);
			this.dataset = dataset;
			this.renderer = renderer;
			setMinimumHeight(200);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float m = 20f;
			float w = getWidth() - 2 * m, h = getHeight() - 2 * m;
			if (w <= 0 || h <= 0) {
				return;
			}
			canvas.drawColor(renderer.getBackgroundColor());
			double xMin = renderer.getXAxisMin(), xSpan = renderer.getXAxisMax() - xMin;
			double yMin = renderer.getYAxisMin(), ySpan = renderer.getYAxisMax() - yMin;
			if (xSpan <= 0 || ySpan <= 0) {
				return;
			}
			paint.setStrokeWidth(1f);
			if (renderer.isShowGrid()) {
				paint.setColor(renderer.getLabelsColor());
				for (int i = 1; i <= 4; i++) {
					canvas.drawLine(m, m + h * i / 5, m + w, m + h * i / 5, paint);
				}
			}
			paint.setColor(renderer.getAxesColor());
			canvas.drawLine(m, m, m, m + h, paint);
			canvas.drawLine(m, m + h, m + w, m + h, paint);
			paint.setStrokeWidth(3f);
			for (int s = 0; s < dataset.getSeriesCount(); s++) {
				XYSeries series = dataset.getSeriesAt(s);
				XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
				paint.setColor(r.getColor());
				paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				float lastX = 0, lastY = 0;
				for (int i = 0; i < series.getItemCount(); i++) {
					float x = m + (float) ((series.getX(i) - xMin) / xSpan * w);
					float y = m + h - (float) ((series.getY(i) - yMin) / ySpan * h);
					if (i > 0) {
						canvas.drawLine(lastX, lastY, x, y, paint);
					}
					canvas.drawCircle(x, y, 4f, paint);
					lastX = x;
					lastY = y;
				}
			}
		}
	}
}
