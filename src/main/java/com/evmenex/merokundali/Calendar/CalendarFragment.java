/*
 * Shows one Nepali month as a grid of days with weekday headers, a Nepali and an English title,
 * and a list of that month's events from tbl_event. The month lives in mCurrentDate, which set
 * changes in place and passes to the grid adapter. onCreateView writes the titles, builds the
 * grid, loads the month's events through todayevent, and adds a click listener that replaces the
 * list with the tapped day's events. setRetainInstance keeps the fragment, and with it
 * mCurrentDate, across configuration changes.
 */
package com.evmenex.merokundali.Calendar;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarFragment extends Fragment {

    TextView mnepali, menglish;
    /**
     * Only year and month are read here; day stays 1.
     */
    Date mCurrentDate = new Date(2000, 1, 1);
    CalendarAdapter mAdapter;
    GridView mCalendar, mCalendarHeaders;
    RecyclerView mrecyclerview,mrecyler;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nepalicalendar, container, false);

        mnepali = rootView.findViewById(R.id.btn_nepali);
        menglish = rootView.findViewById(R.id.btn_englsih);
        mrecyler=rootView.findViewById(R.id.recycler);

        // changeTitle writes into mnepali and menglish, so they must be looked up first.
        changeTitle();

        mCalendarHeaders = rootView
                .findViewById(R.id.calendar_headers);
        mCalendarHeaders.setAdapter(new CalendarHeaderAdapter(getContext()));

        mrecyclerview =rootView.findViewById(R.id.calendar_recyclerview);
        mCalendar = rootView.findViewById(R.id.calendar);
        mAdapter = new CalendarAdapter(getContext(),
               mCurrentDate);
        mAdapter.notifyDataSetChanged();
        mCalendar.setAdapter(mAdapter);
        mCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Cells with no date show empty text and are skipped, so a blank cell never runs a
                // query.
                String dateselected=((TextView)view.findViewById(R.id.nepaliDate)).getText().toString();
                if(!dateselected.equals("")){
                    String number= NepaliTranslator.getNumber2(dateselected);
                    // Builds a zero-padded yyyy/MM/dd match: year 2080, month 5 and a tapped day
                    // of 7 compare against '2080/05/07'. The result of getNumber2 must parse as an
                    // integer, because Integer.valueOf reads it to decide the padding.
                    String query="select * from tbl_event where nepalidate = '"+String.valueOf(mCurrentDate.year)+"/"+(mCurrentDate.month<10?"0"+String.valueOf(mCurrentDate.month):String.valueOf(mCurrentDate.month))+"/"+(Integer.valueOf(number)<10?"0"+NepaliTranslator.getNumber2(dateselected):NepaliTranslator.getNumber2(dateselected))+"'"+"  ";
                    EventDbhelper eventDbhelper=new EventDbhelper(getActivity());
                    ArrayList<EventInfo>eventlist=new ArrayList<>();
                    Cursor cursor=eventDbhelper.getReadableDatabase().rawQuery(query,null);
                    eventlist.clear();
                    while (cursor.moveToNext()){
                        EventInfo eventInfo=new EventInfo();
                        eventInfo.setNepalidate(cursor.getString(cursor.getColumnIndex("nepalidate")));
                        eventInfo.setEvent(cursor.getString(cursor.getColumnIndex("event")));
                        eventInfo.setTithi(cursor.getString(cursor.getColumnIndex("tithi")));
                        eventInfo.setIsholiday(cursor.getString(cursor.getColumnIndex("isholiday")));
                        eventlist.add(eventInfo);
                    }
                    cursor.close();
                    eventDbhelper.close();
                    // A new adapter and layout manager replace the list on every tap, so only the
                    // tapped day's events are shown.
                    Adapter_Event adapter_event=new Adapter_Event(eventlist,getActivity());
                    LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
                    mrecyclerview.setLayoutManager(layoutManager);
                    mrecyclerview.setItemAnimator(new DefaultItemAnimator());
                    adapter_event.notifyDataSetChanged();
                    mrecyclerview.setAdapter(adapter_event);



                }

            }
        });
        todayevent();
        mCalendar.setVerticalSpacing(5);
        mCalendarHeaders.setVerticalSpacing(5);

        return rootView;
    }

    /**
     * Loads every event of the current month in date order into the list. The year text is
     * compared with substr(nepalidate,0,5) and the zero-padded month, such as '05', with
     * substr(nepalidate,6,2).
     */
    public void todayevent(){
        String MNumber=mCurrentDate.month<10?"0"+String.valueOf(mCurrentDate.month):String.valueOf(mCurrentDate.month);
        String query="select * from tbl_event where " + "substr(nepalidate,0,5) = '" + String.valueOf(mCurrentDate.year)+"' and substr(nepalidate,6,2)='"+MNumber+"' order by "+"nepalidate asc";

        EventDbhelper eventDbhelper=new EventDbhelper(getActivity());
        ArrayList<EventInfo>eventlist=new ArrayList<>();
        Cursor cursor=eventDbhelper.getReadableDatabase().rawQuery(query,null);
        eventlist.clear();
        while (cursor.moveToNext()){
            EventInfo eventInfo=new EventInfo();
            eventInfo.setNepalidate(cursor.getString(cursor.getColumnIndex("nepalidate")));
            eventInfo.setEvent(cursor.getString(cursor.getColumnIndex("event")));
            eventInfo.setTithi(cursor.getString(cursor.getColumnIndex("tithi")));
            eventInfo.setIsholiday(cursor.getString(cursor.getColumnIndex("isholiday")));
            eventlist.add(eventInfo);
        }
        cursor.close();
        Adapter_Event adapter_event=new Adapter_Event(eventlist,getActivity());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        mrecyclerview.setLayoutManager(layoutManager);
        mrecyclerview.setItemAnimator(new DefaultItemAnimator());

        mrecyclerview.setAdapter(adapter_event);

    }
    /**
     * Builds the Nepali title from the year and month name. The English title names the English
     * months that contain days 1 and 26 of the Nepali month, and adds the second year after a
     * slash when those two days fall in different English years.
     */
    public void changeTitle() {
        String title_one = NepaliTranslator.getNumber("" + mCurrentDate.year) +
                " " + NepaliTranslator.getMonth(mCurrentDate.month);

        Date eStart = new Date(mCurrentDate.year, mCurrentDate.month, 1).convertToEnglish();
        Date eEnd = new Date(mCurrentDate.year, mCurrentDate.month, 26).convertToEnglish();
        String title_two = getEnglishMonth(eStart.month) +
                "/" + getEnglishMonth(eEnd.month) +
                " " + eStart.year +
                (eStart.year != eEnd.year ? "/" + eEnd.year : "");
        mnepali.setText(title_one);
        menglish.setText(title_two);
    }

    /**
     * Maps a 1-based month to its short localized name. The calendar is cleared and MONTH is set
     * to month-1, so 5 gives the fifth month, May in an English locale.
     */
    private static String getEnglishMonth(int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.MONTH, month - 1);
        return cal.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Only the grid adapter is told about the new month. Called before onCreateView, this just
     * stores the values for the adapter built there.
     */
    public void set(int year, int month) {
        mCurrentDate.year = year;
        mCurrentDate.month = month;
        if (mAdapter != null)
            mAdapter.changeDate(mCurrentDate);
    }
}
