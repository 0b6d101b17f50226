/*
 * Shows the stored blood pressure history as three line charts (systolic, diastolic and pulse),
 * each with a pair of text switchers that show the date and time of one reading. onCreate builds
 * the date formats and the database handler. onCreateView then loads every record, sizes the date
 * arrays and draws a one-point placeholder on each chart. It also sets up the tooltips and
 * switchers, and calls makeCharts only when at least one record exists. makeCharts swaps in the
 * real series and attaches the three click listeners, which read the shared date arrays and
 * formats to update their own chart's switchers.
 */
package com.BraraVex.bloodGlucosehistory;

import android.animation.PropertyValuesHolder;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import com.db.chart.animation.Animation;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.tooltip.Tooltip;
import com.db.chart.util.Tools;
import com.db.chart.view.LineChartView;
import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ChartdbFragment extends Fragment {


    /**
     * Pattern "0" prints the axis values with no decimals, so 120.6 shows as "121".
     */
    private final DecimalFormat decimalFormatGraficos = new
            DecimalFormat("0");
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdfSinHoras;
    private SimpleDateFormat sdfAMostrar;
    private SimpleDateFormat sdfSoloHora;
    private TextSwitcher TSFechaSistolica;
    private TextSwitcher TSHoraSistolica;
    private TextSwitcher TSFechaDiastolica;
    private TextSwitcher TSHoraDiastolica;
    private TextSwitcher TSFechaPulso;
    private TextSwitcher TSHoraPulso;
    /**
     * Filled in onCreateView before makeCharts runs; both makeCharts and the date arrays rely on
     * its size and order.
     */
    List<BloodPressure> Bplogs;
    private Boolean primeraActualizacion;
    private DatabaseHandler db;
    /**
     * Holds one date string per record, in list order, so a systolic or diastolic entry index maps
     * straight to its record's date.
     */
    String[] mDateStrings;
    /**
     * Holds dates only for records that have a heart rate, packed from index 0, so it lines up
     * with the pulse chart's entries rather than with the record list.
     */
    String[] mHeartDateStrings;
    private Tooltip mTip;
    private Tooltip mTipD;
    private Tooltip mTipP;
    private ContentResolver resolver;
    /**
     * A TextSwitcher calls makeView from this factory to build the views it swaps between, so all
     * six switchers share one look.
     */
    private ViewSwitcher.ViewFactory mFactory = new TextViewFactory();
    /*Graficas por hacer*/
    private LineChartView graficaS;
    private LineChartView graficaD;
    private LineChartView graficaP;


    /*Datos mostrados en la primera grafica, Mientras se actualiza*/
    private LineSet initData;

    private Calendar calendar;
    private AdRequest adRequest;
    private boolean estaDescartado;

    /**
     * Requires a non-empty Bplogs and date arrays at least as long as it; onCreateView checks the
     * first and sizes the second before calling this.
     */
    public void makeCharts() {

        // Gives every point a 1-based position label, so three records are labelled "1", "2", "3"
        // on every chart.
        String[][] mLabels = new String[3][Bplogs.size()];
        LineSet[] mDataSet = new LineSet[3];

        float[][] mValues = new float[3][Bplogs.size()];

        int i = 0;
        for (BloodPressure record : Bplogs) {
            mLabels[0][i] = Integer.toString(i+1);
            mLabels[1][i] = Integer.toString(i+1);
            mLabels[2][i] = Integer.toString(i+1);
            i++;

        }
        i = 0;
        int j = 0;    //Posición para grafica de pulso
        // A non-numeric systolic or diastolic string makes Float.parseFloat throw
        // NumberFormatException, which is not caught here.
        for (BloodPressure record : Bplogs) {

            mValues[0][i] = Float.parseFloat(record.GetSystolic());
            mValues[1][i] = Float.parseFloat(record.Getdiastolic());
            mDateStrings[i] = record.GetDateTime();

            i++;

            // Records with an empty heart rate are skipped, so the pulse series is packed. With
            // heart rates "72", "", "80", j ends at 2, the pulse values are 72 and 80, and
            // mHeartDateStrings[1] holds the third record's date.
            if (!record.GetHeartrate().matches("")) {
                mValues[2][j] = Float.parseFloat(record.GetHeartrate());
                mHeartDateStrings[j] = record.GetDateTime();
                j++;
            }
        }

        
        // All three sets take their labels from the first row; the three label rows are identical.
        mDataSet[0] = new LineSet(mLabels[0], mValues[0]);
        mDataSet[1] = new LineSet(mLabels[0], mValues[1]);
        // The pulse set takes only the j entries filled above; with no pulse at all it keeps one
        // empty point, as the placeholder does.
        mDataSet[2] = new LineSet(Arrays.copyOf(mLabels[0], Math.max(j, 1)),
                Arrays.copyOf(mValues[2], Math.max(j, 1)));
        // Clears the placeholder set added in onCreateView, so after addData each chart holds only
        // its real series.
        graficaS.reset();
        graficaD.reset();
        graficaP.reset();


        mDataSet[0].setColor(Color.parseColor("#de6170"))
                .setGradientFill(new int[]{Color.parseColor("#b92825"),
                        Color.parseColor("#e71b34")}, null)
                .setDotsColor(Color.parseColor("#ffffff")).setThickness(4);

        /*Set up the swicher with initial value*/
        BloodPressure bp = Bplogs.get(Bplogs.size() - 1);
        // Starts the switchers on the last record in the list, which is also the rightmost point
        // on the systolic and diastolic charts.
        String fecha_hora_a_traducir = bp.GetDateTime();
        try {
            // The stored string is parsed with the "dd/MM/yyyy hh:mm aa" pattern and split into a
            // date part and a "h:mm a" time part, so a stored time of "02:30 PM" shows as "2:30
            // PM".
            String fecha_formateada = sdfAMostrar.format(sdf.parse
                    (fecha_hora_a_traducir));
            String hora_formateada = sdfSoloHora.format(sdf.parse
                    (fecha_hora_a_traducir));

            TSFechaSistolica.setText(fecha_formateada);
            TSHoraSistolica.setText(hora_formateada);

            TSFechaDiastolica.setText(fecha_formateada);
            TSHoraDiastolica.setText(hora_formateada);

            TSFechaPulso.setText(fecha_formateada);
            TSHoraPulso.setText(hora_formateada);
        } catch (ParseException e) {
            // On a parse failure the switchers keep whatever they showed before, and the charts
            // are still drawn below.
            e.printStackTrace();
        }

        /*Start to plot the graphs*/
        graficaS.addData(mDataSet[0]);
        // Each chart gets its own tooltip and its own listener; the listener decides which date
        // array and which switchers a tap updates.
        graficaS.setLabelsFormat(decimalFormatGraficos);
        graficaS.setTooltips(mTip);
        graficaS.setOnEntryClickListener(new SystolicEntryClickListener());
        mDataSet[1].setColor(Color.parseColor("#f87161"))
                .setGradientFill(new int[]{Color.parseColor("#bc3c2e"),
                        Color.parseColor("#f85441")}, null)
                .setDotsColor(Color.parseColor("#ffffff")).setThickness(4);
        graficaD.addData(mDataSet[1]);
        graficaD.setLabelsFormat(decimalFormatGraficos);
        graficaD.setTooltips(mTipD);
        graficaD.setOnEntryClickListener(new DiastolicEntryClickListener());
        mDataSet[2].setColor(Color.parseColor("#ff9a40"))
                .setGradientFill(new int[]{Color.parseColor("#cd6000"),
                        Color.parseColor("#ff7800")}, null)
                .setDotsColor(Color.parseColor("#ffffff")).setThickness(4);
        graficaP.addData(mDataSet[2]);
        graficaP.setLabelsFormat(decimalFormatGraficos);
        graficaP.setTooltips(mTipP);

        graficaP.setOnEntryClickListener(new PulseEntryClickListener());

        // A new Animation object is built for each chart, and each one bounces as it draws its
        // line.
        Animation animation = new Animation();

        animation.setInterpolator(new BounceInterpolator());

        graficaS.show(animation);

        animation = new Animation();
        animation.setInterpolator(new BounceInterpolator());
        graficaD.show(animation);
        animation = new Animation();
        animation.setInterpolator(new BounceInterpolator());
        graficaP.show(animation);
        estaDescartado = false;
    }

    public ChartdbFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Context Instantiation

        resolver = getContext().getContentResolver();
        db = new DatabaseHandler(getContext());
        // All three click listeners and makeCharts parse with this format, so stored date strings
        // must match it exactly.
        sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        sdfSinHoras = new SimpleDateFormat("yyyy-MM-dd");
        sdfAMostrar = new SimpleDateFormat("dd/MM/yyyy");
        sdfSoloHora = new SimpleDateFormat("h:mm a");

        primeraActualizacion = Boolean.FALSE;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout de este fragmento
        View view = inflater.inflate(R.layout.fragment_chartdb, container,
                false);

        // The date arrays are sized to the full record count. The pulse array may be filled only
        // in part, up to the number of records with a heart rate.
        Bplogs = db.GetAllBpLogs();
        mDateStrings = new String[Bplogs.size()];
        mHeartDateStrings = new String[Bplogs.size()];
        /*Init graphics UI*/
        //Gráfica sistolica
        graficaS = view.findViewById(R.id.chartS);
        //Gráfica diastólica
        graficaD = view.findViewById(R.id.chartD);
        //Última grafica
        graficaP = view.findViewById(R.id.chartP);


        // A single zero point with an empty label, shown until makeCharts replaces it or left
        // as-is when there are no records.
        initData =
                new LineSet(new String[]{""}, new float[]{0});



        //Esto se aplica a sistolica
        mTip = new Tooltip(getContext(), R.layout
                .entrada_grafica_tooltip, R.id.textoTooltip);

        // The tooltip sits above the tapped point, at 58 by 25 dp.
        mTip.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);

        mTip.setDimensions((int) Tools.fromDpToPx(58), (int) Tools
                .fromDpToPx(25));

        // Over 200 ms the tip fades and scales up to full size on entry, and shrinks back to zero
        // on exit. The pivot Y equals the tip's height, so the scaling grows from its bottom edge.
        mTip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

        mTip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

        mTip.setPivotX(Tools.fromDpToPx(65) / 2);
        mTip.setPivotY(Tools.fromDpToPx(25));
        //Esto se aplica a diastolica
        mTipD = new Tooltip(getContext(), R.layout
                .entrada_grafica_tooltip, R.id.textoTooltip);

        mTipD.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);

        mTipD.setDimensions((int) Tools.fromDpToPx(58), (int) Tools
                .fromDpToPx(25));

        mTipD.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

        mTipD.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

        mTipD.setPivotX(Tools.fromDpToPx(65) / 2);
        mTipD.setPivotY(Tools.fromDpToPx(25));
        //Esto se aplicara solo ala grafica de pulso
        mTipP = new Tooltip(getContext(), R.layout
                .entrada_grafica_tooltippulse, R.id.textoTooltip);

        mTipP.setVerticalAlignment(Tooltip.Alignment.BOTTOM_TOP);

        mTipP.setDimensions((int) Tools.fromDpToPx(58), (int) Tools
                .fromDpToPx(25));

        mTipP.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1)).setDuration(200);

        mTipP.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0)).setDuration(200);

        mTipP.setPivotX(Tools.fromDpToPx(65) / 2);
        mTipP.setPivotY(Tools.fromDpToPx(25));


        // The same placeholder set is added to all three charts so each has something to draw
        // before real data arrives.
        graficaS.addData(initData);
        graficaD.addData(initData);
        graficaP.addData(initData);

        graficaS.show();
        graficaD.show();
        graficaP.show();

        //Start the text switchers
        android.view.animation.Animation in = AnimationUtils.loadAnimation(getContext(), R.anim
                .from_left_new);
        // One in and one out animation object is shared by all six switchers.
        android.view.animation.Animation out = AnimationUtils.loadAnimation(getContext(), R.anim
                .right_out_new);
        AnimationUtils.loadAnimation(getContext(), R.anim.left_out_new);
        AnimationUtils.loadAnimation(getContext(), R.anim.right_out_new);
        /*Init Graphs switcher*/
        TSFechaSistolica = view.findViewById(R.id
                .fechaGraficaS);
        // The factory must be set before setText is called, because it supplies the TextViews that
        // setText writes into.
        TSFechaSistolica.setFactory(mFactory);
        TSFechaSistolica.setInAnimation(in);
        TSFechaSistolica.setOutAnimation(out);
        TSHoraSistolica = view.findViewById(R.id.horaGraficaS);
        TSHoraSistolica.setFactory(mFactory);
        TSHoraSistolica.setInAnimation(in);
        TSHoraSistolica.setOutAnimation(out);

        TSFechaDiastolica = view.findViewById(R.id
                .fechaGraficaD);
        TSFechaDiastolica.setFactory(mFactory);
        TSFechaDiastolica.setInAnimation(in);
        TSFechaDiastolica.setOutAnimation(out);
        TSHoraDiastolica = view.findViewById(R.id.horaGraficaD);
        TSHoraDiastolica.setFactory(mFactory);
        TSHoraDiastolica.setInAnimation(in);
        TSHoraDiastolica.setOutAnimation(out);

        TSFechaPulso = view.findViewById(R.id
                .fechaGraficaP);
        TSFechaPulso.setFactory(mFactory);
        TSFechaPulso.setInAnimation(in);
        TSFechaPulso.setOutAnimation(out);
        TSHoraPulso = view.findViewById(R.id.horaGraficaP);
        TSHoraPulso.setFactory(mFactory);
        TSHoraPulso.setInAnimation(in);
        TSHoraPulso.setOutAnimation(out);
        // Skipping makeCharts when there are no records avoids reading the last element of an
        // empty list; the placeholders stay on screen.
        if (Bplogs.size() != 0)
            makeCharts();
        return view;
    }

    /**
     * Builds the white, right-aligned 20sp TextViews that the switchers animate between.
     */
    class TextViewFactory implements ViewSwitcher.ViewFactory {

        @Override
        public View makeView() {
            /*Set up the view switchers*/
            TextView timeMetric = new TextView(getContext());
            timeMetric.setTextColor(Color.WHITE);
            timeMetric.setTextSize(20f);
            timeMetric.setGravity(Gravity.RIGHT);
            return timeMetric;
        }

    }

    /**
     * Each chart holds a single set, so setIndex is ignored and only entryIndex picks the record.
     */
    class SystolicEntryClickListener implements OnEntryClickListener {

        @Override
        public void onClick(int setIndex, int entryIndex, Rect rect) {
            // Entry k on the systolic chart is the k-th record, so it reads the same index in
            // mDateStrings.
            String reglog = mDateStrings[entryIndex];
            try {
                String fecha_formateada = sdfAMostrar.format(sdf.parse
                        (reglog));
                String hora_formateada = sdfSoloHora.format(sdf.parse
                        (reglog));
                TSFechaSistolica.setText(fecha_formateada);
                TSHoraSistolica.setText(hora_formateada);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    class DiastolicEntryClickListener implements OnEntryClickListener {

        @Override
        public void onClick(int setIndex, int entryIndex, Rect rect) {
            // Uses mDateStrings like the systolic listener, since both charts plot one point per
            // record in the same order.
            String reglog = mDateStrings[entryIndex];
            try {
                String fecha_formateada = sdfAMostrar.format(sdf.parse
                        (reglog));
                String hora_formateada = sdfSoloHora.format(sdf.parse
                        (reglog));
                TSFechaDiastolica.setText(fecha_formateada);
                TSHoraDiastolica.setText(hora_formateada);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

   /**
    * The pulse chart skips records with no heart rate, so its entries map through the packed
    * mHeartDateStrings instead.
    */
   class PulseEntryClickListener implements OnEntryClickListener {

        @Override
        public void onClick(int setIndex, int entryIndex, Rect rect) {
            // In the example with heart rates "72", "", "80", tapping entry 1 shows the third
            // record's date and time.
            String reglog = mHeartDateStrings[entryIndex];
            try {
                String fecha_formateada = sdfAMostrar.format(sdf.parse
                        (reglog));
                String hora_formateada = sdfSoloHora.format(sdf.parse
                        (reglog));
                TSFechaPulso.setText(fecha_formateada);
                TSHoraPulso.setText(hora_formateada);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }



    }
}
