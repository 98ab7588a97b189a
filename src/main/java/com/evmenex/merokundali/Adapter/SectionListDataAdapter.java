/*
 * Shows a list of SingleItemModel entries as RecyclerView cards, using one of two card layouts
 * picked by a view-type string fixed at construction. Each bind loads the item's preview image
 * with Picasso and sets its name. A tap on the card's container opens Activity_read_book with the
 * item's name, url and RedID as extras.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Book.Activity_read_book;
import com.evmenex.merokundali.Class.SingleItemModel;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder>{
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    String type ="b";
    /**
     * Layout selector set by the constructor: "0" inflates the small card and "1" the large card.
     */
    String viewtype = "0";

    public SectionListDataAdapter(String type,Context context, ArrayList<SingleItemModel> itemsList,String view) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.type=type;
        viewtype =view;
    }

    @Override
    public SectionListDataAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = null;
        // viewtype must be "0" or "1": any other value leaves v null before it reaches the holder.
        switch (viewtype) {
            case "0":          v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card, null);
                break;
            case "1":          v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_large_single_card, null);
                break;


        }
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SectionListDataAdapter.SingleItemRowHolder holder, int i) {

        final SingleItemModel singleItem = itemsList.get(i);

        // fit() scales the image to the ImageView's measured size, and centerCrop() fills that
        // area, cropping the overflow.
        Picasso.with(mContext).load(singleItem.getPrev()).fit().centerCrop().into(holder.itemImage);
        holder.mname.setText(singleItem.getName());

        // The listener captures the final singleItem for this position. A recycled holder gets a
        // fresh listener on each bind, so a tap always opens the item it currently shows.
        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(mContext, Activity_read_book.class);

            intent.putExtra("title", singleItem.getName());
            intent.putExtra("url", singleItem.getUrl());
                intent.putExtra("redi",singleItem.getRedID());
            mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
    * View holder class
    * */

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
         protected ImageView itemImage;
    TextView mname;
        LinearLayout ly;
        /**
         * Looks up the image, clickable container and name views once per inflated card, so
         * binding does not search the view tree again.
         */
        public SingleItemRowHolder(View view) {
            super(view);

            this.itemImage = view.findViewById(R.id.img);
             this.ly = view.findViewById(R.id.lay);
            this.mname = view.findViewById(R.id.tv_Name);

        }

    }

}
