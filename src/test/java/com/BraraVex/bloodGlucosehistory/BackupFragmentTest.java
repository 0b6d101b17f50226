/*
 * Drives the report screen under Robolectric. Each test seeds readings through
 * MainActivityTest.start, taps Report and idles the main looper before touching the pie chart or
 * the backup layout. The backup tests walk the runtime permission flow: the first click asks for
 * both storage permissions, and answer then feeds a result back with the request code Robolectric
 * recorded. On a grant, the written PDF is read back with iText and the VIEW intent is checked.
 * The denied and empty cases check that no folder appears.
 */
package com.BraraVex.bloodGlucosehistory;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {

    /**
     * The order matters, because answer gives the grant results in the same order, READ first.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    private static MainActivity report(BloodPressure... readings) {
        MainActivity activity = MainActivityTest.start(readings);
        activity.findViewById(R.id.btnReport).performClick();
        // Idling runs the work posted to the main looper, so the chart is set up before its size
        // and centre text are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(View view, float x, float y) {
        // Both events share one timestamp and one point relative to the view, so the chart sees
        // them as a single quick tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Answers the storage request that backup made: READ granted, WRITE as given. */
    private static void answer(MainActivity activity, int write) {
        // Reusing the recorded request code means the result matches whatever code the fragment
        // asked with.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, write});
    }

    private static File folder(MainActivity activity) {
        // This folder, named after the app under external storage, is where the PDF is expected
        // and must not exist before a grant.
        return new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
    }

    @Test
    public void tappingASlicePutsItsShareAndNameInTheCentre() {
        // The four readings give 120 and 130 as NORMAL, 180 as HIGH and 60 as LOW, so NORMAL takes
        // 2 of 4, which is 50%, and LOW and HIGH take 25% each.
        MainActivity activity = report(
                DatabaseHandlerTest.reading("70", "120", "6.7", "01/12/2026 08:00 AM"),
                DatabaseHandlerTest.reading("70", "130", "7.2", "02/12/2026 08:00 AM"),
                DatabaseHandlerTest.reading("70", "180", "10.0", "03/12/2026 08:00 AM"),
                DatabaseHandlerTest.reading("70", "60", "3.3", "04/12/2026 08:00 AM"));
        PieChart pie = activity.findViewById(R.id.chart2);
        // r uses the smaller half-size so the taps at fractions of r land inside the circle
        // whatever the view's shape.
        float cx = pie.getWidth() / 2f, cy = pie.getHeight() / 2f, r = Math.min(cx, cy);

        // slices run clockwise from three o'clock: LOW a quarter, NORMAL a half, HIGH a quarter
        tap(pie, cx - r / 2, cy);
        assertEquals("50%\nNORMAL", pie.getCenterText().toString());
        // This point is right of the centre and below it, between three and six o'clock, so it
        // lies in LOW's quarter.
        tap(pie, cx + r / 2, cy + r / 4);
        assertEquals("25%\nLOW", pie.getCenterText().toString());
        // This point is right of the centre and above it, between twelve and three o'clock, so it
        // lies in HIGH's quarter.
        tap(pie, cx + r / 4, cy - r / 2);
        assertEquals("25%\nHIGH", pie.getCenterText().toString());
        // This point is twice the radius out on both axes, so it hits no slice and the centre text
        // is cleared.
        tap(pie, cx + r * 2, cy + r * 2);
        assertEquals("", pie.getCenterText().toString());
    }

    @Test
    public void backupAsksForStorageThenWritesAndOpensThePdf() throws Exception {
        // The first reading has every field and a pulse. The second has no pulse. The third has a
        // 24-hour time with no AM/PM, so it cannot be parsed with the stored pattern.
        MainActivity activity = report(
                new BloodPressure("88", "250", "13.9", "01/12/2026 08:00 AM", "", "", "", "", "1", "no", "", "2"),
                DatabaseHandlerTest.reading("", "95", "5.3", "02/12/2026 07:30 PM"),
                DatabaseHandlerTest.reading("", "172", "9.5", "03/12/2026 19:30"));
        ShadowActivity shadow = shadowOf(activity);

        // This first click comes before any grant, so it only toasts and requests, and writes
        // nothing.
        activity.findViewById(R.id.layBackup).performClick();
        assertEquals("Plese grant permission to backup pdf", ShadowToast.getTextOfLatestToast());
        assertEquals(STORAGE.length, shadow.getLastRequestedPermission().requestedPermissions.length);
        assertFalse(folder(activity).exists());

        // The grant is recorded in the shadow application before the result is delivered, so the
        // permission is already held when the result handler writes the file.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);

        assertEquals("Pdf Generated", ShadowToast.getTextOfLatestToast());
        File[] files = folder(activity).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("DiabetesRecord\\d+\\.pdf"));
        PdfReader pdf = new PdfReader(files[0].getPath());
        // Page 1 holds the record table, and each row extracts as space-separated cells in this
        // order: mg/dL, mmol/L, pulse and stage.
        String records = PdfTextExtractor.getTextFromPage(pdf, 1);
        assertTrue(records, records.contains("250 13.9 88 VERY HIGH"));
        assertTrue(records, records.contains("07:30 PM 95 5.3"));
        // a date that does not parse goes in as it is stored
        assertTrue(records, records.contains("03/12/2026 19:30 172 9.5"));
        // the pie and the bundled image, each with its transparency mask
        assertEquals(4, pdf.getPageResources(2).getAsDict(PdfName.XOBJECT).size());
        // The summary lists lowest, highest and average: (95 + 250 + 172) / 3 = 172.3, shown as
        // 172.
        String trend = PdfTextExtractor.getTextFromPage(pdf, 3);
        assertTrue(trend, trend.contains("Summary") && trend.contains("MG/DL 95 250 172"));

        // This is the intent that opens the new file after it is written.
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI is expected under the file provider's external root, with the app-name folder
        // percent-encoded by Uri.encode.
        assertEquals("content://com.BraraVex.bloodGlucosehistory.fileprovider/external/"
                + Uri.encode(activity.getString(R.string.app_name)) + "/" + files[0].getName(),
                view.getData().toString());
    }

    @Test
    public void deniedStorageMakesNoPdf() {
        // A denied WRITE is enough for the denial toast, even with READ granted.
        MainActivity activity = report(DatabaseHandlerTest.reading("70", "120", "6.7", "01/12/2026 08:00 AM"));

        activity.findViewById(R.id.layBackup).performClick();
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(folder(activity).exists());
    }

    @Test
    public void withNoReadingsBackupOnlyToasts() {
        // Permissions are granted before the click, so the flow skips the request and reaches the
        // empty-data check; no folder and no intent result.
        MainActivity activity = report();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);

        activity.findViewById(R.id.layBackup).performClick();
        assertEquals("There are no records, please add more!", ShadowToast.getTextOfLatestToast());
        assertFalse(folder(activity).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
