// Stand-in for WilliamChart 2.5, which no registry here serves (see README): a plain renderer.
package com.db.chart.animation;

import android.view.animation.Interpolator;

/** The charts show their data at once, so an animation only takes its interpolator. */
public class Animation {

    public Animation setInterpolator(Interpolator interpolator) {
        return this;
    }
}
