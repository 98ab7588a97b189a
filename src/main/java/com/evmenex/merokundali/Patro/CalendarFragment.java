/*
 * Shows one Nepali month as a day grid with weekday headers, a list of that month's events and a
 * panel for a single day's events. The panel shows today by default, or the day tapped in the
 * grid. On view creation, and on each swipe refresh while online, HttpGetRequest downloads event
 * JSON and rewrites tbl_event. When the download ends it reloads the month list and today's panel.
 * mCurrentDate is shared by the title, the month list, the click handler and CalendarAdapter, and
 * set() changes it in place.
 */
package com.evmenex.merokundali.Patro;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Calendar.Adapter_Event;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarFragment extends Fragment {

    private GridView mCalendar;
    private GridView mCalendarHeaders;

    /**
     * This one object is handed to CalendarAdapter, and set() changes only its year and month, so
     * the day keeps its starting value 1.
     */
    private Date mCurrentDate = new Date(2000, 1, 1);

    private CalendarAdapter mAdapter;
    RecyclerView mrecyclerview;
    EventDbhelper eventDbhelper;
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextView mday,mremaining,mmonth,mevent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes keeps mCurrentDate, while onCreateView
        // still rebuilds every view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        mrecyclerview=view.findViewById(R.id.calendar_recyclerview);
        eventDbhelper=new EventDbhelper(getActivity());

        mySwipeRefreshLayout = view.findViewById(R.id.refreshly);
        mday=view.findViewById(R.id.tv_period);
        mmonth=view.findViewById(R.id.month);
        mevent=view.findViewById(R.id.event);
        mremaining=view.findViewById(R.id.tv_teacher);
        changeTitle(view);
        // changeTitle runs before the adapter is built; it needs mrecyclerview and eventDbhelper,
        // which are set above it.
        mAdapter = new CalendarAdapter(getContext(), mCurrentDate);


        mCalendar = view.findViewById(R.id.calendar);
        mCalendar.setAdapter(mAdapter);

        mCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView mtv = view.findViewById(R.id.nepaliDate);
                String nepali_date = mtv.getText().toString();
                // Cells with an empty date are padding cells and open nothing.
                if (!nepali_date.equals("")) {
                    // Integer.valueOf needs getNumber2 to return plain ASCII digits for the cell's
                    // text.
                    String newdate = NepaliTranslator.getNumber2(nepali_date);
                    String year, month, day;
                    year = String.valueOf(mCurrentDate.year);
                    if (mCurrentDate.month < 10)
                        month = "0" + String.valueOf(mCurrentDate.month);
                    else
                        month = String.valueOf(mCurrentDate.month);
                    if (Integer.valueOf(newdate) < 10)
                        day = "0" + NepaliTranslator.getNumber2(nepali_date);
                    else
                        day = NepaliTranslator.getNumber2(nepali_date);
                    // Month and day are zero-padded to match the yyyy/MM/dd keys stored in
                    // tbl_event; month 3 and day 5 of 2076 become "2076/03/05".
                    nepali_date = mCurrentDate.year + "/" + month + "/" + day;
                    popEvent(nepali_date);
                }
            }
        });

        mCalendarHeaders = view.findViewById(R.id.calendar_headers);
        mCalendarHeaders.setAdapter(new CalendarHeaderAdapter(getContext()));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        // Spacing scales 17 px against an 800 px tall screen; a 1600 px screen gets 34 px.
        int spacing = (int) (17 * ((float) screenHeight / 800));

        mCalendar.setVerticalSpacing(spacing);
        mCalendarHeaders.setVerticalSpacing(spacing);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        if (getActivity() != null){
                            // After a 2000 ms wait the indicator is turned on and off inside the
                            // same run. The download runs asynchronously, so the spinner stops
                            // before the data arrives.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);

                                    if (CheckNetwork.isConnected(getActivity())) {
                                        new HttpGetRequest().execute();
                                        // This draws from the table as it is now; onPostExecute
                                        // draws it again once the download finishes.
                                        popTodayEvent();
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);


                        }

                    }
                }
        );
        if (CheckNetwork.isConnected(getActivity())) {
            new HttpGetRequest().execute();
        }

