// Stand-in for WilliamChart 2.5, which no registry here serves (see README): a plain renderer.
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

    void onClick(int setIndex, int entryIndex, Rect rect);
}
