/*
 * Feeds a ListView with order rows built from a list of ChinaInfo, and lets the user open an
 * order's details or cancel a pending one. getView inflates or reuses a row, fills it from the
 * item at its position, and wires two click handlers. View starts Activity_china_detail with the
 * order's fields as extras. Cancel asks for confirmation, removes the item from the list and
 * starts GetAllOrder. GetAllOrder sends the cancel request over SOAP on a background thread and
 * reports the server's answer with a toast on the UI thread. The constructor keeps the caller's
 * list by reference, so removals here change that list too.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.China_order.Activity_china_detail;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ChinaInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Adapter_china_order extends BaseAdapter {
    /**
     * Id of the order most recently confirmed for cancellation. It is overwritten on each
     * confirmed cancel just before being handed to GetAllOrder.
     */
    String chinID ="";
    Context mcontext;
    /**
     * The empty initial list is replaced by the constructor argument. This list backs the count,
     * the items and every row.
     */
    private ArrayList<ChinaInfo> orders = new ArrayList<ChinaInfo>();
    private LayoutInflater mInflater;
    public Adapter_china_order(Context context, ArrayList<ChinaInfo> orders) {
        this.orders = orders;
        this.mcontext = context;
        // The inflater is looked up once here and reused by every getView call.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift down by one for every item after a
        // removed order.
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Adapter_china_order.ViewHolder holder;
        // A null view means there is no row to recycle. A new row is inflated, its child views are
        // found once and cached in a ViewHolder stored as the tag. A recycled row reads the holder
        // back, so findViewById runs only on creation.
        if (view==null){
            holder = new Adapter_china_order.ViewHolder();
            view = mInflater.inflate(R.layout.layout_item_china_order, null);
            holder.name = (TextView)view.findViewById(R.id.tv_p_name);
            holder.date = (TextView)view.findViewById(R.id.tv_p_date);
            holder.status = (TextView)view.findViewById(R.id.tv_p_status);
            holder.View = (TextView)view.findViewById(R.id.tv_view);
            holder.ly = (LinearLayout)view.findViewById(R.id.lyy);
            holder.Cancel = (TextView)view.findViewById(R.id.tv_btn_cancel);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }

        holder.name.setText(orders.get(position).getName());
        holder.date.setText(orders.get(position).getDate());
        // "0" is the only status that shows Cancel and "1" reads as success. Any other value, such
        // as the "-1" that GetAllOrder sends, reads as cancelled. Cancel's visibility is set in
        // every branch because a recycled row may still carry the state of another item.
        if (orders.get(position).getStatus().equals("0")) {
            holder.Cancel.setVisibility(View.VISIBLE);
            holder.status.setText("Status : Pending");
        }
        else if (orders.get(position).getStatus().equals("1")) {
            holder.Cancel.setVisibility(View.GONE);
            holder.status.setText("Status : Success");
        }
        else {
            holder.Cancel.setVisibility(View.GONE);
            holder.status.setText("Status : Cancelled");
        }

        // A new listener is set on each bind so it captures this row's position. The dialog's yes
        // button does the cancel and no only dismisses it.
        holder.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setMessage("Are you sure want to cancel order ?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The network check runs before anything changes. Offline, the list stays
                        // as it was and only a toast shows.
                        if (CheckNetwork.isConnected(mcontext)) {
                            // The id has to be read before remove(), because removal shifts later
                            // items down one index. The task gets chinID as its parameter, so each
                            // task cancels its own order.
                            chinID = orders.get(position).getChinaId();
                            orders.remove(position);
                            new Adapter_china_order.GetAllOrder().execute(chinID);
                            // The row disappears before the server answers. An error reply only
                            // shows a toast and does not put the item back.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });




        // The detail screen receives the order's id, date, name and status under "chinid", "date",
        // "name" and "status", and it starts only when a connection is present.
        holder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckNetwork.isConnected(mcontext)) {
                    Intent intent = new Intent(mcontext, Activity_china_detail.class);
                    intent.putExtra("chinid", orders.get(position).getChinaId());
                    intent.putExtra("date", orders.get(position).getDate());
                    intent.putExtra("name", orders.get(position).getName());
                    intent.putExtra("status", orders.get(position).getStatus());
                    mcontext.startActivity(intent);
                }else {
                    Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return view;
    }


    /**
     * AsyncTask instances run once, so a new task is created for each confirmed cancel. The task
     * calls cancelChinaOrder in the "WebServices" namespace, with the SOAP action formed as
     * namespace plus "/" plus method. As an inner class it shows toasts through the adapter's
     * mcontext.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject>  {
        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;
        private final String SOAP_ACTION_Authentication = NAMESPACE+"/cancelChinaOrder";
        private final String METHOD_NAME_Authentication = "cancelChinaOrder";

        @Override
        protected SoapObject doInBackground(String... params) {
            // The request carries orderID from params[0] and a fixed Status of "-1". It is wrapped
            // in a SOAP 1.1 envelope with dotNet set and posted to AppUrl.main_url.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("orderID",params[0]);
            request.addProperty("Status","-1");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, ksoap2 keeps the raw request and response text on the transport.
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  null;
        }

        @Override
        protected void onPostExecute(SoapObject item) {
            super.onPostExecute(item);
            // A null result, from a failed call, shows an error toast. Otherwise the first
            // property holds STATUS_CODE. "0" means success, and any other code shows the server's
            // MESSAGE.
            if(!(item==null)){
                try{
                    // A missing property or an unexpected type throws inside this try, and the
                    // exception's message becomes the toast.
                    SoapObject obj_pro = (SoapObject)item.getProperty(0);
                    String status = obj_pro.getProperty("STATUS_CODE").toString();
                    if(status.equals("0")){
                        Toast.makeText(mcontext, "Order cancelled successfully", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mcontext, obj_pro.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(mcontext, "Error occured.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The holder caches a row's child views. Being static, it keeps no reference to the adapter.
     */
    private static class ViewHolder
    {
       TextView name,date,status,View,Cancel;
       LinearLayout ly;

    }

}
