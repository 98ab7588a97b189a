/*
 * Feeds a ListView with currency rows from a list of CurrencyInfo. Each row shows a country name
 * and its buy and sell values. getView inflates a row only when no recycled view is offered and
 * keeps the row's TextViews in a ViewHolder tag.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.CurrencyInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.Locale;

public class Adapter_currency extends BaseAdapter {
    Context mcontext;
    private ArrayList<CurrencyInfo> currencies = new ArrayList<CurrencyInfo>();
    private LayoutInflater mInflater;
    public Adapter_currency(Context context, ArrayList<CurrencyInfo> currencies) {
        // The caller's list is kept by reference and backs the count, the items and the rows.
        this.currencies = currencies;
        this.mcontext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Object getItem(int i) {
        return currencies.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id.
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Adapter_currency.ViewHolder holder;
        // Child views are looked up only when a row is first inflated. Recycled rows get them back
        // from the tag.
        if (view==null){
            holder = new Adapter_currency.ViewHolder();
            view = mInflater.inflate(R.layout.layout_item_currency, null);
            holder.country = view.findViewById(R.id.tv_country);
            holder.buy = view.findViewById(R.id.tv_buy);
            holder.sell = view.findViewById(R.id.tv_sell);
            holder.ly = view.findViewById(R.id.lyy);
            view.setTag(holder);
        }else {
            holder = (Adapter_currency.ViewHolder)view.getTag();
        }

        Locale locale = new Locale("", currencies.get(i).getCountryCode());
        // Each bind rewrites all three texts, so a recycled row keeps nothing from the item it
        // showed before.
        holder.country.setText(currencies.get(i).getCountryName());
        holder.buy.setText(currencies.get(i).getBuy());
        holder.sell.setText(currencies.get(i).getSell());


        return view;
    }

    /**
     * The holder caches one row's child views. Being static, it holds no adapter reference.
     */
    private static class ViewHolder
    {
        TextView country,buy,sell;
        LinearLayout ly;
    }
}
