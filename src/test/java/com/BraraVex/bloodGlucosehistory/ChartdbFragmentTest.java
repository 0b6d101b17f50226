/*
 * Opens the Charts screen over seeded readings and checks the TextSwitchers that show the date and
 * time of a chart entry. The switchers start on the oldest record and follow taps on each chart's
 * entries. charts idles the main looper before any view is read. Taps at the corners pick the
 * first or the last entry.
 */
package com.BraraVex.bloodGlucosehistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartdbFragmentTest {

    /**
     * As in the backup tests, idling lets the fragment's posted setup run before the switchers and
     * chart sizes are read.
     */
    private static MainActivity charts(BloodPressure... readings) {
        MainActivity activity = MainActivityTest.start(readings);
        activity.findViewById(R.id.btnCharts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String shown(MainActivity activity, int switcher) {
        // This reads the child the switcher currently shows, the one its setText last filled.
        return ((TextView) ((TextSwitcher) activity.findViewById(switcher)).getCurrentView()).getText().toString();
    }

    /** Taps the chart at x, y; its top left corner is nearest to its first entry when that is the highest. */
    private static void tap(MainActivity activity, int chart, float x, float y) {
        // DOWN and UP share one time and point, so the chart takes them as one tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            activity.findViewById(chart).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void switchersStartOnTheLastRecordAndFollowATappedEntry() {
        // The readings are inserted newest first on three different days. The newest has no pulse.
        MainActivity activity = charts(
                DatabaseHandlerTest.reading("", "250", "13.9", "03/12/2026 07:45 PM"),
                DatabaseHandlerTest.reading("95", "120", "6.7", "02/12/2026 08:05 AM"),
                DatabaseHandlerTest.reading("70", "100", "5.5", "01/12/2026 09:30 AM"));

        // All three date switchers begin on the oldest reading, the last one in the newest-first
        // order.
        for (int id : new int[]{R.id.fechaGraficaS, R.id.fechaGraficaD, R.id.fechaGraficaP})
            assertEquals("01/12/2026", shown(activity, id));
        // The stored "09:30 AM" is shown as "9:30 AM", so the charts reformat the time rather than
        // echo it.
        assertEquals("9:30 AM", shown(activity, R.id.horaGraficaS));

        // The 250 reading is both the first entry and the highest, so the top left corner picks
        // it. Only this chart's switchers move, and the other chart keeps 01/12/2026.
        tap(activity, R.id.chartS, 0, 0);
        assertEquals("03/12/2026", shown(activity, R.id.fechaGraficaS));
        assertEquals("7:45 PM", shown(activity, R.id.horaGraficaS));
        assertEquals("01/12/2026", shown(activity, R.id.fechaGraficaD));
        // the newest reading has no pulse, so the pulse chart starts with the next one
        tap(activity, R.id.chartP, 0, 0);
        assertEquals("02/12/2026", shown(activity, R.id.fechaGraficaP));
        assertEquals("8:05 AM", shown(activity, R.id.horaGraficaP));
        // the oldest pulse is the chart's last entry, with no empty entry after it
        View pulse = activity.findViewById(R.id.chartP);
        // The bottom right corner is nearest the pulse chart's last entry, the oldest pulse on
        // 01/12/2026.
        tap(activity, R.id.chartP, pulse.getWidth(), pulse.getHeight());
        assertEquals("01/12/2026", shown(activity, R.id.fechaGraficaP));
    }

    @Test
    public void withNoReadingsTheSwitchersStayEmpty() {
        // With no readings there is no entry to pick, so the tap leaves every switcher at empty
        // text.
        MainActivity activity = charts();

        tap(activity, R.id.chartS, 0, 0);
        assertEquals("", shown(activity, R.id.fechaGraficaS));
        assertEquals("", shown(activity, R.id.horaGraficaP));
    }
}
