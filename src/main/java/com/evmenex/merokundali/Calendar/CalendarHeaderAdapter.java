/*
 * Supplies the seven weekday labels of the header grid, one per position 0-6. The text comes from
 * NepaliTranslator.getShortDay; the last column uses the theme's tertiary text color and the
 * others the normal text color.
 */
package com.evmenex.merokundali.Calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;

public class CalendarHeaderAdapter extends BaseAdapter {
    private final Context mContext;

    public CalendarHeaderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;

        // For reuse
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_date_header, parent, false);
            view = convertView.findViewById(R.id.day_name);
            // The TextView is stored as the view's tag, so reused views skip findViewById.
            convertView.setTag(view);
        }
        else {
            view = (TextView) convertView.getTag();
        }

        // Change text
        view.setText(NepaliTranslator.getShortDay(position));

        // Last column (holiday) uses the tertiary text color
        if (position == 6)
            view.setTextColor(ThemeUtils.getThemeColor(mContext, android.R.attr.textColorTertiary));
        else
            view.setTextColor(ThemeUtils.getThemeColor(mContext, android.R.attr.textColor));

        return convertView;
    }

    @Override
    public int getCount() {
        // Fixed at seven, one per weekday. getItem and getItemId return no real data.
        return 7;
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
