/*
 * Fills a list widget with one row per astrologer record, showing a picture and a name, and opens
 * that astrologer's profile screen when a row is tapped. The constructor keeps the caller's list
 * and a layout inflater. getView reuses a row view when one is passed in, finds its child views
 * only once and keeps them in a holder stored as the view's tag, then binds the row to the item at
 * the given position. A tap first checks connectivity: with a network it passes the record's ID,
 * image and name to the profile screen, and without one it shows a short toast instead.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.JyotishInfo;
import com.evmenex.merokundali.Jyotish.Activity_jyotish_profile;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_all_jyotish extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's own list reference, so the count
     * and the rows follow any later changes the caller makes to that list.
     */
    private ArrayList<JyotishInfo> jyotishList = new ArrayList<>();
    Context mcontext;

    private LayoutInflater mInflater;

    public Adapter_all_jyotish(Context context, ArrayList<JyotishInfo> array_temp) {

        jyotishList = array_temp;
        this.mcontext = context;
        mInflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return jyotishList.size();
    }

    @Override
    public Object getItem(int position) {
        return jyotishList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are plain positions, so an ID does not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // A new row is inflated without a parent and its child lookups are cached in the holder
        // tag; a recycled row reads the holder back from the tag and skips the findViewById calls.
        if (convertView == null) {
            vholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_item_all_jyotish, null);
            vholder.img = convertView.findViewById(R.id.img);
            vholder.mname = convertView.findViewById(R.id.name);
            vholder.ly = convertView.findViewById(R.id.ly_product);
            convertView.setTag(vholder);

        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        // getImage() must not be null; an empty string skips the Picasso request for this row.
        if (!jyotishList.get(position).getImage().isEmpty()) {
            Picasso.with(mcontext).load(jyotishList.get(position).getImage()).centerCrop().fit().into(vholder.img);
        }

        vholder.mname.setText(jyotishList.get(position).getName());

        // Each bind sets a fresh listener that replaces the one from the row's previous item, so a
        // tap always acts on the position bound last.
        vholder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isConnected(mcontext)) {

                    //response code if network availble
                    Intent intent = new Intent(mcontext, Activity_jyotish_profile.class);
                    // The profile screen receives the ID, image and name under the keys "pid",
                    // "pimage" and "pname".
                    intent.putExtra("pid", jyotishList.get(position).getJyotishID());
                    intent.putExtra("pimage", jyotishList.get(position).getImage());
                    intent.putExtra("pname", jyotishList.get(position).getName());
                    mcontext.startActivity(intent);
                } else {
                    Toast.makeText(mcontext, "No Internet Connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {

        ImageView img;
        TextView mname;
        LinearLayout ly;

    }
}
