/*
 * Feeds a ListView with events from a list of EventInfo. Each row shows the event title, the
 * Nepali date formatted for display, and a value that Function.getday computes from today's date
 * and the event's date. Items whose event text is "--" stay in the list, but their row content is
 * hidden. The Nepali date goes through Function helpers: it is converted to an English date,
 * reformatted, and parsed into a Date for getday.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Adapter_event extends BaseAdapter {
    Context mcontext;
    String orderID = "";
    private ArrayList<EventInfo> eventlist = new ArrayList<EventInfo>();
    private LayoutInflater mInflater;
    public Adapter_event(Context context, ArrayList<EventInfo> eventlist) {
        // The caller's list is kept by reference and backs the count, the items and the rows.
        this.eventlist = eventlist;
        this.mcontext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return eventlist.size();
    }

    @Override
    public Object getItem(int i) {
        return eventlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View itemView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when none is offered for reuse. Its views are cached in a
        // ViewHolder tag.
        if (itemView==null){
            holder = new ViewHolder();
            itemView = mInflater.inflate(R.layout.layout_item_event, null);
            holder.mdays = itemView.findViewById(R.id.dateTv);
            holder.mname = itemView.findViewById(R.id.eventTitleTv);
            holder.count = itemView.findViewById(R.id.tv_remaining_day);
            holder.ly = itemView.findViewById(R.id.ly);

            itemView.setTag(holder);
        }else {
            holder = (ViewHolder)itemView.getTag();
        }

        // A "--" item hides only the inner layout ly, so it still counts in getCount and takes a
        // row. ly's visibility is set in both branches because a recycled row may come from either
        // kind of item.
        if(!eventlist.get(pos).getEvent().equals("--"))
        {
            holder.ly.setVisibility(View.VISIBLE);
            holder.mname.setText(eventlist.get(pos).getEvent());
            // eDate is the English equivalent of the item's Nepali date. s_date, reformatted from
            // it, is what convertToDate parses. gettodaydate goes through the same parser, so both
            // dates reach getday as Date objects.
            String eDate = Function.convertIntoEnglishDate(eventlist.get(pos).getNepalidate());
            String s_date = Function.getFormattedDateOf2(eDate);
            String bs_date = Function.getFormatedNepaliDateOf(eventlist.get(pos).getNepalidate());
            // The shown date is formatted from the original Nepali date, not from the converted
            // one.
            holder.mdays.setText(bs_date);
            holder.count.setText(Function.getday(Function.convertToDate(Function.gettodaydate()),Function.convertToDate(s_date)));
        }else {
            holder.ly.setVisibility(View.GONE);
        }


        return itemView;
    }


    private static class ViewHolder
    {
        TextView mname,mdays,count;
        LinearLayout ly;
    }

}
