/*
 * Lists bookable services with a discounted and an original price, and lets the user start an
 * appointment request from a row's button. The constructor reads a login flag from shared
 * preferences once. getView binds each row through a cached view holder. A tap on the button does
 * one of three things: a logged-in user with a network goes to the appointment submission screen
 * with the service's details, a logged-out user goes to the login screen, and a logged-in user
 * without a network sees a toast.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppointerServiceInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.NewAppointment.Activity_new_sumbit_appointment;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;

import java.util.ArrayList;

public class Adapter_all_service extends BaseAdapter {

    private ArrayList<AppointerServiceInfo> services = new ArrayList<>();
    Context mcontext;

    private LayoutInflater mInflater;
    String chinID = "";
    Boolean logined = false;


    public Adapter_all_service(Context context, ArrayList<AppointerServiceInfo> array_temp) {

        services = array_temp;
        this.mcontext = context;
        mInflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once, from the "login_session" preferences under the key "logined" with a default
        // of false; a login made after this adapter is built is not seen until a new adapter is
        // created.
        logined = mcontext.getSharedPreferences("login_session", Context.MODE_PRIVATE).getBoolean("logined", false);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // A new row is inflated and its five child views are cached in the holder tag; a recycled
        // row only reads the holder back.
        if (convertView == null) {
            vholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_item_all_service, null);

            vholder.name = convertView.findViewById(R.id.tvName);
            vholder.qn = convertView.findViewById(R.id.tvSubName);
            vholder.btn = convertView.findViewById(R.id.btnJoin);
            vholder.tv_dis = convertView.findViewById(R.id.tv_dis);
            vholder.tv_amt_org = convertView.findViewById(R.id.tv_org_price);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        vholder.name.setText(services.get(position).getService());
        // The subtitle shows the amount charged, and the next line shows the original amount that
        // is struck through.
        vholder.qn.setText("Rs " + services.get(position).getAmount());
        vholder.tv_amt_org.setText("Rs " + services.get(position).getAmount_org());
        // OR-ing the strike-through flag into the current flags keeps any other paint flags; the
        // flag stays on a recycled row, which matches here because every row shows an original
        // price.
        vholder.tv_amt_org.setPaintFlags(vholder.tv_amt_org.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The discount is shown as a number followed by " % Off", so a discount of 20 displays as
        // "20 % Off".
        vholder.tv_dis.setText(services.get(position).getDiscount() + " % Off");
        vholder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before the network, so a logged-out user is sent to the login
                // screen even when offline.
                if (logined) {
                    if (CheckNetwork.isConnected(mcontext)) {
                        // The submission screen receives the service ID, name, both amounts,
                        // discount, provider and app ID under the "ser_" keys, read from the item
                        // at the bound position.
                        Intent disIntent = new Intent(mcontext, Activity_new_sumbit_appointment.class);
                        disIntent.putExtra("ser_id", services.get(position).getServiceID());
                        disIntent.putExtra("ser_name", services.get(position).getService());
                        disIntent.putExtra("ser_amount", services.get(position).getAmount());
                        disIntent.putExtra("ser_amount_org", services.get(position).getAmount_org());
                        disIntent.putExtra("ser_discount", services.get(position).getDiscount());
                        disIntent.putExtra("ser_by", services.get(position).getBy());
                        disIntent.putExtra("ser_app_id", services.get(position).getAppid());
                        mcontext.startActivity(disIntent);
                    } else {
                        Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mcontext.startActivity(new Intent(mcontext, Activity_login_user.class));
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView name, qn, tv_dis, tv_amt_org;
        Button btn;
    }
}
