/*
 * Binds BloodPressure readings to a list view for the statistics screen, building each card from
 * the historycardnewforstats layout. getView follows the same steps as the history adapter. It
 * sets the mood icon, reformats the stored date and time, and shows the pressures, pulse and
 * weight. It classifies systolic through its own copy of BPRangeMatch to set the stage text and
 * colour. Notes text is always written, even when empty. Each call inflates a new row, and the
 * color and strpos fields only hold values for the row being built.
 */
package com.BraraVex.bloodGlucosehistory;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomListAdapterforStats extends BaseAdapter {

    private Activity activity;

    private LayoutInflater inflater;
    /**
     * Read on every call, with positions taken directly as indices into this list.
     */
    private List<BloodPressure> bpLogs;
    private View color;
    String strpos,extrimity;

    public CustomListAdapterforStats(Activity activity, List<BloodPressure> bpLogs) {
        this.activity = activity;
        this.bpLogs = bpLogs;
    }

    @Override
    public int getCount() {
        return bpLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return bpLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row with no parent is inflated each time, so every view below starts from the
        // layout's defaults.
        View row = activity.getLayoutInflater().inflate(R.layout.historycardnewforstats, null);
         color= row.findViewById(R.id.stage);
        TextView date = row.findViewById(R.id.date);
        TextView time = row.findViewById(R.id.time);
        TextView sys = row.findViewById(R.id.sys);
        TextView dia = row.findViewById(R.id.dia);
        TextView pul = row.findViewById(R.id.pul);
        TextView stage = row.findViewById(R.id.stagetx);
        TextView weight = row.findViewById(R.id.weight);
        TextView notes = row.findViewById(R.id.notes);
        ImageView mood = row.findViewById(R.id.mood);
        BloodPressure st = bpLogs.get(position);
        // The mood must be integer text, or parseInt throws. Values 1 to 5 pick an icon, and any
        // other number keeps the layout's image.
        int intmood=Integer.parseInt(st.GetMood());//mood
        if(intmood==1)
            mood.setImageResource(R.drawable.mood1);
        else if (intmood==2)
            mood.setImageResource(R.drawable.mood2);
        else if (intmood==3)
            mood.setImageResource(R.drawable.mood3);
        else if (intmood==4)
            mood.setImageResource(R.drawable.mood4);
        else if (intmood==5)
            mood.setImageResource(R.drawable.mood5);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy | hh:mm aa");
        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date date1= null;
        try {
            // Expects 12-hour time with an AM/PM marker. On a ParseException date1 stays null, and
            // the raw stored text is shown instead.
            date1 = parser.parse(st.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parsed value is shown with " | " between the date and the time.
        date.setText(date1 == null ? st.GetDateTime() : formatter.format(date1));
        sys.setText(st.GetSystolic()+"");
        dia.setText(st.Getdiastolic()+"");
        pul.setText(st.GetHeartrate()+"");
        // A null weight shows "-". Otherwise it shows the value, a space and the unit.
        if(st.GetWeight()!=null)
            weight.setText(st.GetWeight()+" "+st.GetWeightUnit());
        else
            weight.setText("-");
        int intsys=Integer.parseInt(st.GetSystolic());//sys
        // Every int maps to a code from 0 to 3, so one of the four branches always sets the label
        // and colour. For example, systolic 76 gives 2, which is NORMAL.
        int value=BPRangeMatch(intsys);
        if(value==3) {
            stage.setText("LOW");
            color.setBackgroundResource(R.color.optimal);
        }
        else if(value==2) {
            stage.setText("NORMAL");
            color.setBackgroundResource(R.color.normal);
        }
        else if(value==1) {
            stage.setText("HIGH");
            color.setBackgroundResource(R.color.colorYellow);
        }
        else if(value==0) {
            stage.setText("VERY HIGH");
            color.setBackgroundResource(R.color.high);
        }

        // Maps the stored position code: 2 is Fasting, 3 is After meal, and 1 or any other number
        // is Random.
        switch (Integer.parseInt(st.getPostition())) {
            case 1:
                strpos="Random";
                break;

            case 2:
                strpos="Fasting";
                break;

            case 3:
                strpos="After meal";
                break;

            default:
                strpos="Random";
                break;
        }

        // Unlike the history adapter, empty notes are set as empty text and the view stays in the
        // layout.
        notes.setText(st.GetNotes());


        return row;
    }

    /**
     * Thresholds are exclusive. Above 200 gives 0, 141 to 200 gives 1, 76 to 140 gives 2, and 75
     * or below gives 3, so 200 gives 1 and 201 gives 0.
     */
    public static int BPRangeMatch(int  bpsys) {

        if (bpsys > 75) {
            if (bpsys > 140) {
                if (bpsys > 200)
                    return 0;

                else
                    return 1;
            }
            // optimal or normal
            else {
                return 2;
            }
        } else
            // LOW
            return 3;
    }

}
