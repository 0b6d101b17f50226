// Stand-in for MPAndroidChart 3.1, which no registry here serves (see README): a plain renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each data set as a line through its entries in the set's colour: x from the lowest to the
 * highest x of all entries, y from 0 to the highest value. With no entries it writes the no-data
 * text. It shows at once and is not dragged or zoomed.
 */
public class LineChart extends Chart {

    private static final float PAD = 16;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    /**
     * The no-data text starts empty, while MPAndroidChart starts it with a default message.
     */
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /**
     * This and the drag and scale settings below are ignored, unlike MPAndroidChart, which honours
     * them.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setScaleMinima(float scaleX, float scaleY) {
    }

    public void fitScreen() {
    }

    public void setGridBackgroundColor(int color) {
    }

    /**
     * Ignored, so the chart appears at once, whereas MPAndroidChart animates along the x axis over
     * the given duration.
     */
    public void animateX(int durationMillis, Easing easing) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (int s = 0; data != null && s < data.getDataSets().size(); s++)
            for (int i = 0; i < data.getDataSets().get(s).getEntryCount(); i++) {
                Entry e = data.getDataSets().get(s).getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        if (minX > maxX) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(32);
            canvas.drawText(noDataText, PAD, getHeight() / 2f, paint);
            return;
        }
        float width = getWidth() - 2 * PAD, height = getHeight() - 2 * PAD;
        paint.setStrokeWidth(4);
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            float lastX = 0, lastY = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = PAD + (maxX == minX ? width / 2 : (e.getX() - minX) / (maxX - minX) * width);
                float y = PAD + height - (maxY == 0 ? 0 : e.getY() / maxY * height);
                if (i > 0)
                    canvas.drawLine(lastX, lastY, x, y, paint);
                canvas.drawCircle(x, y, 8, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
