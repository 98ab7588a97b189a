/*
 * Feeds a RecyclerView with service cards from a list of AppointerServiceInfo. Each card shows the
 * service name, the discounted and original prices, the provider, the designation, the discount
 * percent and an image. The login flag is read once from the "login_session" preferences when the
 * adapter is built, and it decides what each card's button does. Logged-in users go to
 * Activity_new_sumbit_appointment with the service's fields as extras, after a network check.
 * Others are sent to Activity_login_user.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppointerServiceInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.NewAppointment.Activity_new_sumbit_appointment;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_feat_service extends RecyclerView.Adapter<Adapter_feat_service.MyViewHolder> {
    Context mcontext;
    /**
     * This is a snapshot taken in the constructor. A login or logout after that changes it only in
     * a newly built adapter.
     */
    Boolean logined = false;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_service,tv_amt,tv_name,tv_desg,tv_amt_org,tv_dis;
        Button btn;
        ImageView mimg;
        public MyViewHolder(View view) {
            super(view);
            tv_service = view.findViewById(R.id.tvName);
            tv_amt = view.findViewById(R.id.tvSubName);
            btn = view.findViewById(R.id.btnJoin);
            mimg = view.findViewById(R.id.imageView);
            tv_name = view.findViewById(R.id.tv_author);
            tv_desg = view.findViewById(R.id.tv_posted_date);
            tv_amt_org = view.findViewById(R.id.tv_org_price);
            tv_dis = view.findViewById(R.id.tv_dis);

        }
    }


    private ArrayList<AppointerServiceInfo> slist;

    public Adapter_feat_service(ArrayList<AppointerServiceInfo> slist, Context context) {
        this.slist = slist;
        this.mcontext = context;
        SharedPreferences SP = context.getSharedPreferences("login_session",Context.MODE_PRIVATE);
        // A missing "logined" key counts as logged out, because false is the default.
        logined = SP.getBoolean("logined",false);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_feat_service, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AppointerServiceInfo service = slist.get(position);
        holder.tv_service.setText(service.getService());
        // Both prices get an "Rs " prefix, so an amount of 500 shows as "Rs 500".
        holder.tv_amt.setText("Rs "+service.getAmount());
        holder.tv_amt_org.setText("Rs "+service.getAmount_org());
        // OR-ing the flag adds the strike-through and keeps the flags the TextView already has.
        // The flag is only ever added, so reused cards keep it as well.
        holder.tv_amt_org.setPaintFlags( holder.tv_amt_org.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_name.setText(service.getBy());
        holder.tv_desg.setText(service.getDesignation());
        // A discount of 20 shows as "20% Off".
        holder.tv_dis.setText(service.getDiscount()+"% Off");
        // The image loads with no check for an empty value. The placeholder color shows until the
        // load finishes, and into() replaces any earlier request on a recycled view.
        Picasso.with(mcontext).load(service.getImage()).placeholder(R.color.placeholder).fit().centerCrop().into(holder.mimg);
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes before the network check, so a logged-out user is sent to
                // the login screen even when offline.
                if (logined) {
                    if (CheckNetwork.isConnected(mcontext)) {
                        // The service's id, name, both amounts, discount, provider and appointer
                        // id travel as extras under the "ser_" keys. The listener captures the
                        // bound service object, not the position.
                        Intent intent = new Intent(mcontext, Activity_new_sumbit_appointment.class);
                        intent.putExtra("ser_id", service.getServiceID());
                        intent.putExtra("ser_name", service.getService());
                        intent.putExtra("ser_amount", service.getAmount());
                        intent.putExtra("ser_amount_org", service.getAmount_org());
                        intent.putExtra("ser_discount", service.getDiscount());
                        intent.putExtra("ser_by", service.getBy());
                        intent.putExtra("ser_app_id", service.getAppid());
                        mcontext.startActivity(intent);
                    } else {
                        Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    mcontext.startActivity(new Intent(mcontext, Activity_login_user.class));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return slist.size();
    }
}
