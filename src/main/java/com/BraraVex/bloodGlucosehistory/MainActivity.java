/*
 * Hosts one content area and swaps a fragment into it for each of five buttons. Three of the
 * buttons show a list fragment whose adapter wraps a fresh DatabaseHandler query. The other two
 * show the chart and backup fragments. onCreate wires every button to onClick and, on a first
 * start, runs the History branch itself. Each tap builds a new adapter or fragment, so each screen
 * is requeried on every tap.
 */
package com.BraraVex.bloodGlucosehistory;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import java.util.Arrays;
import java.util.Date;

/**
 * The launcher: a row of buttons above one area that shows the chosen screen, History first.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * One handler, opened in onCreate and shared by every query the buttons run.
     */
    private DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = new DatabaseHandler(this);
        for (int id : new int[]{R.id.btnHistory, R.id.btnToday, R.id.btnStats, R.id.btnCharts,
                R.id.btnReport})
            findViewById(id).setOnClickListener(this);
        // This runs only on a first creation, because after a recreation the fragment manager puts
        // back the fragment that was showing.
        if (savedInstanceState == null)
            onClick(findViewById(R.id.btnHistory));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnHistory)
            showList(new CustomListAdapter(this, db.GetAllBpLogs()));
        else if (id == R.id.btnToday)
            showList(new CustomNewListAdapter(this, db.getTodayBpLogs(new Date())));
        else if (id == R.id.btnStats)
            showList(new CustomListAdapterforStats(this,
                    Arrays.asList(db.GetHighestWorst(), db.GetLowest(), db.GetAverage())));
        else if (id == R.id.btnCharts)
            show(new ChartdbFragment());
        else
            show(new BackupFragment());
    }

    private void showList(ListAdapter adapter) {
        ListFragment list = new ListFragment();
        list.setListAdapter(adapter);
        show(list);
    }

    private void show(Fragment fragment) {
        // commitNow applies the replace before onClick returns, so the tests can look up the new
        // fragment right after performClick.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
    }
}
