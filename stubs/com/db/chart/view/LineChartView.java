// Stand-in for WilliamChart 2.5, which no registry here serves (see README): a plain renderer.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.db.chart.animation.Animation;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws each set as a line with dots, entries spread evenly across the width and values from 0 at
 * the bottom to the highest value near the top. A tap hands the entry nearest to it to the
 * listener.
 */
public class LineChartView extends View {

    private static final float PAD = 16;
    private final List<LineSet> sets = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnEntryClickListener listener;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addData(LineSet set) {
        sets.add(set);
    }

    public void reset() {
        sets.clear();
    }

    /**
     * The format is ignored, whereas WilliamChart uses it for the axis labels.
     */
    public void setLabelsFormat(DecimalFormat format) {
    }

    /**
     * The tooltip is ignored here, unlike WilliamChart, which pops it up over a tapped entry.
     */
    public void setTooltips(Tooltip tooltip) {
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        invalidate();
    }

    /**
     * Draws at once with no animation, unlike WilliamChart, which plays the given animation when
     * showing the chart.
     */
    public void show(Animation animation) {
        invalidate();
    }

    private float x(LineSet set, int index) {
        int n = set.values.length;
        return n < 2 ? getWidth() / 2f : PAD + index * (getWidth() - 2 * PAD) / (n - 1);
    }

    private float y(float value) {
        float max = 0;
        for (LineSet set : sets)
            for (float v : set.values) max = Math.max(max, v);
        return getHeight() - PAD - (max == 0 ? 0 : value / max * (getHeight() - 2 * PAD));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (LineSet set : sets) {
            paint.setColor(set.color);
            paint.setStrokeWidth(set.thickness);
            for (int i = 0; i < set.values.length; i++) {
                if (i > 0)
                    canvas.drawLine(x(set, i - 1), y(set.values[i - 1]), x(set, i), y(set.values[i]), paint);
                canvas.drawCircle(x(set, i), y(set.values[i]), 2 * set.thickness, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null)
            return true;
        int setIndex = -1, entryIndex = -1;
        double nearest = Double.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++)
            for (int i = 0; i < sets.get(s).values.length; i++) {
                double d = Math.hypot(x(sets.get(s), i) - event.getX(), y(sets.get(s).values[i]) - event.getY());
                if (d < nearest) {
                    nearest = d;
                    setIndex = s;
                    entryIndex = i;
                }
            }
        if (setIndex >= 0) {
            int x = (int) x(sets.get(setIndex), entryIndex), y = (int) y(sets.get(setIndex).values[entryIndex]);
            listener.onClick(setIndex, entryIndex, new Rect(x - 10, y - 10, x + 10, y + 10));
        }
        return true;
    }
}
