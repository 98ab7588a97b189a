/*
 * Binds a list of asked questions to list rows. Each row shows the name, the question text, a
 * status label and a formatted date, plus a cancel button and a view button. Cancel asks for
 * confirmation; when a network is present, it stores the question's ID in the shared qnID field,
 * removes the row from the backing list, starts a GetAllOrder task and refreshes the list. That
 * task reads qnID in the background and sends a cancelQn SOAP request. View opens
 * Activity_qn_detail with the question's fields as extras.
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

import com.evmenex.merokundali.AskQn.Activity_qn_detail;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.QuestionInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Adapter_qn_ans extends BaseAdapter {

    /**
     * Backing list. The constructor replaces this initial empty list with the caller's list
     * object, so removals made on cancel also change the caller's list.
     */
    private ArrayList<QuestionInfo> questions = new ArrayList<QuestionInfo>();
    private LayoutInflater mInflater;
    Context mcontext;
    /**
     * ID of the question being cancelled. It is written on the UI thread just before a GetAllOrder
     * task is started and read by that task's doInBackground, so it must be set before execute is
     * called.
     */
    String qnID="";

    public Adapter_qn_ans(Context context,ArrayList<QuestionInfo> data) {

        questions=data;
        mcontext=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        return questions.size();
    }

    @Override
    public Object getItem(int i) {

        return questions.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {

        View ViewCatalogListItems = convertview;
        ViewHolder holder;

        // Only a fresh row is inflated and has its views looked up; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertview==null){

            holder = new ViewHolder();
            ViewCatalogListItems = mInflater.inflate(R.layout.layout_item_qn_list,null);

            holder.name = ViewCatalogListItems.findViewById(R.id.tv_p_name);
            holder.qn = ViewCatalogListItems.findViewById(R.id.tv_p_qn);
            holder.status = ViewCatalogListItems.findViewById(R.id.tv_p_status);
            holder.View = ViewCatalogListItems.findViewById(R.id.tv_view);
            holder.ly = ViewCatalogListItems.findViewById(R.id.lyy);
            holder.Cancel = ViewCatalogListItems.findViewById(R.id.tv_btn_cancel);
            holder.date = ViewCatalogListItems.findViewById(R.id.tv_ask_date);

            ViewCatalogListItems.setTag(holder);
        }
        else {

            holder = (ViewHolder) ViewCatalogListItems.getTag();
        }

        holder.name.setText(questions.get(position).getName());
        holder.qn.setText(questions.get(position).getQn());
        // Recycled rows may have the cancel button hidden from an answered question
        holder.Cancel.setVisibility(View.VISIBLE);
        // Status codes map to labels: "0" is In Review, "1" is Answered and hides cancel, "-2" is
        // Cancelled by Admin, and "-1" is Cancelled by User.
        if (questions.get(position).getStatus().equals("0")){

            holder.status.setText("In Review");
        }else if (questions.get(position).getStatus().equals("1")){
            holder.status.setText("Answered");
            holder.Cancel.setVisibility(View.GONE);
        }else if (questions.get(position).getStatus().equals("-2")){

            holder.status.setText("Cancelled by Admin");
        }else if (questions.get(position).getStatus().equals("-1")){

            holder.status.setText("Cancelled by User");
        }

        // The row shows getDate formatted by Function.getFormattedDateOf, while the detail screen
        // is handed getNdate instead.
        holder.date.setText(Function.getFormattedDateOf(questions.get(position).getDate()));

        holder.Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
                builder.setMessage("Are you sure want to cancel Question ?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The network is checked first; without it nothing is removed and only a
                        // toast is shown.
                        if (CheckNetwork.isConnected(mcontext)){
                            qnID = questions.get(position).getQnId();
                            // The row leaves the list and is redrawn before the server answers,
                            // and onPostExecute never puts it back, whatever the reply is.
                            questions.remove(position);
                            GetAllOrder tsk = new GetAllOrder();
                            tsk.execute();
                            Adapter_qn_ans.this.notifyDataSetChanged();
                        }else {
                            Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                //Creating dialog box
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });


        holder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isConnected(mcontext)){

                    Intent i = new Intent(mcontext, Activity_qn_detail.class);
                    // The detail screen receives the extras "qnID", "Qn", "name", "status", "date"
                    // and "adress", with "date" carrying getNdate.
                    i.putExtra("qnID",questions.get(position).getQnId());
                    i.putExtra("Qn",questions.get(position).getQn());
                    i.putExtra("name",questions.get(position).getName());
                    i.putExtra("status",questions.get(position).getStatus());
                    i.putExtra("date",questions.get(position).getNdate());
                    i.putExtra("adress",questions.get(position).getAdress());
                    mcontext.startActivity(i);

                }else {
                    Toast.makeText(mcontext, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return ViewCatalogListItems;
    }

    private static class ViewHolder {

        TextView name,qn,status,View,Cancel,date;
        LinearLayout ly;

    }

    /**
     * Sends the cancel request. doInBackground builds a cancelQn call in the WebServices namespace
     * with qnID and Status "-1", the same code the list shows as Cancelled by User, and posts it
     * to AppUrl.main_url. onPostExecute then turns the reply into a toast on the UI thread.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {

        final private String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        final private String SOAP_ACTION_Authentication = NAMESPACE+"/cancelQn";
        final private String METHOD_NAME_Authentication = "cancelQn";
        HttpTransportSE androidHttpTransport ;

        protected SoapObject doInBackground(String... lastPackageId) {

            SoapObject requestAuthenticationCheck = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            requestAuthenticationCheck.addProperty("qnID", qnID);
            requestAuthenticationCheck.addProperty("Status", "-1");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 encodes the request in the form .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(requestAuthenticationCheck);

            androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, the transport keeps the raw request and response text.
            androidHttpTransport.debug = true;

            SoapObject response1 = null;

            // Any network or parse failure is printed and null is returned, which onPostExecute
            // reports with a "NULL" toast.
            try {

                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                response1 = (SoapObject) envelope.getResponse();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response1;

        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);

            try{

                if (response != null) {

                    // The reply's first property holds STATUS_CODE and MESSAGE. A STATUS_CODE of
                    // "0" means success; any other code shows the server's MESSAGE text.
                    SoapObject rootNode = (SoapObject) response.getProperty(0);

                    if (rootNode.getProperty("STATUS_CODE").toString().equals("0")){

                        Toast.makeText(mcontext, "Question cancelled successfully", Toast.LENGTH_SHORT).show();
                    }else {

                        String msg = rootNode.getProperty("MESSAGE").toString();
                        Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();

                    }

                }else {
                    Toast.makeText(mcontext, "NULL", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                // A reply lacking these properties, or of another shape, throws above, and the
                // exception's message is shown instead.
                Toast.makeText(mcontext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }
}
