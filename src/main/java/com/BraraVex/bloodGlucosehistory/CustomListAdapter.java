/*
 * Binds a list of BloodPressure readings to an Android list view, building one card per reading
 * from the historycardnew layout. For a position, getView inflates a new row and reads that
 * reading. It fills the date, systolic, diastolic, pulse, weight, mood icon, reading type and
 * notes. The systolic value goes through BPRangeMatch, whose code from 0 to 3 picks both the stage
 * label and the background colour of the stage view. The color and strpos fields are overwritten
 * on every getView call, so no row relies on values left by another.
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

public class CustomListAdapter extends BaseAdapter {

    /**
     * Only used to get the layout inflater that builds each row in getView.
     */
    private Activity activity;

    private LayoutInflater inflater;
    /**
     * Backs getCount and getItem, and every position passed in is an index into this list.
     */
    private List<BloodPressure> bpLogs;
    private View color;
    String strpos,extrimity;

    public CustomListAdapter(Activity activity, List<BloodPressure> bpLogs) {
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
        // The row id is the list index, not a value stored in the reading.
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a new row with no parent, so nothing set for a previously shown
        // reading carries over into this one.
        View row = activity.getLayoutInflater().inflate(R.layout.historycardnew, null);
         color= row.findViewById(R.id.stage);
        TextView date = row.findViewById(R.id.date);
        TextView time = row.findViewById(R.id.time);
        TextView sys = row.findViewById(R.id.sys);
        TextView dia = row.findViewById(R.id.dia);
        TextView pul = row.findViewById(R.id.pul);
        TextView stage = row.findViewById(R.id.stagetx);
        TextView weight = row.findViewById(R.id.weight);
        TextView extremity_posit = row.findViewById(R.id.tvBP_ExtPos);
        TextView notes = row.findViewById(R.id.notes);
        ImageView mood = row.findViewById(R.id.mood);
        BloodPressure st = bpLogs.get(position);
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy | hh:mm aa");
        // The stored text is read with a 12-hour clock and an AM/PM marker in the default locale.
        // A failed parse only prints the stack trace and leaves date1 null for the fallback below.
        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
        Date date1= null;
        try {
            date1 = parser.parse(st.GetDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The display keeps the same fields but puts " | " between the date and the time. Text
        // that does not parse is shown as it is stored.
        date.setText(date1 == null ? st.GetDateTime() : formatter.format(date1));
        sys.setText(st.GetSystolic()+"");
        dia.setText(st.Getdiastolic()+"");
        pul.setText(st.GetHeartrate()+"");
        // A null weight shows "-". Otherwise the value and unit are joined by one space, so 70 and
        // kg give "70 kg".
        if(st.GetWeight()!=null)
            weight.setText(st.GetWeight()+" "+st.GetWeightUnit());
        else
            weight.setText("-");

        // The mood must be integer text, or parseInt throws out of getView. A value outside 1 to 5
        // sets no image, so the layout's own image stays.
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
        //Stage high,mid,low colour change
        int intsys=Integer.parseInt(st.GetSystolic());//sys
        // BPRangeMatch returns a code from 0 to 3 for any int, so exactly one branch below runs.
        // For example, systolic 150 gives 1, which shows HIGH on yellow.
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

        // Codes 1, 2 and 3 give Random, Fasting and After meal, and any other number also gives
        // Random. Non-numeric text throws from parseInt.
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
        extremity_posit.setText(strpos);

        // matches("") is true only for an empty string. Hiding the view then removes the notes
        // area from the card instead of leaving a blank line.
        if(st.GetNotes().matches(""))
        {
            notes.setVisibility(View.GONE);
        }
        else
        {
            notes.setText(st.GetNotes());
        }


        return row;
    }

    /**
     * Maps systolic pressure to a stage code using strict greater-than tests. Above 200 gives 0,
     * 141 to 200 gives 1, 76 to 140 gives 2, and 75 or below gives 3. So 140 gives 2, 141 gives 1,
     * and 75 gives 3.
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
