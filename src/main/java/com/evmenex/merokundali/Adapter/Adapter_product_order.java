/*
 * Lists a user's product orders with their status, opens an order's detail screen, and lets a
 * pending order be cancelled through a SOAP call. getView binds each row from a ProductInfo and
 * shows the cancel control only for pending orders. Confirming a cancel removes the row from the
 * shared list at once and starts GetAllOrder. That task posts the cancel request on a background
 * thread and reports the server's answer with a toast on the UI thread. Both the detail path and
 * the cancel path check CheckNetwork.isConnected first and show a toast when offline.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Shop.Activity_order_detail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Adapter_product_order extends BaseAdapter {
    private ArrayList<ProductInfo> orders = new ArrayList<ProductInfo>();
    Context mcontext;
    /**
     * ID of the order being cancelled. It is written on the UI thread just before GetAllOrder
     * starts and handed to that task as its parameter, so each task cancels its own order.
     */
    String orderID= "";
    private LayoutInflater mInflater;

    public Adapter_product_order(Context context, ArrayList<ProductInfo> orders) {
        this.orders = orders;
        mcontext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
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
            view = mInflater.inflate(R.layout.layout_item_product_order, null);

            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.mname = (TextView) view.findViewById(R.id.tv_p_name);
            holder.status = view.findViewById(R.id.tv_p_status);
            holder.ly = (TextView) view.findViewById(R.id.tv_view);
            holder.Cancel = (TextView) view.findViewById(R.id.tv_btn_cancel);
            holder.Date =(TextView) view.findViewById(R.id.tv_p_order_date);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // An empty image address cancels any Picasso load still pending for this ImageView before
        // showing the placeholder colour. A recycled row may carry such a load from an earlier
        // order, and without the cancel that earlier image could land on this row later.
        if (!orders.get(position).getPimage().isEmpty()) {
            Picasso.with(mcontext).load(orders.get(position).getPimage()).centerCrop().fit().into(holder.img);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img);
            holder.img.setImageResource(R.color.placeholder);
        }
        holder.mname.setText(orders.get(position).getPname());

        // Status codes: "0" is pending and the only state with a visible cancel control, "1" is
        // success, and every other value, including the "-1" that GetAllOrder sends, is shown as
        // cancelled.
        if (orders.get(position).getStatus().equals("0")) {
            holder.Cancel.setVisibility(View.VISIBLE);
            holder.status.setText("Status : Pending");
        } else if(orders.get(position).getStatus().equals("1")) {
            holder.Cancel.setVisibility(View.GONE);
            holder.status.setText("Status : Success");
        } else {
            holder.Cancel.setVisibility(View.GONE);
            holder.status.setText("Status : Cancelled");
        }
        // The detail screen receives the product ID, image, name, price and status of the row at
        // the position captured when this row was bound.
        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isConnected(mcontext))
                {
                    Intent i = new Intent(mcontext, Activity_order_detail.class);
                    i.putExtra("pid", orders.get(position).getProdID());
                    i.putExtra("pimage", orders.get(position).getPimage());
                    i.putExtra("pname", orders.get(position).getPname());
                    i.putExtra("pprice", orders.get(position).getPprice());
                    i.putExtra("status", orders.get(position).getStatus());
                    mcontext.startActivity(i);
                } else
                    Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
            }
        });
        holder.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog runs on the UI thread; choosing No only dismisses it and
                // leaves the list untouched.
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setMessage("Are you sure want to cancel order ?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (CheckNetwork.isConnected(mcontext))
                        {
                            // The row's ProdID is sent to the server as the order ID. The row is
                            // removed from the list before the server replies and is not put back
                            // if the call fails; only a toast reports the failure.
                            // notifyDataSetChanged then rebinds the visible rows so that their
                            // captured positions match the shortened list.
                            orderID= orders.get(position).getProdID();
                            orders.remove(position);
                            new GetAllOrder().execute(orderID);
                            notifyDataSetChanged();
                        } else
                            Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        return view;
    }

    private static class ViewHolder {
        TextView mname, status,View, ly, Date;
        ImageView img;
        TextView Cancel;
    }

    /**
     * Sends cancelOrder to the service at AppUrl.main_url, with the order ID as qnID and Status
     * fixed to -1; the first argument passed to execute must be that ID.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = "WebServices/cancelOrder";
        private final String METHOD_NAME_Authentication = "cancelOrder";

        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            Request.addProperty("qnID", strings[0]);
            Request.addProperty("Status", "-1");


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // dotNet makes ksoap2 serialise the envelope in the form .NET web services expect, and
            // debug keeps the raw request and response on the transport for inspection.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            // Any transport or parse failure is logged and yields null, which onPostExecute
            // reports with an error toast.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);

                SoapObject response = (SoapObject) envelope.getResponse();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject s) {
            super.onPostExecute(s);
            if (s != null) {
                try {
                    // The reply is read as a nested object whose first property holds STATUS_CODE
                    // and MESSAGE. "0" means the cancel succeeded, and any other code shows the
                    // server's MESSAGE. A reply that lacks these properties throws, and the
                    // exception message is shown instead.
                    SoapObject response = (SoapObject) s.getProperty(0);
                    String STATUS_CODE = response.getProperty("STATUS_CODE").toString();
                    if (STATUS_CODE.equals("0")) {
                        Toast.makeText(mcontext, "Order cancelled successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mcontext, response.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mcontext, "Error occured.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
