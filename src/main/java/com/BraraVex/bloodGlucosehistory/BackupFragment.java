/*
 * Shows stored glucose readings as a line chart and a category pie chart, and exports them with a
 * table and summary to an A4 PDF that is then opened in a viewer. onCreateView loads all logs and
 * the lowest, highest and average records from DatabaseHandler, builds the line chart (setData)
 * and the pie (setPie), and wires the backup button. Pressing the button checks storage
 * permissions and asks for them if either is missing; otherwise it calls createPDFWithIText, which
 * writes the pages through addContent. The PDF reuses the on-screen charts as bitmaps, and the log
 * list and summary records held in fields, so the view must be built before any export.
 */
package com.BraraVex.bloodGlucosehistory;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * A fragment whose entry points are onCreateView, the button click and the permission result
 * callback; the PDF helpers all read state those set up.
 */
public class BackupFragment extends Fragment {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; the two uses must
     * stay equal for the result to be handled.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    LinearLayout btnBackup;
    DatabaseHandler db;
    /**
     * Static, so it is shared by every instance of the fragment; onCreateView replaces it from the
     * database, and setData then reverses it in place, so createTable sees the reversed order.
     */
    private static List<BloodPressure> Bplogs = new ArrayList<>();
    /**
     * Records from GetHighestWorst, GetAverage and GetLowest; createSummaryTable reads three
     * values from each. They are loaded once per view creation, so a PDF shows the values as they
     * were then.
     */
    BloodPressure worst, mean,min;
    /**
     * Log count at view creation; the button needs it non-zero to export, and both pie formatters
     * divide by it to turn slice counts into percentages.
     */
    int totalRecords;
    /**
     * Hold the last bitmaps captured from the line and pie charts during export.
     */
    private Bitmap bitmap1, bitmap2;
    PieChart pieChart;
    private LineChart mChartMonth;
    LineDataSet set1;
    LineDataSet set2;
    LineDataSet set3;

