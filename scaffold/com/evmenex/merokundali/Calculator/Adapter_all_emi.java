// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Calculator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evmenex.merokundali.Class.EMII;

import java.util.ArrayList;

public class Adapter_all_emi extends BaseAdapter {

    public Adapter_all_emi(ArrayList<EMII> list, Context context) {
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
