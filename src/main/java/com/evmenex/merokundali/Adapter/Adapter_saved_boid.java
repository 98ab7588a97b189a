/*
 * Binds saved IPO entries to RecyclerView rows, each showing a BOID, a company code and an
 * allotment result. The holder looks up its text views once, when the row view is created.
 * onBindViewHolder then fills them from the list entry at the bound position.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.IPOInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Adapter_saved_boid extends RecyclerView.Adapter<Adapter_saved_boid.MyViewHolder> {

    private ArrayList<IPOInfo> boidList;
    Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView boid;
        public TextView status;
        public TextView comp;
        LinearLayout btn;

        public MyViewHolder(View view) {
            super(view);
            // The BOID goes to view acnum, the allotment text to view comp, and the code to view
            // name.
            boid = view.findViewById(R.id.acnum);
            status = view.findViewById(R.id.comp);
            comp = view.findViewById(R.id.name);
            btn = view.findViewById(R.id.ly);

        }
    }


    /**
     * The list is kept by reference, so the caller must call a notify method after changing it.
     */
    public Adapter_saved_boid(ArrayList<IPOInfo> boidList, Context context) {

        this.boidList = boidList;
        this.mcontext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_boid_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final IPOInfo ipoInfo = boidList.get(position);
        holder.boid.setText(ipoInfo.getBoid());
        holder.comp.setText(ipoInfo.getCode());
        holder.status.setText(ipoInfo.getAlloted());
    }

    @Override
    public int getItemCount() {

        return boidList.size();

    }


}