    public BackupFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_backup, container, false);

        btnBackup = view.findViewById(R.id.layBackup);
        db = new DatabaseHandler(getContext());
        // Reassigning the static list here, before setData reverses it, keeps the reversal to one
        // per view creation; reversing the same list a second time would restore the old order.
        Bplogs = db.GetAllBpLogs();
        worst = db.GetHighestWorst();
        mean = db.GetAverage();
        min = db.GetLowest();
        totalRecords = Bplogs.size();

        pieChart = view.findViewById(R.id.chart2);
        mChartMonth = view.findViewById(R.id.chart1);

        // setData runs first because it reverses Bplogs; setPie reads the database itself, so its
        // counts don't depend on that order. Both need the chart views found above and
        // totalRecords already set, since the pie's percentage formatter divides by it.
        setData();
        setPie();

        btnBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without both permissions the export does not run now; onRequestPermissionsResult
                // starts it once both are granted.
                if (!checkPermission()) {
                    Toast.makeText(getContext(), "Plese grant permission to backup pdf", Toast.LENGTH_SHORT).show();
                    requestPermission();
                } else {
                    // With no logs nothing is written, so on this path the table and the summary
                    // records are only read when at least one log existed at view creation.
                    if (totalRecords!=0)
                        createPDFWithIText();
                    else
                    Toast.makeText(getContext(), "There are no records, please add more!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        return view;

    }

    public void createPDFWithIText() {

        try {
            // The file goes in a folder named after the app name string under the external storage
            // root; mkdir creates only that last level and its result is not checked, so a failure
            // surfaces as an exception when the output stream is opened.
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            String app_name = getResources().getString(R.string.app_name);
            File myDir = new File(root + "/" + app_name);
            if (!myDir.exists()) {
                myDir.mkdir();
            }
            // The millisecond timestamp in the name gives each export its own file instead of
            // overwriting the previous one.
            long time = System.currentTimeMillis();
            String myFile = myDir + "/DiabetesRecord" + time + ".pdf";
            Document document = new Document();
            // The writer is attached before open so all content goes to the file stream; page size
            // and margins are set before open so the first page already uses them.
            PdfWriter.getInstance(document, new FileOutputStream(myFile));
            document.setPageSize(PageSize.A4);
            // iText takes left, right, top and bottom in that order, so pages keep 30 points at
            // each side, 115 at the top and 65 at the bottom.
            document.setMargins(30, 30, 115, 65);
            document.setMarginMirroring(false);
            document.open();
            addMetaData(document);
            addContent(document);
            // close finishes the PDF and flushes the file; the viewer intent is only built
            // afterwards, so it opens a complete file.
            document.close();

            Toast.makeText(getContext(), "Pdf Generated", Toast.LENGTH_LONG).show();

            // Open the PDF just created.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(myFile);
            String Packagename = getActivity().getPackageName();

            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared with that authority; otherwise getUriForFile throws and the catch below
            // reports it.
            Uri outputFileUri = FileProvider.getUriForFile(getContext(), Packagename + ".fileprovider", file);

            intent.setDataAndType(outputFileUri, "application/pdf");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving viewer open the content URI; NEW_TASK starts the
            // viewer in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fixed metadata that does not vary with the records.
     */
    private static void addMetaData(Document document) {
        document.addTitle("My first PDF");
        document.addSubject("Using iText");
        document.addKeywords("Java, PDF, iText");
        document.addAuthor("Sample Author");
        document.addCreator("Sample Author");
    }

    /**
     * Page order: the records table, whose header repeats on every page it spans, then a page with
     * the pie chart and the asset image, then a page with the line chart and the summary table.
     * Each newPage keeps the sections off a shared page.
     */
    public void addContent(Document document) throws DocumentException, IOException {

        Paragraph subPara;
        Paragraph recordsParagraph = new Paragraph();
        Font font = new Font(Font.FontFamily.TIMES_ROMAN,
                12, Font.NORMAL);

        recordsParagraph.setFont(font);
        // The table is wrapped in a paragraph so the spacing set in createTable separates it from
        // the top margin.
        createTable(recordsParagraph);
        document.add(recordsParagraph);
        document.newPage();

        /*--------------Pie chart page--------------*/
        Paragraph pieTitle = new Paragraph("Blood Sugar Category Distribution\n\n");
        pieTitle.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(pieTitle);
        addPieChartImg(document);

        // addBpChartImg draws at a fixed position on the current page, however much room the title
        // and pie chart took above it.
        addBpChartImg(document);
        document.newPage();

        /*--------------Line chart page--------------*/

        Paragraph trendTitle = new Paragraph("Blood Sugar Trend\n\n");
        trendTitle.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(trendTitle);
        addLineChartImg(document);

        subPara = new Paragraph("\nSummary", new Font(Font.getFamily(" sans-serif"), 18,
                Font.NORMAL));
        // The summary heading follows the line chart on the same page, 35 points below it.
        subPara.setSpacingBefore(35f);
        document.add(subPara);
        Paragraph summaryParagraph = new Paragraph();
        createSummaryTable(summaryParagraph);
        document.add(summaryParagraph);


    }

    private void createTable(Paragraph subPara) throws BadElementException {

        // Six columns: date, time, the three numeric fields in stored order, and a note holding
        // the category and position.
        PdfPTable table = new PdfPTable(6);
        table.setWidthPercentage(100f);
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 9,
                Font.BOLD);
        Font smallerFont = new Font(Font.getFamily(" sans-serif"), 9,
                Font.NORMAL);
        // Header cells; the data loop below must add its cells in the same column order, because
        // the table fills row by row, six cells per row.
        PdfPCell col2 = new PdfPCell(new Phrase("Date", font));
        col2.setPadding(10f);
        col2.setBorderWidth(1f);
        col2.setHorizontalAlignment(Element.ALIGN_CENTER);
        col2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(col2);

        PdfPCell col3 = new PdfPCell(new Phrase("Time", font));
        col3.setPadding(10f);
        col3.setBorderWidth(1f);
        col3.setHorizontalAlignment(Element.ALIGN_CENTER);
        col3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(col3);

        PdfPCell col4 = new PdfPCell(new Phrase("MG/DL ", font));
        col4.setPadding(10f);
        col4.setBorderWidth(1f);
        col4.setHorizontalAlignment(Element.ALIGN_CENTER);
        col4.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(col4);
        PdfPCell col5 = new PdfPCell(new Phrase("Mmol/L", font));
        col5.setPadding(10f);
        col5.setBorderWidth(1f);
        col5.setHorizontalAlignment(Element.ALIGN_CENTER);
        col5.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(col5);
        PdfPCell col6 = new PdfPCell(new Phrase("Pulse (BPM)", font));
        col6.setPadding(10f);
        col6.setBorderWidth(1f);
        col6.setHorizontalAlignment(Element.ALIGN_CENTER);
        col6.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(col6);
        PdfPCell col7 = new PdfPCell(new Phrase("Note", font));
        col7.setBorderWidth(1f);
        col7.setHorizontalAlignment(Element.ALIGN_CENTER);
        col7.setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(col7);


        try {
            // Widths are relative and sum to 248, so the date column gets 40/248, about 16% of the
            // page width, and the note column 63/248, about 25%. setWidths throws if the array
            // length differs from the column count; that is only logged, and the columns then keep
            // equal widths.
            table.setWidths(new float[]{
                    40f, 35f, 35f, 35f, 40f,63f});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Marks the first row as a header so iText repeats it at the top of each page the table
        // spills onto.
        table.setHeaderRows(1);

        // Stored timestamps are parsed with df's pattern and re-emitted as a date-only string and
        // a time-only string for the first two columns; parsing uses the device's default locale,
        // so the AM/PM marker must be in that locale's form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat dfT = new SimpleDateFormat("hh:mm aa");

        for (BloodPressure log : Bplogs) {
            Date newDate = null;

            try {
                // A parse failure is only logged; newDate stays null and the fallbacks below
                // apply.
                newDate = df.parse(log.GetDateTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // a date that does not parse goes in as it is stored, with no separate time
            PdfPCell c1 = new PdfPCell(new Phrase(newDate == null ? log.GetDateTime() : dateFormat.format(newDate), smallerFont));
            c1.setPadding(4f);
            c1.setBorderWidth(1f);
            c1.setHorizontalAlignment(Element.ALIGN_CENTER);
            c1.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(c1);

            PdfPCell c2 = new PdfPCell(new Phrase(newDate == null ? "" : dfT.format(newDate), smallerFont));
            c2.setPadding(4f);
            c2.setBorderWidth(1f);
            c2.setHorizontalAlignment(Element.ALIGN_CENTER);
            c2.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(c2);

            // The three numeric cells hold GetSystolic, Getdiastolic and GetHeartrate, matching
            // the MG/DL, Mmol/L and Pulse headers in that order.
            PdfPCell c4 = new PdfPCell(new Phrase(String.valueOf(log.GetSystolic()), smallerFont));
            c4.setPadding(4f);
            c4.setBorderWidth(1f);
            c4.setHorizontalAlignment(Element.ALIGN_CENTER);
            c4.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(c4);

            PdfPCell c5 = new PdfPCell(new Phrase(String.valueOf(log.Getdiastolic()), smallerFont));
            c5.setPadding(4f);
            c5.setBorderWidth(1f);
            c5.setHorizontalAlignment(Element.ALIGN_CENTER);
            c5.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(c5);

            PdfPCell c6 = new PdfPCell(new Phrase(String.valueOf(log.GetHeartrate()), smallerFont));
            c6.setPadding(4f);
            c6.setBorderWidth(1f);
            c6.setHorizontalAlignment(Element.ALIGN_CENTER);
            c6.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(c6);

            // The category comes from the first numeric field via BPRangeMatch, and the position
            // label from the getPostition code; Integer.parseInt throws on empty or decimal text
            // such as "7.8", which ends the whole export in createPDFWithIText's catch.
            String status = getStage(Integer.parseInt(log.GetSystolic()));
           String pos = getPosition(Integer.parseInt(log.getPostition()));
            PdfPCell c32 = new PdfPCell(new Phrase(status+"\n"+pos, smallerFont));
            c32.setPadding(4f);
            c32.setBorderWidth(1f);
            c32.setVerticalAlignment(Element.ALIGN_CENTER);
            table.addCell(c32);
        }

        subPara.add(table);
        // The spacing is set after the table is added; it applies to the paragraph as a whole when
        // addContent adds it to the document.
        subPara.setSpacingBefore(10);
    }

    /**
     * Captures the pie chart as it is currently drawn on screen and re-encodes it as PNG bytes,
     * since iText's Image is built here from encoded image data.
     */
    public void addPieChartImg(Document document) {

        try {

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            bitmap2 = pieChart.getChartBitmap();
            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            bitmap2.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, stream2);
            byte[] byteArray2 = stream2.toByteArray();
            Image img2 = Image.getInstance(byteArray2);
            img2.scalePercent(50f);
            img2.setAlignment(Element.ALIGN_CENTER);
            // With fit set to true, the image is scaled to fit the cell, which has a fixed height
            // of 300 points.
            PdfPCell imageCell2 = new PdfPCell(img2, true);
            imageCell2.setBorder(0);
            imageCell2.setFixedHeight(300);
            imageCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(imageCell2);

            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void addBpChartImg(Document document) {

        try {
            // Loads a fixed image from the app assets; if the asset is absent the IOException is
            // only logged and the page has no image.
            Bitmap bmp = BitmapFactory.decodeStream(getActivity().getAssets().open("bpchart_480.png"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, stream);
            byte[] byteArray = stream.toByteArray();
            Image img = Image.getInstance(byteArray);
            // The absolute position is in points from the bottom-left corner of the page, so the
            // image is drawn at a fixed spot on the current page, outside the flow of paragraphs
            // and tables.
            img.setAbsolutePosition(110,100);
            // The horizontal and vertical percentages differ, so the image is stretched to 80% of
            // its width and 50% of its height.
            img.scalePercent(80, 50);
            document.add(img);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same capture path as addPieChartImg, for the line chart; setData must have run so the chart
     * holds data.
     */
    public void addLineChartImg(Document document) {

        try {

            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);
            bitmap1 = mChartMonth.getChartBitmap();
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100 /*ignored for PNG*/, stream1);
            byte[] byteArray1 = stream1.toByteArray();
            Image img1 = Image.getInstance(byteArray1);
            img1.scalePercent(90f, 25f);
            PdfPCell imageCell1 = new PdfPCell(img1, true);
            imageCell1.setBorder(0);
            imageCell1.setFixedHeight(300);
            imageCell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(imageCell1);

            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills four rows of five cells: a header row, then one row for each of the three numeric
     * fields, each holding the lowest, highest and average record's value and a fixed reference
     * text.
     */
    private void createSummaryTable(Paragraph subPara) throws DocumentException {

        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100f);
        // Relative widths sum to 120, so the label column takes 40/120, a third of the width, and
        // each value column a sixth.
        table.setWidths(new float[]{
                40f,  20f, 20f, 20f,20f});
        table.setSpacingBefore(10);

        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 12,
                Font.NORMAL);

        // A blank corner cell, so the header labels sit over the value columns.
        PdfPCell col2 = new PdfPCell(new Phrase("", font));
        col2.setPadding(5f);
        col2.setBorderWidth(2f);
        col2.setHorizontalAlignment(Element.ALIGN_CENTER);
        col2.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col2);

        PdfPCell col3 = new PdfPCell(new Phrase("Minimun", font));
        col3.setPadding(5f);
        col3.setBorderWidth(2f);
        col3.setHorizontalAlignment(Element.ALIGN_CENTER);
        col3.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col3);

        PdfPCell col4 = new PdfPCell(new Phrase("Maximun", font));
        col4.setPadding(5f);
        col4.setBorderWidth(2f);
        col4.setHorizontalAlignment(Element.ALIGN_CENTER);
        col4.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col4);
        PdfPCell col5 = new PdfPCell(new Phrase("Average", font));
        col5.setPadding(5f);
        col5.setBorderWidth(2f);
        col5.setHorizontalAlignment(Element.ALIGN_CENTER);
        col5.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col5);
        PdfPCell col6 = new PdfPCell(new Phrase("Refrence range", font));
        col6.setPadding(5f);
        col6.setBorderWidth(2f);
        col6.setHorizontalAlignment(Element.ALIGN_CENTER);
        col6.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col6);
        PdfPCell col7 = new PdfPCell(new Phrase("MG/DL", font));
        col7.setPadding(5f);
        col7.setBorderWidth(2f);
        col7.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col7);

        // Each value column reads its own record, min for Minimun, worst for Maximun and mean for
        // Average; this row uses the first numeric field of each, and the next two rows use the
        // second and third.
        String minim = min.GetSystolic();
        PdfPCell col72 = new PdfPCell(new Phrase("" + minim, font));
        col72.setPadding(5f);
        col72.setBorderWidth(2f);
        col72.setHorizontalAlignment(Element.ALIGN_CENTER);
        col72.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col72);

        String max = worst.GetSystolic();
        PdfPCell col8 = new PdfPCell(new Phrase("" + max, font));
        col8.setPadding(5f);
        col8.setBorderWidth(2f);
        col8.setHorizontalAlignment(Element.ALIGN_CENTER);
        col8.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col8);

        String avg = mean.GetSystolic();
        PdfPCell col9 = new PdfPCell(new Phrase("" + avg, font));
        col9.setPadding(5f);
        col9.setBorderWidth(2f);
        col9.setHorizontalAlignment(Element.ALIGN_CENTER);
        col9.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col9);

        // The reference ranges are fixed text, not computed from the data.
        PdfPCell col10 = new PdfPCell(new Phrase("< 140*", font));
        col10.setPadding(5f);
        col10.setBorderWidth(2f);
        col10.setHorizontalAlignment(Element.ALIGN_CENTER);
        col10.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col10);

        PdfPCell col21 = new PdfPCell(new Phrase("Mmol/L", font));
        col21.setPadding(5f);
        col21.setBorderWidth(2f);
        col21.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col21);

        String minim2 = min.Getdiastolic();
        PdfPCell col82 = new PdfPCell(new Phrase("" + minim2, font));
        col82.setPadding(5f);
        col82.setBorderWidth(2f);
        col82.setHorizontalAlignment(Element.ALIGN_CENTER);
        col82.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col82);

        String max2 = worst.Getdiastolic();
        PdfPCell col92 = new PdfPCell(new Phrase("" + max2, font));
        col92.setPadding(5f);
        col92.setBorderWidth(2f);
        col92.setHorizontalAlignment(Element.ALIGN_CENTER);
        col92.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col92);

        String avg2 = mean.diastolic;
        PdfPCell col102 = new PdfPCell(new Phrase("" + avg2, font));
        col102.setPadding(5f);
        col102.setBorderWidth(2f);
        col102.setHorizontalAlignment(Element.ALIGN_CENTER);
        col102.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col102);

        PdfPCell col11 = new PdfPCell(new Phrase("< 7.8*", font));
        col11.setPadding(5f);
        col11.setBorderWidth(2f);
        col11.setHorizontalAlignment(Element.ALIGN_CENTER);
        col11.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col11);

        // Pulse row
        PdfPCell col22 = new PdfPCell(new Phrase("Pulse (BPM)", font));
        col22.setPadding(5f);
        col22.setBorderWidth(2f);
        col22.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col22);

        String minim3 = min.GetHeartrate();
        PdfPCell col83 = new PdfPCell(new Phrase("" + minim3, font));
        col83.setPadding(5f);
        col83.setBorderWidth(2f);
        col83.setHorizontalAlignment(Element.ALIGN_CENTER);
        col83.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col83);

        String max3 = worst.GetHeartrate();
        PdfPCell col93 = new PdfPCell(new Phrase("" + max3, font));
        col93.setPadding(5f);
        col93.setBorderWidth(2f);
        col93.setHorizontalAlignment(Element.ALIGN_CENTER);
        col93.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col93);

        String avg3 = mean.GetHeartrate();
        PdfPCell col103 = new PdfPCell(new Phrase("" + avg3, font));
        col103.setPadding(5f);
        col103.setBorderWidth(2f);
        col103.setHorizontalAlignment(Element.ALIGN_CENTER);
        col103.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col103);

        PdfPCell col12 = new PdfPCell(new Phrase("60** - 100", font));
        col12.setPadding(5f);
        col12.setBorderWidth(2f);
        col12.setHorizontalAlignment(Element.ALIGN_CENTER);
        col12.setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(col12);

        subPara.add(table);

    }

    /**
     * clear drops the previous data before rebuilding; the getContext check skips everything when
     * the fragment is not attached, since the colours and strings below need a context.
     */
    void setPie() {
        pieChart.clear();
        if (getContext() != null) {
            // BPRangeMatch only returns 0 to 3, so values[4] stays 0; its slice has no size, and
            // the formatter below prints nothing for it.
            int[] values = {0, 0, 0, 0, 0};
            List<PieEntry> entries = new ArrayList<>();

            // Counts come from a fresh database read, not from Bplogs, so they are independent of
            // the reversal done in setData; totalRecords, the divisor, came from the earlier read
            // in onCreateView.
            for (BloodPressure bp : db.GetAllBpLogs()) {
                values[BPRangeMatch(Integer.parseInt(bp.GetSystolic()))]++;
            }

            pieChart.setVisibility(View.VISIBLE);
            // Slots are added from index 4 down to 0, so the first label and the first colour go
            // with the unused slot 4, and the last with slot 0, the above-200 category; labels and
            // colours must stay in this paired order.
            entries.add(new PieEntry(values[4], getString(R.string.gpaphPie0)));
            entries.add(new PieEntry(values[3], getString(R.string.gpaphPie1)));
            entries.add(new PieEntry(values[2], getString(R.string.gpaphPie2)));
            entries.add(new PieEntry(values[1], getString(R.string.gpaphPie3)));
            entries.add(new PieEntry(values[0], getString(R.string.gpaphPie4)));

            PieDataSet dataSet = new PieDataSet(entries, "");

            // Make use of color resources
            final ArrayList<Integer> colors = new ArrayList<>();
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLevem2));
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLeve0));
            colors.add(ContextCompat.getColor(getContext(), R.color.colorYellow));
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLevep1));
            colors.add(ContextCompat.getColor(getContext(), R.color.pressureLevep2));
            dataSet.setColors(colors);

            dataSet.setValueTextColor(Color.WHITE);
            dataSet.setValueTextSize(13);

            PieData data = new PieData(dataSet);
            data.setValueTextSize(13);
            data.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Zero slices get no label; the others show a whole-number share, e.g. 3 of 12
                    // records gives 3 * 100 / 12 = 25%.
                    if (value == 0) return "";
                    return String.format(Locale.US, "%.0f%%", value * 100f / totalRecords);
                }
            });

            pieChart.setData(data);
            pieChart.getLegend().setEnabled(true);

            Legend l = pieChart.getLegend();
            l.setFormSize(10f); // set the size of the legend forms/shape
            l.setTextSize(12f);    // set the text size
            l.setTextColor(Color.BLACK);
            l.setXEntrySpace(5f); // set the space between the legend entries on the x-axis
            l.setYEntrySpace(5f); // set the space between the legend entries on the y-axis
            l.setWordWrapEnabled(true);
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);

            pieChart.getDescription().setEnabled(false);
            pieChart.setDrawSliceText(false);

            pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Shows the same percentage as the slice label, plus the label itself, in the
                    // centre while a slice is selected.
                    pieChart.setCenterText(String.format(Locale.US, "%.0f%%\n%s", e.getY() * 100f / totalRecords, ((PieEntry) e).getLabel()));
                }

                @Override
                public void onNothingSelected() {
                    pieChart.setCenterText("");
                }
            });
            pieChart.animateX(500);
            pieChart.animateY(500);
            pieChart.invalidate();
        }
    }

    /**
     * Builds three line series from Bplogs after reversing it: one point per log for the first two
     * fields, and one per log with a non-empty third field.
     */
    private void setData() {
        final ArrayList<String> xVals = new ArrayList<String>();
        final List<Entry> vals1 = new ArrayList<Entry>();
        final List<Entry> vals2 = new ArrayList<Entry>();
        final List<Entry> vals3 = new ArrayList<Entry>();

        int index = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
        SimpleDateFormat todateFormat = new SimpleDateFormat("hh:mm aa");
        SimpleDateFormat fromdateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

        // Reversing in place changes the static list shared with createTable, so the PDF table
        // follows the chart's order.
        Collections.reverse(Bplogs);
        for (BloodPressure log : Bplogs) {
            Date newDate = null;

            try {
                // A parse failure is ignored here; the raw stored text becomes the label.
                newDate = fromdateFormat.parse(log.GetDateTime());
            } catch (ParseException e) {
            }

            // The x value is the running index, not the date, so points are evenly spaced whatever
            // the gap between readings. xVals at the same index supplies the date label, the stored
            // text where it does not parse.
            xVals.add(newDate == null ? log.GetDateTime() : dateFormat.format(newDate));
            // Float.parseFloat throws on empty or non-numeric text, and the exception escapes
            // onCreateView; only the heart rate is checked for emptiness before parsing.
            vals1.add(new Entry(index, Float.parseFloat(log.Getdiastolic())));
            vals2.add(new Entry(index, Float.parseFloat(log.GetSystolic())));
            // An empty pulse leaves no point at that index, so the pulse line joins its neighbours
            // across the gap while the other two lines keep one point per log.
            if (!log.GetHeartrate().matches(""))
                vals3.add(new Entry(index, Float.parseFloat(log.GetHeartrate())));

            index++;
        }


        // X-axis
        XAxis xAxis = mChartMonth.getXAxis();
        // The position and text colour set here are overridden further down, so the axis ends up
        // at the bottom with black text.
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(Color.rgb(255, 192, 56));
        xAxis.setCenterAxisLabels(true);
        // Granularity 1 keeps labels on whole indexes, so each label maps to exactly one entry in
        // xVals.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) { if (xVals == null || xVals.size() == 0) return "";
                // The float is truncated to an index; values outside the list, e.g. -1 or
                // xVals.size(), give an empty label.
                int i = (int) value;
                return i >= 0 && i < xVals.size() ? xVals.get(i) : "";
            }
        });


        // create a dataset and give it a type
        set2 = new LineDataSet(vals2, "MG/DL");
        set2.setColor(Color.RED);
        set2.setCircleColor(Color.RED);
        set2.setLineWidth(2f);
        set2.setCircleRadius(5f);
        set2.setCircleHoleRadius(3f);
        set2.setDrawCircleHole(true);
        set2.setCircleHoleColor(Color.WHITE);
        set2.setValueTextSize(14f);
        set2.setValueTextColor(Color.BLACK);
        set2.setDrawValues(true);
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast drops the fraction, so a point at 123.9 is labelled 123.
                return "" + (int) value;
            }
        });


        // create a dataset and give it a type
        set3 = new LineDataSet(vals3, "Pulse");
        set3.setColor(Color.parseColor("#ff136ba8"));
        set3.setCircleColor(Color.parseColor("#ff136ba8"));
        set3.setLineWidth(2f);
        set3.setCircleRadius(5f);
        set3.setCircleHoleRadius(3f);
        set3.setDrawCircleHole(true);
        set3.setCircleHoleColor(Color.WHITE);
        set3.setValueTextSize(14f);
        set3.setValueTextColor(Color.BLACK);
        set3.setDrawValues(true);
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        set3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        set1 = new LineDataSet(vals1, "Mmol/L");
        set1.setColor(Color.parseColor("#ff43d02b"));
        set1.setCircleColor(Color.parseColor("#ff43d02b"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(5f);
        set1.setDrawCircleHole(true);
        set1.setCircleHoleRadius(3f);
        set1.setCircleHoleColor(Color.WHITE);
        set1.setValueTextSize(14f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + (int) value;
            }
        });

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

        // The order of this list sets the legend order: the first-field line, then the
        // second-field line, then pulse.
        lineDataSets.add(set2);
        lineDataSets.add(set1);
        lineDataSets.add(set3);

        LineData data = new LineData(lineDataSets);
        mChartMonth.setData(data);

        Legend legend = mChartMonth.getLegend();
        legend.setTextColor(Color.BLACK);
        legend.setForm(Legend.LegendForm.CIRCLE);
        mChartMonth.setTouchEnabled(true);
        mChartMonth.setDragEnabled(true);
        mChartMonth.setScaleEnabled(true);
        mChartMonth.setScaleXEnabled(true);
        mChartMonth.setScaleYEnabled(true);

        YAxis leftAxis = mChartMonth.getAxisLeft();

        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setTextColor(Color.BLACK);
        // The left axis starts at zero, so all three lines share one scale from 0 upward; the
        // right axis is disabled below.
        leftAxis.setAxisMinValue(0f);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawLimitLinesBehindData(true);

        mChartMonth.getAxisRight().setEnabled(false);
        mChartMonth.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        mChartMonth.setBackgroundResource(R.color.colorWhite);
        mChartMonth.animateX(1000, Easing.Linear);
        mChartMonth.setScaleMinima(0f, 0f);
        mChartMonth.getDescription().setEnabled(false);
        // fitScreen resets any zoom, so the chart always starts fully zoomed out.
        mChartMonth.fitScreen();
        mChartMonth.setGridBackgroundColor(Color.BLACK);
        mChartMonth.setNoDataText("Add Blood Pressure data to show chart");
        mChartMonth.invalidate();
    }

    /**
     * Both read and write must be granted; if either is missing, the click handler requests both.
     */
    private boolean checkPermission() {

        int readResult = ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE);
        int writeResult = ContextCompat.checkSelfPermission(getContext(), WRITE_EXTERNAL_STORAGE);
        return readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED;

    }

    //apply permission
    private void requestPermission() {
        // The array order fixes the grantResults order, index 0 for read and 1 for write, as read
        // in onRequestPermissionsResult.
        requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }


    //permission result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {

                    boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (readAccepted && writeAccepted) {
                        Toast.makeText(getContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                        // The export starts straight from the permission result, without the
                        // totalRecords check the click handler makes.
                        createPDFWithIText();
                    } else {
                        Toast.makeText(getContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The rationale is checked only for read; when it applies, the
                            // dialog's OK button requests both permissions again, and otherwise
                            // nothing more happens.
                            if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                                showMessageOKCancel("You need to allow access to both the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Maps the range index to a label; the default branch is never reached because BPRangeMatch
     * returns only 0 to 3.
     */
    private String getStage(int systolic) {
        switch (BPRangeMatch(systolic)) {
            case 3:
                return "LOW";
            case 2:
                return "NORMAL";
            case 1:
                return "HIGH";
            case 0:
                return "VERY HIGH";
            default:
                return "NORMAL";
        }
    }

    /**
     * Thresholds: 75 or less gives 3, 76 to 140 gives 2, 141 to 200 gives 1, and above 200 gives
     * 0; e.g. 140 gives 2, 141 gives 1, 200 gives 1 and 201 gives 0. Both the pie counts and the
     * table's category text use it.
     */
    public static int BPRangeMatch(int systolic) {
        if (systolic <= 75)
            return 3;
        return (systolic > 140 ? (systolic > 200 ? 0 : 1) : 2);
    }

    /**
     * Codes 1, 2 and 3 have their own labels; any other code falls through to "Random", the same
     * label as 1.
     */
    private String getPosition(int pos) {
        switch (pos){
            case 1:
                return "Random";
            case 2:
                return "Fasting";
            case 3:
                return "After meal";
        }
        return "Random";
    }
}
