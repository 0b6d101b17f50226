/*
 * Exercises DatabaseHandler on the Robolectric app database. The tests cover insert and list
 * order, get, update and delete by object or id, the stats rows, day, week and month averages and
 * lists, dates that do not parse, and an upgrade from a version-one file. Readings come from
 * reading, which fixes the extra fields. addWeeks seeds five readings around Wednesday 16/12/2026,
 * so each period query has known numbers. Each test counts from an empty database.
 */
package com.BraraVex.bloodGlucosehistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The upgrade test writes the old file after this handler is built, so it relies on the file
     * being opened only at the first query.
     */
    private final DatabaseHandler db = new DatabaseHandler(context);

    static BloodPressure reading(String pulse, String mgdl, String mmol, String datetime) {
        // The extras are fixed: height 170 cm, an empty weight with kg, mood "3", ari "no", empty
        // notes and position "1".
        return new BloodPressure(pulse, mgdl, mmol, datetime, "170", "cm", "", "kg", "3", "no", "", "1");
    }

    /** Wednesday 16/12/2026, the day the week and month averages are taken on. */
    private static Date wednesday() throws Exception {
        // This uses the same pattern the readings are stored in; 12:00 PM is noon.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm aa").parse("16/12/2026 12:00 PM");
    }

    /** Two readings on Wednesday, one on Sunday and one on the Saturday before, one in November. */
    private void addWeeks() {
        // This Wednesday has two readings: 100 with pulse 70 and 140 without a pulse.
        db.addBP(reading("70", "100", "5.5", "16/12/2026 09:00 AM"));
        db.addBP(reading("", "140", "7.8", "16/12/2026 07:00 PM"));
        // Sunday 13 starts the week that holds the Wednesday; Saturday 12 closes the week before
        // it.
        db.addBP(reading("", "110", "6.1", "13/12/2026 08:00 AM"));
        db.addBP(reading("90", "200", "11.1", "12/12/2026 08:00 AM"));
        // This November reading falls outside every December period.
        db.addBP(reading("60", "80", "4.4", "30/11/2026 08:00 AM"));
    }

    @Test
    public void addsAndListsNewestFirst() {
        // The insertion order is not the date order, so the list must sort by date and time to put
        // 02/12 first.
        db.addBP(reading("70", "120", "6.7", "01/12/2026 08:00 AM"));
        BloodPressure latest = new BloodPressure("", "95", "5.3", "02/12/2026 07:15 PM",
                "", "", "80", "kg", "5", "yes", "after walk", "2");
        db.addBP(latest);
        db.addBP(reading("72", "150", "8.3", "01/12/2026 09:00 PM"));

        List<BloodPressure> all = db.GetAllBpLogs();
        assertEquals(3, all.size());
        assertEquals("02/12/2026 07:15 PM", all.get(0).GetDateTime());
        assertEquals("01/12/2026 09:00 PM", all.get(1).GetDateTime());
        assertEquals("01/12/2026 08:00 AM", all.get(2).GetDateTime());
        BloodPressure got = all.get(0);
        // String.join writes "null" for a null element, so "||" shows the empty pulse comes back
        // as empty text.
        assertEquals("95|5.3||80|kg|5|yes|after walk|2", String.join("|", got.GetSystolic(),
                got.Getdiastolic(), got.GetHeartrate(), got.GetWeight(), got.GetWeightUnit(),
                got.GetMood(), got.GetAri(), got.GetNotes(), got.getPostition()));
    }

    @Test
    public void getsOneByIdAndUpdatesIt() {
        db.addBP(reading("70", "120", "6.7", "01/12/2026 08:00 AM"));
        db.addBP(reading("75", "160", "8.9", "02/12/2026 08:00 AM"));
        // Position 1 of the newest-first list is the 01/12 reading with 120.
        int id = db.GetAllBpLogs().get(1).GetId();

        BloodPressure bp = db.GetBP(id);
        assertEquals("120", bp.GetSystolic());
        assertEquals("170", bp.GetHeight());
        bp.SetSystolic("130");
        bp.SetNotes("rechecked");
        bp.setPostition("3");
        // The return value is the number of rows changed, one for one id.
        assertEquals(1, db.updateBloodpressure(bp));

        BloodPressure again = db.GetBP(id);
        assertEquals("130", again.GetSystolic());
        assertEquals("rechecked", again.GetNotes());
        assertEquals("3", again.getPostition());
        // An update that keeps the date leaves the order as it was.
        assertEquals("160", db.GetAllBpLogs().get(0).GetSystolic());
        // Moving this reading to 03/12 makes it the newest, so it moves to the head of the list.
        again.SetDateTime("03/12/2026 08:00 AM");
        db.updateBloodpressure(again);
        assertEquals("130", db.GetAllBpLogs().get(0).GetSystolic());
    }

    @Test
    public void deletesOneByObjectAndByIdThenAllAndCounts() {
        db.addBP(reading("70", "120", "6.7", "01/12/2026 08:00 AM"));
        db.addBP(reading("71", "130", "7.2", "02/12/2026 08:00 AM"));
        db.addBP(reading("72", "140", "7.8", "03/12/2026 08:00 AM"));
        List<BloodPressure> all = db.GetAllBpLogs();
        assertEquals(3, db.getLogCount());

        // The first delete removes the newest reading (140) by object, and the second removes the
        // oldest (120) by id, leaving 130.
        db.deleteBloodpressure(all.get(0));
        db.deleteBloodpressure(all.get(2).GetId());
        assertEquals(1, db.getLogCount());
        assertEquals("130", db.GetAllBpLogs().get(0).GetSystolic());

        db.DeleteAllBpLogs();
        assertEquals(0, db.getLogCount());
    }

    @Test
    public void findsHighestLowestBestAndAverage() {
        db.addBP(reading("70", "100", "5.5", "01/12/2026 08:00 AM"));
        db.addBP(reading("", "250", "13.9", "02/12/2026 08:00 AM"));
        // None of the first two readings is returned by GetBest yet. The third one added is the
        // one it then returns.
        assertNull(db.GetBest());
        db.addBP(reading("90", "118", "80", "03/12/2026 08:00 AM"));

        // The stats rows carry a note set by the handler, not the stored empty note.
        BloodPressure highest = db.GetHighestWorst();
        assertEquals("250", highest.GetSystolic());
        assertEquals("Highest record saved", highest.GetNotes());
        BloodPressure lowest = db.GetLowest();
        assertEquals("100", lowest.GetSystolic());
        assertEquals("Lowest record saved", lowest.GetNotes());
        assertEquals("118", db.GetBest().GetSystolic());
        BloodPressure average = db.GetAverage();
        // (100 + 250 + 118) / 3, and the pulse only over the two readings that have one
        assertEquals("156", average.GetSystolic());
        // The pulse is (70 + 90) / 2 = 80; counting the empty pulse as zero would give 53.
        assertEquals("80", average.GetHeartrate());
        assertEquals("Median record saved", average.GetNotes());
    }

    @Test
    public void averagesADayAMonthAndThisAndLastWeek() throws Exception {
        addWeeks();
        List<BloodPressure> all = db.GetAllBpLogs();

        // The Wednesday average is (100 + 140) / 2 = 120, and its pulse is 70, the one reading
        // that has one.
        BloodPressure day = db.GetAverageDay(all, wednesday());
        assertEquals("120", day.GetSystolic());
        assertEquals("70", day.GetHeartrate());
        BloodPressure month = db.GetAverageMonth(all, wednesday());
        // The December readings are 100, 140, 110 and 200; 550 / 4 = 137.5 comes back as 137, and
        // the pulse is (70 + 90) / 2 = 80.
        assertEquals("137", month.GetSystolic());
        assertEquals("80", month.GetHeartrate());

        // Sunday to Wednesday: days averaging 120 and 110; only Wednesday has a pulse
        BloodPressure thisWeek = db.GetThisWeekAvg(wednesday());
        // The days are averaged, not the readings: (120 + 110) / 2 = 115, where the three readings
        // alone would give 350 / 3 ≈ 116.
        assertEquals("115", thisWeek.GetSystolic());
        assertEquals("70", thisWeek.GetHeartrate());
        // Sunday 6 to Saturday 12: only Saturday has readings
        BloodPressure lastWeek = db.GetLastWeekAvg(wednesday());
        // Last week's only readings fall on Saturday: 200 with pulse 90.
        assertEquals("200", lastWeek.GetSystolic());
        assertEquals("90", lastWeek.GetHeartrate());
    }

    @Test
    public void listsTodayAndTheDailyAveragesOfTheWeekAndMonth() throws Exception {
        addWeeks();

        // Today's list holds both Wednesday readings, newest first, so 140 at 7 PM leads.
        List<BloodPressure> today = db.getTodayBpLogs(wednesday());
        assertEquals(2, today.size());
        assertEquals("140", today.get(0).GetSystolic());
        // There is one row per day: Wednesday's average of 120, then Sunday's 110. Saturday
        // belongs to the week before.
        List<BloodPressure> week = db.getWeekBpLogs(wednesday());
        assertEquals(2, week.size());
        assertEquals("120", week.get(0).GetSystolic());
        assertEquals("110", week.get(1).GetSystolic());
        // The rows are Wednesday, Sunday and Saturday; November has no row, so Saturday's 200 is
        // third.
        List<BloodPressure> month = db.getMonthBpLogs(wednesday());
        assertEquals(3, month.size());
        assertEquals("200", month.get(2).GetSystolic());
    }

    @Test
    public void aDateThatDoesNotParseIsKeptLastAndFallsOnNoDay() throws Exception {
        // "19:30" has no AM/PM, so this date fails the stored pattern.
        db.addBP(reading("70", "100", "5.5", "16/12/2026 09:00 AM"));
        db.addBP(reading("90", "300", "16.7", "16/12/2026 19:30"));
        db.addBP(reading("80", "120", "6.7", "17/12/2026 09:00 AM"));

        List<BloodPressure> all = db.GetAllBpLogs();
        // Though its day is 16/12, the unparsed reading sorts after both parseable ones.
        assertEquals("16/12/2026 19:30", all.get(2).GetDateTime());
        // The day average leaves it out (100 alone), and the month average is (100 + 120) / 2 =
        // 110, not counting the 300.
        assertEquals("100", db.GetAverageDay(all, wednesday()).GetSystolic());
        assertEquals("110", db.GetAverageMonth(all, wednesday()).GetSystolic());
        assertEquals(1, db.getTodayBpLogs(wednesday()).size());
    }

    @Test
    public void upgradingAVersionOneDatabaseKeepsItsReadings() {
        // The handler is expected to open this file name; the old table below has only the five
        // version-one columns.
        File file = context.getDatabasePath("bpmanager");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE bplog(id INTEGER PRIMARY KEY, heartrate TEXT, systolic TEXT,"
                + " diastolic TEXT, datetime TEXT)");
        old.execSQL("INSERT INTO bplog VALUES (?, ?, ?, ?, ?)",
                new Object[]{1, "72", "130", "7.2", MainActivityTest.NOW});
        // Marking the file as version one makes the handler see an older schema and run its
        // upgrade when it opens the file.
        old.setVersion(1);
        old.close();

        List<BloodPressure> all = db.GetAllBpLogs();
        assertEquals(1, all.size());
        assertEquals("130", all.get(0).GetSystolic());
        assertEquals(MainActivityTest.NOW, all.get(0).GetDateTime());

        // The activity opens over the upgraded file. The card shows the absent position as Random
        // and hides the empty notes and weight.
        MainActivity activity = MainActivityTest.start();
        View card = MainActivityTest.row(activity, R.id.btnHistory, 0);
        assertEquals("130", MainActivityTest.text(card, R.id.sys));
        assertEquals("Random", MainActivityTest.text(card, R.id.tvBP_ExtPos));
        assertEquals(View.GONE, card.findViewById(R.id.notes).getVisibility());
        View today = MainActivityTest.row(activity, R.id.btnToday, 0);
        assertEquals("130", MainActivityTest.text(today, R.id.sys));
        assertEquals(View.GONE, today.findViewById(R.id.weight).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.weighticon).getVisibility());

        // Rows added after the upgrade keep every column, so mood "3" is read back.
        db.addBP(reading("70", "110", "6.1", "02/12/2026 08:00 AM"));
        assertEquals(2, db.getLogCount());
        assertEquals("3", db.GetAllBpLogs().get(0).GetMood());
    }
}
