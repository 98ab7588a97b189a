/*
 * Binds horoscope entries to list rows that show a title, a detail text and an image that Picasso
 * loads from the entry's image URL, plus a share button. The share button sends the title and
 * detail as plain text through the system share chooser. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenex.merokundali.Class.RashifalInfo;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Adapter_rashifal extends BaseAdapter {

    /**
     * Gets a copy of the entries taken at construction. getCount and getView read rashifallist
     * instead.
     */
    private ArrayList<RashifalInfo> rashifalcopy = new ArrayList<RashifalInfo>();
    /**
     * The live list that getCount, getItem and getView read. It is the caller's own list object,
     * so the caller's changes appear after notifyDataSetChanged.
     */
    List<RashifalInfo> rashifallist = null;
    private Context context;

    public Adapter_rashifal(List<RashifalInfo> rashifallist, Context context) {
        this.rashifallist = rashifallist;
        this.context = context;
        // addAll copies the element references into a separate list, so entries later added to or
        // removed from rashifallist do not change rashifalcopy.
        rashifalcopy.addAll(rashifallist);
    }

    public static class ViewHolder {

        public TextView title,desc;
        ImageView icon,share;
    }

    @Override
    public int getCount() {
        return rashifallist.size();
    }

    @Override
    public Object getItem(int position) {
        return rashifallist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the row layout
            convertView = inflater.inflate(R.layout.layout_item_rashifal, null);
            // Initiate a ViewHolder object to hold the value
            holder = new ViewHolder();
            // Tag the holder with the view
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The views are looked up on every call, whether the row is new or recycled, so the holder
        // always points into the current row.
        holder.title = convertView.findViewById(R.id.textViewTitle);
        holder.desc = convertView.findViewById(R.id.sadasda);
        holder.icon = convertView.findViewById(R.id.imageView);
        holder.share = convertView.findViewById(R.id.button2);

        final RashifalInfo rashifal = rashifallist.get(position);

        holder.title.setText(rashifal.getRashid());
        holder.desc.setText(rashifal.getRashdetail());

        Picasso.with(context).load(rashifal.getRashifalimage()).into(holder.icon);


        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share text is the title, a newline, the detail, a newline and a fixed line
                // crediting the app. For example, title "A" and detail "B" give "A\nB\nContent
                // From Mero Kundali App".
                String shareBody = rashifal.getRashid() + "\n";
                shareBody = shareBody + rashifal.getRashdetail();
                shareBody = shareBody + "\n";
                shareBody = shareBody + "Content From Mero Kundali App";
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                context.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
            }
        });
        return convertView;

    }

}
