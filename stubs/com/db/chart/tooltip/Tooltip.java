// Stand-in for WilliamChart 2.5, which no registry here serves (see README): a plain renderer.
package com.db.chart.tooltip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** The tooltip view, inflated from the given layout; the charts keep it but do not pop it up. */
public class Tooltip extends FrameLayout {

    public enum Alignment { BOTTOM_TOP }

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public void setVerticalAlignment(Alignment alignment) {
    }

    public void setDimensions(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(this, values);
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(this, values);
    }
}
