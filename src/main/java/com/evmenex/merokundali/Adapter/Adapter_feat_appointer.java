/*
 * Feeds a RecyclerView with appointer cards from a list of AppointerInfo. Each card shows the full
 * name, designation and photo, and its button opens Activity_appointer_detail for that appointer.
 * onCreateViewHolder inflates a card and MyViewHolder looks up its views once. onBindViewHolder
 * fills them for the item at a position and sets a fresh click listener on each bind. Photos load
 * through Picasso, which fits and center-crops them to the ImageView.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppointerInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.NewAppointment.Activity_appointer_detail;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_feat_appointer extends RecyclerView.Adapter<Adapter_feat_appointer.MyViewHolder> {
    Context mcontext;
    /**
     * The holder finds its child views once per inflated card. Every later bind reuses those
     * references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_author,tv_des;
        ImageView mimg;
        Button btn;
        public MyViewHolder(View view) {
            super(view);
            tv_author = view.findViewById(R.id.icon_name);
            tv_des = view.findViewById(R.id.tv_desc);
            mimg = view.findViewById(R.id.imageView);
            btn = view.findViewById(R.id.btn_sumbit);

        }
    }


    /**
     * The caller's list is kept by reference and backs both the count and the binds.
     */
    private ArrayList<AppointerInfo> alist;

    public Adapter_feat_appointer(ArrayList<AppointerInfo> alist, Context context) {
        this.alist = alist;
        this.mcontext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the RecyclerView's
        // layout params. The RecyclerView then attaches the card itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_feat_appointer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppointerInfo appointer = alist.get(position);
        // First and last names are joined by one space, so "A" and "B" show as "A B".
        holder.tv_author.setText(appointer.getFirst()+" "+appointer.getLast());
        holder.tv_des.setText(appointer.getDesignation());

        // An empty image value or "-" means there is no photo. In that case a recycled holder's
        // pending load is cancelled and its ImageView shows the placeholder.
        if(!appointer.getImage().isEmpty() && !appointer.getImage().equals("-")) {
            // Picasso's into() replaces any earlier request on this ImageView, so a recycled card
            // does not end up with the previous appointer's photo.
            Picasso.with(mcontext).load(appointer.getImage()).placeholder(R.color.placeholder).centerCrop().fit().into(holder.mimg);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.mimg);
            holder.mimg.setImageResource(R.color.placeholder);
        }
        // The listener captures the bound AppointerInfo, not the position, so a click opens the
        // item this card showed when it was last bound.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the detail screen is not opened and only a toast shows.
                if(CheckNetwork.isConnected(mcontext)) {
                    Intent intent = new Intent(mcontext, Activity_appointer_detail.class);
                    intent.putExtra("appid", appointer.getAppointerID());
                    intent.putExtra("name", appointer.getFirst()+" "+appointer.getLast());
                    intent.putExtra("design", appointer.getDesignation());
                    // "prof" carries the raw image value, which may be empty or "-" when there is
                    // no photo.
                    intent.putExtra("prof", appointer.getImage());
                    mcontext.startActivity(intent);
                }else {
                    Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return alist.size();
    }
}
