/*
 * Binds astrologers to RecyclerView rows showing a name and a photo, and opens
 * Activity_jyotish_profile for the tapped row. onBindViewHolder sets the name, picks the photo
 * source and attaches a click listener that captures the bound entry. The list is held by
 * reference, so the caller's changes need a notify call to appear.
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
import android.widget.Toast;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.JyotishInfo;
import com.evmenex.merokundali.Jyotish.Activity_jyotish_profile;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_ten_jyotish extends RecyclerView.Adapter<Adapter_ten_jyotish.MyViewHolder> {

    private ArrayList<JyotishInfo> jyotishList;
    Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView pname;
        ImageView img;
        LinearLayout btn;

        public MyViewHolder(View view) {
            super(view);
            pname = view.findViewById(R.id.tv_p_name);
            img = view.findViewById(R.id.img);
            btn = view.findViewById(R.id.layout);

        }
    }


    public Adapter_ten_jyotish(ArrayList<JyotishInfo> jyotishList, Context context) {

        this.jyotishList = jyotishList;
        this.mcontext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_jyotish, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final JyotishInfo jyotish = jyotishList.get(position);
        holder.pname.setText(jyotish.getName());
        // A load still pending for the holder's earlier row is cancelled, so it cannot overwrite
        // this row's placeholder later.
        Picasso.with(mcontext).cancelRequest(holder.img);
        // An empty image string and the marker "-" both show the launcher background drawable; any
        // other value is loaded as a URL.
        if (!jyotish.getImage().isEmpty()){

            if (jyotish.getImage().equals("-")){

                holder.img.setImageResource(R.drawable.ic_launcher_background);

            }else{

                // In Picasso, centerCrop needs a target size, which fit supplies from the
                // ImageView's measured size, so the two are used together.
                Picasso.with(mcontext)
                        .load(jyotish.getImage()).centerCrop()
                        .fit()
                        .into(holder.img);

            }

        }else {

            holder.img.setImageResource(R.drawable.ic_launcher_background);

        }

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the profile needs a network; offline, only a toast is shown. The extras
                // pid, pimage and pname carry the ID, the raw image string and the name.
                if (CheckNetwork.isConnected(mcontext)){

                    Intent i = new Intent(mcontext, Activity_jyotish_profile.class);
                    i.putExtra("pid",jyotish.getJyotishID());
                    i.putExtra("pimage",jyotish.getImage());
                    i.putExtra("pname",jyotish.getName());
                    mcontext.startActivity(i);

                }else {
                    Toast.makeText(mcontext, "No Internet Connection !!!", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public int getItemCount() {

        return jyotishList.size();

    }


}
