/*
 * Binds BloodPressure readings to a compact list row from the list_row layout. It shows date and
 * time in separate views and marks the stage by colour alone, with no stage label. getView parses
 * the stored date and time and fills pressures and pulse. It toggles the weight, weight icon, ari
 * icon and notes between visible and gone. It sets the mood image and colours the stage view from
 * BPRangeMatch on the systolic value. Every visibility is set explicitly in both directions, so
 * each row's state comes only from its own reading.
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

public class CustomNewListAdapter extends BaseAdapter {

    private Activity activity;

    private LayoutInflater inflater;
    /**
     * The adapter reads this list on every call, and positions index straight into it.
     */
    private List<BloodPressure> bpLogs;
    private View color;
    public CustomNewListAdapter(Activity activity, List<BloodPressure> bpLogs) {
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

        // Each call inflates list_row anew without a parent, rather than filling an existing view.
        View row = activity.getLayoutInflater().inflate(R.layout.list_row, null);
         color= row.findViewById(R.id.stage);
        TextView date = row.findViewById(R.id.date);
        TextView time = row.findViewById(R.id.time);
        TextView sys = row.findViewById(R.id.sys);
        TextView dia = row.findViewById(R.id.dia);
        TextView pul = row.findViewById(R.id.pul);
        TextView weight = row.findViewById(R.id.weight);
        TextView notes = row.findViewById(R.id.notes);
        ImageView ari = row.findViewById(R.id.ari);
        ImageView mood = row.findViewById(R.id.mood);
        BloodPressure st = bpLogs.get(position);
        // Three formats split one stored value: parser reads the full "dd/MM/yyyy hh:mm aa" text,
        // formatter keeps only the date, and formatter1 keeps only the 12-hour time with its AM/PM
        // marker.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm aa");
        Date date1= null;
        try {
            date1 = parser.parse(st.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // text that does not parse is shown as it is stored, with no separate time
        date.setText(date1 == null ? st.GetDateTime() : formatter.format(date1));
        // With no parsed date the time view is emptied, since the whole stored text is already in
        // the date view.
        time.setText(date1 == null ? "" : formatter1.format(date1));
        sys.setText(st.GetSystolic()+"");
        dia.setText(st.Getdiastolic()+"");
        pul.setText(st.GetHeartrate()+"");
        // The text is set before the check. An empty or NULL weight (an upgraded reading) then
        // hides both the value and its icon.
        weight.setText(st.GetWeight()+" "+st.GetWeightUnit());
        if(st.GetWeight()==null || st.GetWeight().matches(""))
        { weight.setVisibility(View.GONE);
            row.findViewById(R.id.weighticon).setVisibility(View.GONE);
        }
        else
        { weight.setVisibility(View.VISIBLE);
            row.findViewById(R.id.weighticon).setVisibility(View.VISIBLE);
        }
        // matches("yes") needs the whole string to be exactly "yes", case included. Any other
        // value hides the icon.
        if(st.GetAri().matches("yes"))
        {
            ari.setVisibility(View.VISIBLE);
        }
        else
        {
            ari.setVisibility(View.GONE);
        }

        notes.setText(st.GetNotes());
        // Only an exact empty string hides the notes, and any other text makes them visible again.
        if(st.GetNotes().matches(""))
        {
            notes.setVisibility(View.GONE);
        }
        else
        {
            notes.setVisibility(View.VISIBLE);
        }
        // Non-numeric mood text makes parseInt throw. Numbers outside 1 to 5 leave the layout's
        // default mood image.
        int intmood=Integer.parseInt(st.GetMood());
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

        int intsys=Integer.parseInt(st.GetSystolic());
        // Only the background colour reflects the stage. For example, systolic 210 gives code 0,
        // which uses the high colour.
        int value=BPRangeMatch(intsys);
        if(value==3) {

            color.setBackgroundResource(R.color.optimal);
        }
        else if(value==2) {

            color.setBackgroundResource(R.color.normal);
        }
        else if(value==1) {

            color.setBackgroundResource(R.color.colorYellow);
        }
        else if(value==0) {

            color.setBackgroundResource(R.color.high);
        }


        return row;
    }

    /**
     * Returns 0 above 200, 1 from 141 to 200, 2 from 76 to 140 and 3 at 75 or below. Because each
     * test is strictly greater-than, 75 gives 3 and 76 gives 2.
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
