// Stand-in for MPAndroidChart 3.1, which no registry here serves (see README): a plain renderer.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
