/*
 * Supplies the seven weekday header cells for the calendar grid. Each cell gets a short day name
 * from NepaliTranslator by column position. The last column uses the theme's tertiary text color
 * and the others its normal text color. getItem and getItemId carry no data.
 */
package com.evmenex.merokundali.Patro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenex.merokundali.Calendar.ThemeUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

public class CalendarHeaderAdapter extends BaseAdapter {

    private final Context mContext;
    public CalendarHeaderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv;
        // The header TextView is stored as the view's tag, so a recycled view skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_date_header, parent, false);
            tv = convertView.findViewById(R.id.day_name);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }

        tv.setText(NepaliTranslator.getShortDay(position));

        // Column 6, the last of the seven, is the one drawn in the tertiary color.
        if (position == 6) {
            tv.setTextColor(ThemeUtils.getThemeColor(mContext, android.R.attr.textColorTertiary));
        } else {
            tv.setTextColor(ThemeUtils.getThemeColor(mContext, android.R.attr.textColor));
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
