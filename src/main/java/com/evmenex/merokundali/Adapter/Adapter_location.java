/*
 * Shows a list of LocationInfo names and, when a row is tapped, hands that place's latitude and
 * longitude back to the hosting Activity as its result and closes it. getView inflates a row once
 * and caches its views in a ViewHolder stored as the view's tag. It then rebinds the name and
 * click handler on every call.
 */
package com.evmenex.merokundali.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.LocationInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Adapter_location extends BaseAdapter {
    private ArrayList<LocationInfo> locations = new ArrayList<LocationInfo>();
    Activity mcontext;
    String orderID= "";
    private LayoutInflater mInflater;

    public Adapter_location(Activity context, ArrayList<LocationInfo> locations) {
        this.locations = locations;
        mcontext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Object getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_item_location, null);
            holder.mname = view.findViewById(R.id.song_name);
            holder.ly = view.findViewById(R.id.ly_la);

            // This listener only closes the Activity, and it is replaced below on every bind, so a
            // tap runs the result-returning handler instead.
            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mcontext.finish();
                }
            });

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.mname.setText(locations.get(position).getName());
        // Setting the listener on each bind keeps position in step with the row a recycled view
        // now shows; the result carries code 2 with the extras lati and longi.
        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("lati", locations.get(position).getLatitude());
                returnIntent.putExtra("longi", locations.get(position).getLongitude());
                mcontext.setResult(2, returnIntent);
                mcontext.finish();
            }
        });


        return view;
    }

    private static class ViewHolder {
        TextView mname;
        android.widget.LinearLayout ly;
    }
}
