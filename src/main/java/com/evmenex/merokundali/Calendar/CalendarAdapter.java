package com.evmenex.merokundali.Calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The month grid of one Nepali month: seven columns from Sunday, blank cells before day 1, then
 * each day with its Nepali number in nepaliDate and its English day of month in englishDate.
 * Blank cells are not enabled, so they take no taps.
 */
public class CalendarAdapter extends BaseAdapter {
    protected final Context mContext;
    private Calendar mFirstDay;
    private int mOffset, mDays;

    public CalendarAdapter(Context context, Date date) {
        mContext = context;
        changeDate(date);
    }

    /**
     * Shows the year and month of date; its day is not used.
     */
    public void changeDate(Date date) {
        Date english = new Date(date.year, date.month, 1).convertToEnglish();
        mFirstDay = new GregorianCalendar(english.year, english.month - 1, english.day);
        // DAY_OF_WEEK is 1 for Sunday, the first column.
        mOffset = mFirstDay.get(Calendar.DAY_OF_WEEK) - 1;
        mDays = DateUtils.getDaysInMonth(date.year, date.month);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOffset + mDays;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= mOffset;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar_cell, parent, false);
        TextView nepali = convertView.findViewById(R.id.nepaliDate);
        TextView english = convertView.findViewById(R.id.englishDate);
        int day = position - mOffset + 1;
        if (day < 1) {
            nepali.setText("");
            english.setText("");
        } else {
            Calendar date = (Calendar) mFirstDay.clone();
            date.add(Calendar.DAY_OF_MONTH, day - 1);
            nepali.setText(NepaliTranslator.getNumber(String.valueOf(day)));
            english.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        }
        return convertView;
    }
}
