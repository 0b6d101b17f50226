// Stand-in for WilliamChart 2.5, which no registry here serves (see README): a plain renderer.
package com.db.chart.model;

import android.graphics.Color;

/** One line: a value per label, drawn in its colour and thickness. */
public class LineSet {

    public final String[] labels;
    public final float[] values;
    public int color = Color.BLACK;
    public float thickness = 2;

    public LineSet(String[] labels, float[] values) {
        this.labels = labels;
        this.values = values;
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setGradientFill(int[] colors, float[] positions) {
        return this;
    }

    public LineSet setDotsColor(int color) {
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }
}
