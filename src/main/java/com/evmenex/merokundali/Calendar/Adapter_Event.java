/*
 * Binds a list of EventInfo rows to ly_item_event views in a RecyclerView. Each row shows the
 * event text, its day of month in Nepali digits, the weekday, and the value Function.getday
 * computes from today's date and the event's English date. The constructor keeps a reference to
 * the caller's ArrayList, so changes the caller makes to that list are what getItemCount and
 * onBindViewHolder read.
 */
package com.evmenex.merokundali.Calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Adapter_Event  extends RecyclerView.Adapter<Adapter_Event.MyViewHolder> {

    private ArrayList<EventInfo> eventlist=new ArrayList<>();
    Context mcontext;
    Date date;
    String day;
    SimpleDateFormat df;

    public Adapter_Event(ArrayList<EventInfo> eventlist, Context context){
        this.eventlist=eventlist;
        this.mcontext=context;
    }

    @Override
    public Adapter_Event.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemview= LayoutInflater.from(parent.getContext()).inflate(R.layout.ly_item_event,parent,false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final EventInfo eventInfo=eventlist.get(position);
        holder.event.setText(eventInfo.getEvent());
         // getNepalidate is read as yyyy/MM/dd: characters 0-3 are the year, 5-6 the month and 8-9
         // the day, so 2080/05/12 becomes year 2080, month 5, day 12. A string shorter than ten
         // characters throws StringIndexOutOfBoundsException.
         Date date=new Date(Integer.valueOf(eventInfo.getNepalidate().substring(0,4)),Integer.valueOf(eventInfo.getNepalidate().substring(5,7)),Integer.valueOf(eventInfo.getNepalidate().substring(8,10)));
        df = new SimpleDateFormat("yyyy/MM/dd",new Locale("nep"));
        day=NepaliTranslator.getNumber(eventInfo.getNepalidate().substring(8,10));
        holder.day.setText(NepaliTranslator.getNumber(day));
        java.util.Date date1 = null;
        try {
            // The Nepali date is converted to an English date, and that date's string form is
            // parsed with the yyyy/MM/dd pattern. If parsing fails, the stack trace is printed and
            // date1 stays null.
            date1 = df.parse(String.valueOf(DateUtils.getEnglishDate(date)));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The same formatter is reused with the EEE pattern, so only the abbreviated weekday name
        // of the parsed date is printed.
        df.applyPattern("EEE");
       String weekday=df.format(date1);
       holder.date.setText(weekday);
        holder.rem.setText(Function.getday(Function.convertToDate(Function.gettodaydate()),Function.convertToDate(eventInfo.getEnglishDate())));



    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }

    /**
     * Holds the row's four text views and its container, looked up once per inflated row, so
     * binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView day,event,date,rem;
        LinearLayout ly;



        public MyViewHolder(View view) {
               super(view);
            day=view.findViewById(R.id.tv_day);
            event=view.findViewById(R.id.tv_eventname);
            date=view.findViewById(R.id.tv_date);
            ly=view.findViewById(R.id.ly);
            rem=view.findViewById(R.id.tv_remaining_day);

        }

    }
}
