// Stand-in for MPAndroidChart 3.1, which no registry here serves (see README): a plain renderer.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition { TOP_INSIDE, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setCenterAxisLabels(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    /**
     * The formatter is ignored, whereas MPAndroidChart formats axis labels with it.
     */
    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
