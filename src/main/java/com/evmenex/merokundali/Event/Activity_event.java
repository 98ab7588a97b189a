/*
 * Lists the events stored for one Nepali month, chosen from a row of month radio buttons. On
 * start, a network check decides the path. When online, `GetEvent` downloads a JSON feed, replaces
 * every row in `tbl_event` and, once done, builds the month buttons and closes the progress
 * dialog. When offline, the buttons are built at once from the rows already stored. Building the
 * buttons selects the current Nepali month, and `populate` loads that month's events for the
 * current Nepali year into the list. `monthID` holds the month most recently shown.
 */
package com.evmenex.merokundali.Event;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_event;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.HttpHandler;
import com.evmenex.merokundali.Class.MonthInfo;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_event extends AppCompatActivity {
    ListView mlist;
    EventDbhelper eventDbhelper;
    ProgressDialog progressDialog;
    TextView month;
    RadioGroup ly;
    /**
     * Reused by every `populate` call; it is cleared and refilled rather than replaced.
     */
    ArrayList<EventInfo> elist = new ArrayList<>();
    /**
     * Empty until `popMonth` selects a month; afterwards it holds a two-digit id such as "03".
     */
    String monthID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_event);


        progressDialog = new ProgressDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_upcoming));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ly = findViewById(R.id.ly_eve);
        eventDbhelper = new EventDbhelper(this);
        mlist = findViewById(R.id.mlist);
        month = findViewById(R.id.tv_month);

        // The dialog is only shown on the online path, and `GetEvent.onPostExecute` is what
        // dismisses it.
        if (CheckNetwork.isConnected(this)) {
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetEvent().execute();
        } else {
            popMonth();
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new list of the twelve months on every call, in order. Ids run "01" to "12", so
     * position i holds id i+1, and other code relies on that.
     */
    public ArrayList<MonthInfo> monthList(){
        ArrayList<MonthInfo> mlist = new ArrayList<>();
        mlist.clear();
        mlist.add(new MonthInfo("बैशाख", "01"));
        mlist.add(new MonthInfo("जेष्ठ", "02"));
        mlist.add(new MonthInfo("आषाढ", "03"));
        mlist.add(new MonthInfo("श्रावन", "04"));
        mlist.add(new MonthInfo("भाद्र", "05"));
        mlist.add(new MonthInfo("असोज", "06"));
        mlist.add(new MonthInfo("कार्तिक", "07"));
        mlist.add(new MonthInfo("मंसिर", "08"));
        mlist.add(new MonthInfo("पौष", "09"));
        mlist.add(new MonthInfo("माघ", "10"));
        mlist.add(new MonthInfo("फागुन", "11"));
        mlist.add(new MonthInfo("चैत्र", "12"));
        return mlist;
    }

    void popMonth(){
        // Removes earlier buttons so calling this again does not add a second set.
        ly.removeAllViews();
        if (monthList().size() > 0) {
            for (final MonthInfo mi : monthList()) {
                final RadioButton button = new RadioButton(this);
                // The button id is the month id parsed as an int; for example, "08" becomes 8.
                button.setId(Integer.valueOf(mi.getId()));
                button.setText(mi.getMonth());
                button.setTextSize(16);
                button.setButtonDrawable(R.drawable.null_selector);
                button.setPadding(16, 8, 16, 8);
                for (int i = 0; i < monthList().size(); i++) {
                    // Compares the button id with today's Nepali month parsed as an int. If
                    // today's month is "03", button 3 is checked and its events are loaded.
                    if (button.getId() == Integer.valueOf(Function.getTodayNepaliMonth())) {
                        button.setChecked(true);
                        monthID = Function.getTodayNepaliMonth();
                        populate(monthID);
                        // Looks up the label by position: "03" parses to 3, giving index 2, which
                        // is the third month in `monthList`.
                        month.setText(monthList().get(Integer.parseInt(monthID) - 1).getMonth());
                    }
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        for (int i = 0; i < monthList().size(); i++) {
                            // Finds the month whose parsed id equals the tapped button's id, then
                            // makes that month the current one and loads its events.
                            if (button.getId() == Integer.valueOf(monthList().get(i).getId())) {
                                button.setChecked(true);
                                monthID = monthList().get(i).getId();
                                populate(monthID);
                                month.setText(monthList().get(i).getMonth());
                            }
                        }
                    }
                });
                //creating layout params for the radio buttons
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are given in pixels, left 5 and right 10.
                params.setMargins(5, 0, 10, 0);
                button.setLayoutParams(params);
                button.setBackground(getDrawable(R.drawable.radio_flat_selector));
                button.setTextColor(getResources().getColorStateList(R.color.radio_flat_text_selector));
                ly.addView(button);
            }
        } else {
            monthID = "01";
        }
    }

    /**
     * Events are filtered by the two-digit month id and the current Nepali year, as returned by
     * `EventDbhelper.getEventOfMonth`. A fresh adapter is set only when events exist. Otherwise
     * the `ly_event` container is hidden, leaving the old adapter in place but not visible.
     */
    void populate(String mmid){
        elist.clear();
        elist.addAll(eventDbhelper.getEventOfMonth(mmid, Function.getTodayNepaliYear()));
if (elist.size() > 0) {
    findViewById(R.id.ly_event).setVisibility(View.VISIBLE);
    Adapter_event mAdapter = new Adapter_event(this, elist);
    mlist.setAdapter(mAdapter);
} else {
    findViewById(R.id.ly_event).setVisibility(View.GONE);
}
    }

    private class GetEvent extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs on a background thread. Any UI work from here, like the toast below, has to go
            // through `runOnUiThread`.
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String url = "https://calendar-feed.example/merokundali/event.json";
            String jsonStr = sh.makeServiceCall(url);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray events = jsonObj.getJSONArray("eventt");

                    //Deleting old Database
                    SQLiteDatabase sqldb = eventDbhelper.getWritableDatabase();
                    // Every old row is removed before inserting, so the table holds only the
                    // latest download. A `JSONException` thrown later in the loop leaves only the
                    // rows inserted up to that point.
                    sqldb.execSQL("Delete from tbl_event");
                    sqldb.close();

                    Log.i("Dfsfddf", String.valueOf(events.length()));
                    for (int i = 0; i < events.length(); i++) {
                        JSONObject c = events.getJSONObject(i);
                        String np_year = c.getString("np_year");
                        String np_month = c.getString("np_month");
                        String np_day = c.getString("np_day");
                        String year = c.getString("en_english_year");
                        String isholiday = c.getString("holiday");
                        String event = c.getString("event");
                        String tithi = c.getString("tithi");

                        // Day and month are padded to two digits, so month "5" and day "9" become
                        // "05" and "09". This keeps them in line with the "01" to "12" month ids
                        // that `populate` queries with.
                        if (Integer.valueOf(np_day) < 10) {
                            np_day = "0" + np_day;
                        }
                        if (Integer.valueOf(np_month) < 10) {
                            np_month = "0" + np_month;
                        }

                        // Only the exact string "true" counts as a holiday and is stored as "1";
                        // any other value is stored as "0".
                        if (isholiday.equals("true")) {
                            isholiday = "1";
                        } else isholiday = "0";

                        // Builds the Nepali date as year/month/day from the padded parts, for
                        // example Y/05/09.
                        String nepalidate = np_year + "/" + np_month + "/" + np_day;
                        SQLiteDatabase db = eventDbhelper.getWritableDatabase();
                        String query = "insert into tbl_event(englishdate,nepalidate,year,month,day," +
                                "event,tithi,isholiday) values(?,?,?,?,?,?,?,?)";
                        // Values are passed as bind arguments in the column order of the insert
                        // statement. The English year goes into `englishdate`.
                        db.execSQL(query, new Object[]{year, nepalidate, np_year, np_month, np_day, event, tithi, isholiday});
                        db.close();
                    }

                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Activity_event.this,
                                "Couldn't get data from server.",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            popMonth();
            progressDialog.dismiss();
        }
    }
}
