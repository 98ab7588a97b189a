package com.evmenex.merokundali.Patro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.R;

/**
 * The month grid of Calendar.CalendarAdapter, showing in each cell the Nepali day, or the English
 * day once PatroActivity.toggleCalendar has switched to English. nepaliDate keeps its text either
 * way, since a tap reads it.
 */
public class CalendarAdapter extends com.evmenex.merokundali.Calendar.CalendarAdapter {

    public CalendarAdapter(Context context, Date date) {
        super(context, date);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        boolean english = ((PatroActivity) mContext).english;
        cell.findViewById(R.id.nepaliDate).setVisibility(english ? View.GONE : View.VISIBLE);
        cell.findViewById(R.id.englishDate).setVisibility(english ? View.VISIBLE : View.GONE);
        return cell;
    }
}