// Today's panel is filled from stored rows even when offline.
popTodayEvent();
        return view;
    }

    private void changeTitle(View view) {

        String nepaliTitle = NepaliTranslator.getNumber(mCurrentDate.year + "") +
                " " + NepaliTranslator.getMonth(mCurrentDate.month);
        // Days 1 and 26 of the Nepali month are converted to find the English months it spans. If
        // day 1 falls in December 2019 and day 26 in January 2020, the title reads "Dec/Jan
        // 2019/2020".
        Date mfirstdate = new Date(mCurrentDate.year, mCurrentDate.month, 1);
        Date mlastdate = new Date(mCurrentDate.year, mCurrentDate.month, 26);
        mfirstdate = mfirstdate.convertToEnglish();
        mlastdate = mlastdate.convertToEnglish();

        String monthFrist = getEnglishMonth(mfirstdate.month);
        String monthLat = getEnglishMonth(mlastdate.month);

        String month = monthFrist + "/" + monthLat;
        String englishTitle = month + " " + mfirstdate.year;

        if (mfirstdate.year != mlastdate.year) {
            englishTitle = englishTitle + "/" + mlastdate.year;
        }

        String calendarTitle = nepaliTitle+"  "+englishTitle;

        TextView monthYear = view.findViewById(R.id.monthYear);
        monthYear.setText(calendarTitle);
        todayevent();

        view.findViewById(R.id.btn_englsih).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be a PatroActivity.
                PatroActivity patroActivity = (PatroActivity)getActivity();
                patroActivity.toggleCalendar();
            }
        });
    }
    /**
     * Despite its name, this loads every event of mCurrentDate's month, passing a two-digit month
     * and the year. It installs a new Adapter_Event and layout manager on each call.
     */
    public void todayevent(){

        String year,month,day;

        if (mCurrentDate.month<10)
            month ="0"+String.valueOf(mCurrentDate.month);

        else
            month =String.valueOf(mCurrentDate.month);

        if (mCurrentDate.day<10)
            day ="0"+String.valueOf(mCurrentDate.day);
        else
            day =String.valueOf(mCurrentDate.day);
        year=String.valueOf(mCurrentDate.year);

        ArrayList<EventInfo> list= new ArrayList<EventInfo>();
        list=eventDbhelper.getEventOfMonth(month,year);
        Adapter_Event mAdap=new Adapter_Event(list,getActivity());
        LinearLayoutManager layoutManager
         = new LinearLayoutManager(getActivity());

        mrecyclerview.setLayoutManager(layoutManager);
        mrecyclerview.setItemAnimator(new DefaultItemAnimator());
        mrecyclerview.setAdapter(mAdap);
    }

    void popTodayEvent(){
        // The date string is read at fixed positions, so Function must return it in yyyy/MM/dd
        // layout.
        String nepalidate= Function.getTodayNepaliDate();
        String year=nepalidate.substring(0,4);
        String month=nepalidate.substring(5,7);
        String day=nepalidate.substring(8,10);

        mday.setText(NepaliTranslator.getNumber(day));
        mmonth.setText(NepaliTranslator.getMonth(Integer.valueOf(month)));
        mremaining.setText("आज");

        ArrayList<EventInfo> list= new ArrayList<EventInfo>();
        list=eventDbhelper.getEventOf(nepalidate);
        // Each row overwrites mevent, so only the last row's text remains. An event of "--" shows
        // only the tithi, and an event "A" with tithi "B" shows "A,B तिथि". With no rows, mevent
        // keeps its previous text.
        for (int i=0;i<list.size();i++){
            String event="";
            if (list.get(i).getEvent().equals("--")){
                event="";
            }
            else
                event=list.get(i).getEvent()+",";
            event=event+list.get(i).getTithi()+" तिथि";
            mevent.setText(event);
        }
    }
    /**
     * Fills the panel for a tapped date, given in yyyy/MM/dd form as built by the grid click
     * handler.
     */
    void popEvent(String nepalidate){
        String year=nepalidate.substring(0,4);
        String month=nepalidate.substring(5,7);
        String eday=nepalidate.substring(8,10);
        mday.setText(NepaliTranslator.getNumber(eday));
        mmonth.setText(NepaliTranslator.getMonth(Integer.valueOf(month)));
        String newenday=Function.convertIntoEnglishDate(nepalidate);
        newenday=Function.getFormattedDateOf2(newenday);
        String today=Function.gettodaydate();
        // The label is whatever Function.getday returns for today's date and the chosen day's
        // English date.
        mremaining.setText(Function.getday(Function.convertToDate(today),Function.convertToDate(newenday)));
        ArrayList<EventInfo> list= new ArrayList<EventInfo>();
        list=eventDbhelper.getEventOf(nepalidate);
        for (int i=0;i<list.size();i++){
            String event="";
            if (list.get(i).getEvent().equals("--")){
                event="";
            }
            else
                 event=list.get(i).getEvent()+",";
            event=event+list.get(i).getTithi()+" तिथि";
            mevent.setText(event);
        }
    }
    private static String getEnglishMonth(int month) {

        Calendar cal = Calendar.getInstance();

        // get the short name of the month in the default locale
        cal.clear();
        // Calendar.MONTH counts from 0, so month 1 maps to January. clear() comes first, so the
        // current day of month cannot roll the value into a later month, as the 31st would when
        // February is set.
        cal.set(Calendar.MONTH, month - 1);

        return cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());

    }
    public class HttpGetRequest extends AsyncTask<String, Void, String> {
        public static final String REQUEST_METHOD = "GET";
        public static final int READ_TIMEOUT = 15000;
        public static final int CONNECTION_TIMEOUT = 15000;

        @Override
        protected String doInBackground(String... params) {

            String stringUrl = "https://calendar.example/data/event.json";
            String result = null;
            String inputLine;

            try {
                //Create a URL object holding our url
                URL myUrl = new URL(stringUrl);

                //Create a connection
                HttpURLConnection connection =(HttpURLConnection)
                        myUrl.openConnection();

                //Set methods and timeouts
                connection.setRequestMethod(REQUEST_METHOD);
                connection.setReadTimeout(READ_TIMEOUT);
                connection.setConnectTimeout(CONNECTION_TIMEOUT);


                //Connect to our url
                connection.connect();

                //Create a new InputStreamReader
                InputStreamReader streamReader = new
                        InputStreamReader(connection.getInputStream());
                //Create a new buffered reader and String Builder
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuilder stringBuilder = new StringBuilder();
                //Check if the line we are reading is not null
                while((inputLine = reader.readLine()) != null){
                    stringBuilder.append(inputLine);
                }
                //Close our InputStream and Buffered reader
                reader.close();
                streamReader.close();
                //Set our result equal to our stringBuilder
                result = stringBuilder.toString();
                // The delete and the inserts are one transaction on the helper's open database, so
                // a read on the main thread waits for it and never meets a half-rewritten table.
                SQLiteDatabase mydb=eventDbhelper.getWritableDatabase();
                mydb.beginTransaction();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("eventt");
                    // The delete runs only after the body parses and holds an "eventt" array, so
                    // malformed top-level JSON leaves the old rows in place.
                    mydb.execSQL("Delete from tbl_event");
                    String nepalidate;
                    Log.i("Dfsfddf",String.valueOf(jsonArray.length()));
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jo = jsonArray.getJSONObject(i);
                        String np_year = jo.getString("np_year");
                        String np_month= jo.getString("np_month");
                        String np_day = jo.getString("np_day");
                        String en_year = jo.getString("en_english_year");
                        String holiday=jo.getString("holiday");
                        String event=jo.getString("event");
                        String tithi=jo.getString("tithi");
                        int isholiday=0;
                        String smonth=np_month;

                        String sday=np_day;
                        // Day and month are zero-padded so the stored nepalidate matches the keys
                        // built by the click handler and by Function.
                        if (Integer.valueOf(np_day)<10)
                            sday="0"+np_day;
                        if (Integer.valueOf(np_month)<10)
                            smonth="0"+np_month;

                        // Only the exact text "true" marks a holiday; anything else stores 0.
                        if (holiday.equals("true"))
                            isholiday=1;
                        nepalidate=np_year+"/"+smonth+"/"+sday;
                        SQLiteDatabase myddb=eventDbhelper.getWritableDatabase();
                        // The values are passed as bound arguments, so quotes in event or tithi
                        // text need no escaping. The englishdate column receives en_english_year.
                        myddb.execSQL("insert into tbl_event(englishdate,nepalidate,year,month,day,event,tithi,isholiday) values(?,?,?,?,?,?,?,?)",
                                new Object[]{en_year, nepalidate, np_year, smonth, sday, event, tithi, String.valueOf(isholiday)});
                    }

                } catch (final JSONException e) {
                    // JSON error, shown from the UI thread.
                    if (getActivity()!=null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity()!=null)
                                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        });
                }
                // This runs after the JSON catch, so rows deleted or inserted before a JSON error
                // are still committed.
                mydb.setTransactionSuccessful();
                mydb.endTransaction();
            }

            catch(IOException e){
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            todayevent();
            popTodayEvent();
        }

    }

    /**
     * Before onCreateView creates mAdapter, only the fields change; the adapter built later reads
     * the updated object.
     */
    public void set(int year, int month) {
        mCurrentDate.year = year;
        mCurrentDate.month = month;

        if (mAdapter != null) {
            mAdapter.changeDate(mCurrentDate);
        }

    }

}
