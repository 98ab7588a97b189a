// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Patro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmenex.merokundali.NepaliDate.Date;

public class CalendarAdapter extends BaseAdapter {

    public CalendarAdapter(Context context, Date date) {
    }

    public void changeDate(Date date) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
