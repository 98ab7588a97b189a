/*
 * Feeds a list view from an ArrayList of EMII rows: the count and items come straight from the
 * list, and the item id is the position. getView inflates layout_item_all_emi only when no
 * recycled view is given. It keeps the six TextViews in a ViewHolder set as the view's tag and
 * refills them from the row at that position.
 */
package com.evmenex.merokundali.Calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EMII;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

/**
 * One row of the EMI schedule per month: month, opening, principal, interest, EMI and closing.
 */
public class Adapter_all_emi extends BaseAdapter {
    private ArrayList<EMII> emiList;
    private LayoutInflater mInflater;

    public Adapter_all_emi(ArrayList<EMII> emiList, Context context) {
        // The list is kept by reference, so rows added to it later show once the adapter is told
        // the data changed.
        this.emiList = emiList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return emiList.size();
    }

    @Override
    public Object getItem(int position) {
        return emiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_item_all_emi, parent, false);
            holder.month = view.findViewById(R.id.tv_month);
            holder.opening = view.findViewById(R.id.tv_opening);
            holder.principal = view.findViewById(R.id.tv_principal);
            holder.interest = view.findViewById(R.id.tv_interest);
            holder.emi = view.findViewById(R.id.tv_emi);
            holder.closing = view.findViewById(R.id.tv_closing);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        EMII emi = emiList.get(position);
        holder.month.setText(emi.getMonth());
        holder.opening.setText(emi.getOpening());
        holder.principal.setText(emi.getPrincipal());
        holder.interest.setText(emi.getInterest());
        holder.emi.setText(emi.getEmi());
        holder.closing.setText(emi.getClosing());
        return view;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        TextView month, opening, principal, interest, emi, closing;
    }
}
