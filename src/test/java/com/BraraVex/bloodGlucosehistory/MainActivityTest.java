/*
 * Shared helpers for the UI tests, plus the MainActivity tests. start seeds readings and then
 * builds the activity with setup, so History is already showing. row taps a button and builds one
 * adapter row through getView without any layout pass. STORED matches the stored date pattern. NOW
 * and YESTERDAY are formatted once when the class loads, so every test shares them.
 */
package com.BraraVex.bloodGlucosehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This is the pattern the readings are stored in, so NOW parses back with it; the seconds are
     * dropped.
     */
    static final SimpleDateFormat STORED = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
    static final String NOW = STORED.format(new Date());
    /**
     * 86,400,000 ms is 24 hours, so this is the time a day before NOW.
     */
    static final String YESTERDAY = STORED.format(new Date(System.currentTimeMillis() - 86400000L));

    static MainActivity start(BloodPressure... readings) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (BloodPressure bp : readings)
            db.addBP(bp);
        // setup runs the activity through creation to resume, so onCreate has already shown
        // History.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment shown(MainActivity activity) {
        // MainActivity replaces the fragment in this container, so looking it up by the container
        // id finds the current screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the button and gives back the row at position of the list it shows. */
    static View row(MainActivity activity, int button, int position) {
        activity.findViewById(button).performClick();
        ListFragment list = (ListFragment) shown(activity);
        // A null convertView makes the adapter build a fresh row, with the list's ListView as
        // parent.
        return list.getListAdapter().getView(position, null, list.getListView());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnHistoryAndEachButtonShowsItsScreen() {
        // The readings fall on today and on yesterday, so History lists both while Today would
        // list one.
        MainActivity activity = start(DatabaseHandlerTest.reading("70", "120", "6.7", NOW),
                DatabaseHandlerTest.reading("72", "150", "8.3", YESTERDAY));

        ListAdapter history = ((ListFragment) shown(activity)).getListAdapter();
        assertTrue(history instanceof CustomListAdapter);
        assertEquals(2, history.getCount());
        assertEquals("History", ((TextView) activity.findViewById(R.id.btnHistory)).getText());
        activity.findViewById(R.id.btnToday).performClick();
        assertTrue(((ListFragment) shown(activity)).getListAdapter() instanceof CustomNewListAdapter);
        activity.findViewById(R.id.btnStats).performClick();
        assertTrue(((ListFragment) shown(activity)).getListAdapter() instanceof CustomListAdapterforStats);
        activity.findViewById(R.id.btnCharts).performClick();
        assertTrue(shown(activity) instanceof ChartdbFragment);
        activity.findViewById(R.id.btnReport).performClick();
        assertTrue(shown(activity) instanceof BackupFragment);
    }

    @Test
    public void historyCardShowsStageMoodPositionAndHidesEmptyNotes() throws Exception {
        // 250 mg/dL is shown as VERY HIGH, mood "1" as mood1, position "3" as After meal, and
        // weight 70 with kg as "70 kg". The notes are empty.
        BloodPressure high = new BloodPressure("80", "250", "13.9", NOW, "", "", "70", "kg", "1", "no", "", "3");
        MainActivity activity = start(high, DatabaseHandlerTest.reading("70", "120", "6.7", YESTERDAY));

        View row = row(activity, R.id.btnHistory, 0);
        Date date = STORED.parse(NOW);
        // The card joins the date and time with " | " instead of the stored space.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy | hh:mm aa").format(date), text(row, R.id.date));
        assertEquals("250", text(row, R.id.sys));
        assertEquals("13.9", text(row, R.id.dia));
        assertEquals("VERY HIGH", text(row, R.id.stagetx));
        assertEquals(activity.getColor(R.color.high),
                ((ColorDrawable) row.findViewById(R.id.stage).getBackground()).getColor());
        assertEquals(R.drawable.mood1,
                shadowOf(((ImageView) row.findViewById(R.id.mood)).getDrawable()).getCreatedFromResId());
        assertEquals("After meal", text(row, R.id.tvBP_ExtPos));
        assertEquals("70 kg", text(row, R.id.weight));
        assertEquals(View.GONE, row.findViewById(R.id.notes).getVisibility());
        // The second row is yesterday's 120 reading, shown as NORMAL.
        assertEquals("NORMAL", text(row(activity, R.id.btnHistory, 1), R.id.stagetx));
    }

    @Test
    public void todayRowsLeaveOutYesterdayAndShowAriWeightAndNotes() throws Exception {
        // This reading has position 2, a note, and no pulse or weight.
        BloodPressure today = new BloodPressure("", "160", "8.9", NOW, "", "", "", "", "2", "yes", "after lunch", "2");
        MainActivity activity = start(today, DatabaseHandlerTest.reading("70", "120", "6.7", YESTERDAY));

        activity.findViewById(R.id.btnToday).performClick();
        // Yesterday's reading is left out, so the Today list has one row.
        assertEquals(1, ((ListFragment) shown(activity)).getListAdapter().getCount());
        View row = row(activity, R.id.btnToday, 0);
        Date date = STORED.parse(NOW);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(date), text(row, R.id.date));
        assertEquals(new SimpleDateFormat("hh:mm aa").format(date), text(row, R.id.time));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ari).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.weight).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.weighticon).getVisibility());
        assertEquals("after lunch", text(row, R.id.notes));
        assertEquals(View.VISIBLE, row.findViewById(R.id.notes).getVisibility());
        // 160 mg/dL gives the yellow stage colour on the Today row.
        assertEquals(activity.getColor(R.color.colorYellow),
                ((ColorDrawable) row.findViewById(R.id.stage).getBackground()).getColor());
    }

    @Test
    public void statsShowHighestLowestAndAverageWithTheirNotes() {
        // From 70 and 180, the highest is 180 (HIGH) and the lowest 70 (LOW). The average is (70 +
        // 180) / 2 = 125, with pulse (70 + 90) / 2 = 80.
        MainActivity activity = start(DatabaseHandlerTest.reading("70", "70", "3.9", NOW),
                DatabaseHandlerTest.reading("90", "180", "10.0", YESTERDAY));

        View highest = row(activity, R.id.btnStats, 0);
        assertEquals("180", text(highest, R.id.sys));
        assertEquals("HIGH", text(highest, R.id.stagetx));
        assertEquals("Highest record saved", text(highest, R.id.notes));
        View lowest = row(activity, R.id.btnStats, 1);
        assertEquals("LOW", text(lowest, R.id.stagetx));
        assertEquals("Lowest record saved", text(lowest, R.id.notes));
        View average = row(activity, R.id.btnStats, 2);
        assertEquals("125", text(average, R.id.sys));
        assertEquals("80", text(average, R.id.pul));
        assertEquals("Median record saved", text(average, R.id.notes));
    }

    @Test
    public void aDateThatDoesNotParseIsShownAsStored() {
        // The unparsed reading sorts last in History. It is also the highest (300), so it leads
        // Stats. Both show the text as stored, and the report screen still opens.
        MainActivity activity = start(DatabaseHandlerTest.reading("70", "120", "6.7", NOW),
                DatabaseHandlerTest.reading("90", "300", "16.7", "02/12/2026 19:30"));

        assertEquals("02/12/2026 19:30", text(row(activity, R.id.btnHistory, 1), R.id.date));
        assertEquals("02/12/2026 19:30", text(row(activity, R.id.btnStats, 0), R.id.date));
        activity.findViewById(R.id.btnReport).performClick();
        assertTrue(shown(activity) instanceof BackupFragment);
    }
}
