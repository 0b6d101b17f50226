// Stand-in for MPAndroidChart 3.1, which no registry here serves (see README): a plain renderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Draws the slices in the data set's colours clockwise from three o'clock, each as large as its
 * share of the total, around a white hole holding the centre text. A tap on a slice selects its
 * entry; a tap anywhere else selects nothing.
 */
public class PieChart extends Chart {

    private PieData data;
    private CharSequence centerText = "";
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored: this stub never writes entry labels on slices, whereas MPAndroidChart draws them
     * unless this is turned off.
     */
    public void setDrawSliceText(boolean enabled) {
    }

    /**
     * Both animations are ignored and the chart appears at once, unlike MPAndroidChart.
     */
    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    private float total() {
        float total = 0;
        for (int i = 0; data != null && i < data.getDataSet().getEntryCount(); i++)
            total += data.getDataSet().getEntryForIndex(i).getY();
        return total;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius(), total = total(), angle = 0;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // Slices start at angle 0, which is three o'clock, whereas MPAndroidChart by default
        // starts them at the top.
        for (int i = 0; total > 0 && i < data.getDataSet().getEntryCount(); i++) {
            float sweep = data.getDataSet().getEntryForIndex(i).getY() / total * 360;
            paint.setColor(data.getDataSet().getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r / 2, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(r / 6);
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        String[] lines = centerText.toString().split("\n");
        for (int i = 0; i < lines.length; i++)
            canvas.drawText(lines[i], cx, cy + (i + 1 - lines.length / 2f) * paint.getTextSize(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null)
            return true;
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f, total = total();
        if (total > 0 && Math.hypot(dx, dy) <= radius()) {
            double tapAngle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360, end = 0;
            PieDataSet set = data.getDataSet();
            for (int i = 0; i < set.getEntryCount(); i++) {
                end += set.getEntryForIndex(i).getY() / total * 360;
                if (tapAngle < end) {
                    // The highlight passed is empty, unlike MPAndroidChart's, which holds the
                    // selected entry's x value and data set index.
                    listener.onValueSelected(set.getEntryForIndex(i), new Highlight());
                    return true;
                }
            }
        }
        listener.onNothingSelected();
        return true;
    }
}
