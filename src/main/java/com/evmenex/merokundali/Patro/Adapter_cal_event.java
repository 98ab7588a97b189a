/*
 * Binds EventInfo rows into ly_item_event cards, each showing the event name, a colored holiday
 * bar, the day of month and an English weekday name. The row's Nepali date string is split at
 * fixed positions, converted through DateUtils to an English date and formatted as a weekday. The
 * "lang" value in the "app_set" preferences picks the digit style and the locale.
 */
package com.evmenex.merokundali.Patro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class Adapter_cal_event extends RecyclerView.Adapter<Adapter_cal_event.MyViewHolder> {

    private ArrayList<EventInfo> eventlist;
    Context mcontext;
    Date date;
    SimpleDateFormat df;
    String day;

    public Adapter_cal_event(ArrayList<EventInfo> eventlist, Context mcontext) {
        this.eventlist = eventlist;
        this.mcontext = mcontext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ly_item_event, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EventInfo eventInfo = eventlist.get(position);
        // "1" paints the bar red and "0" blue; any other value sets no color here.
        if (eventInfo.getIsholiday().equals("1")){
            holder.line.setBackgroundColor(Color.RED);
        }
        if (eventInfo.getIsholiday().equals("0")){
            holder.line.setBackgroundColor(Color.BLUE);
        }
        holder.event.setText(eventInfo.getEvent());
        // The Nepali date must hold the year at 0-3, the month at 5-6 and the day at 8-9; for
        // example "2076/03/15" gives 2076, 3, 15.
        Date date = new Date(Integer.valueOf(eventInfo.getNepalidate().substring(0,4)),Integer.valueOf(eventInfo.getNepalidate().substring(5,7)),Integer.valueOf(eventInfo.getNepalidate().substring(8,10)));
        SharedPreferences sp = mcontext.getSharedPreferences("app_set", Context.MODE_PRIVATE);
        // With "np", the day digits go through NepaliTranslator and the weekday uses the "nep"
        // locale; otherwise the raw digits and the default locale are used.
        if (sp.getString("lang", "").equals("np")) {
            df = new SimpleDateFormat("yyyy/MM/dd", new Locale("nep"));
            day =NepaliTranslator.getNumber(eventInfo.getNepalidate().substring(8,10));
        } else {
            day =(eventInfo.getNepalidate().substring(8,10));
            df = new SimpleDateFormat("yyyy/MM/dd");
        }
        holder.day.setText(day);
        java.util.Date dt1 = null;
        try {
            // The parse uses the same yyyy/MM/dd pattern, so the English date's string form must
            // follow that layout; on ParseException dt1 stays null.
            dt1 = df.parse(String.valueOf(DateUtils.getEnglishDate(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The same formatter is switched to the weekday-name pattern after parsing.
        df.applyPattern("EEE");
        String formattedDatne=df.format(dt1);
        holder.date.setText(formattedDatne);
    }

    @Override
    public int getItemCount() {
        return eventlist.size();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView day,event,date;
        public View line;
        LinearLayout ly;
        public MyViewHolder(View view) {
            super(view);
            day=view.findViewById(R.id.tv_day);
            event=view.findViewById(R.id.tv_eventname);
            date=view.findViewById(R.id.tv_date);
            line=view.findViewById(R.id.line);
            ly=view.findViewById(R.id.ly);
        }
    }

}
