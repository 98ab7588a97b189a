/*
 * Shows one appointment's details. Name, date and contact come straight from the launching
 * Intent's extras. If a connection exists, an AsyncTask sends a SOAP getAppointmentDetailInfo
 * request keyed by the "apid" extra, then fills in appointer, charge, comment, service and status
 * on the main thread. The response's first property carries STATUS_CODE and MESSAGE, and code "0"
 * means the second property holds the detail rows. Status text and colour come from the "status"
 * extra, not from the response. A null response, a non-zero code or any parsing exception hides
 * the detail card.
 */
package com.evmenex.merokundali.Appointment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_appointment_detail extends AppCompatActivity {

    CardView cdview;
    Bundle bb;
    TextView mname,mcontact,mdate,mservice,mcomment,mstatus,mcharge,mappoin,maptdate;
    LinearLayout ly_date,ly_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_appointment_detail);
        cdview=findViewById(R.id.cd);
        // Extras must be non-null and carry "first", "date", "contact", "apid", "status" and
        // "service". bb is read again on the background thread and in onPostExecute.
        bb=this.getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(bb.getString("first"));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mname=findViewById(R.id.tv_name);
        mcontact=findViewById(R.id.tv_contact);
        mdate=findViewById(R.id.tv_date);
        ly_date=findViewById(R.id.ly_app_date);
        ly_price=findViewById(R.id.ly_price);

        mservice=findViewById(R.id.tv_user_service);

        mcomment=findViewById(R.id.tv_commnet);
        mstatus=findViewById(R.id.tv_status);
        mcharge=findViewById(R.id.tv_charge);
        mappoin=findViewById(R.id.tv_appointer_name);
        maptdate=findViewById(R.id.tv_appoit);

        mname.setText(bb.getString("first"));
        mdate.setText(bb.getString("date"));
        mcontact.setText(bb.getString("contact"));
        // When offline, no request is made and only the Intent-supplied name, date and contact are
        // filled in.
        if(CheckNetwork.isConnected(this)){
            new GetAllOrder().execute();

        }
    }
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";

        private final String URL = AppUrl.main_url;


        /**
         * The SOAP action is the namespace, a slash and the method name, matching NAMESPACE and
         * METHOD_NAME_Authentication.
         */
        private final String SOAP_ACTION_Authentication = "WebServices/getAppointmentDetailInfo";
        private final String METHOD_NAME_Authentication = "getAppointmentDetailInfo";

        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE,
                    METHOD_NAME_Authentication);

            request.addProperty("appointID", bb.getString("apid"));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form .NET SOAP services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, the transport keeps the raw request and response text for inspection.
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // Any transport, parsing or cast failure is caught below, and the task then yields
                // null.
                return (SoapObject) envelope.getResponse();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        protected void onPostExecute(SoapObject result) {

            super.onPostExecute(result);

            try {
                Log.i("whatisresponse", String.valueOf(result));
                if (result!= null) {

                    // Property 0 is the status header. Property 1, read only on success, is the
                    // list of detail rows.
                    SoapObject soap1 = (SoapObject) result.getProperty(0);

                    String Status_code = soap1.getProperty("STATUS_CODE").toString();
                    if (Status_code.equals("0")) {
                        SoapObject soap = (SoapObject) result.getProperty(1);

                        String apoindate="";
                        String comment="";
                        String amount="";
                        String appointer="";
                        // Each row overwrites the same locals, so with several rows the last row's
                        // values win. With zero rows they stay "" and the charge reads "Rs ".
                        for (int i = 0; i < soap.getPropertyCount(); i++) {
                            SoapObject obj = (SoapObject) soap.getProperty(i);
                            // ksoap2 renders an empty element as "anyType{}", which is shown as
                            // "-". For example, an empty amt_dis makes the charge read "Rs -".
                            if (obj.getProperty("amt_dis").toString().equals("anyType{}")) {
                                amount = "-";
                            } else {
                                amount = obj.getProperty("amt_dis").toString();
                            }

                            if (obj.getProperty("amt_org").toString().equals("anyType{}")) {
                            } else {
                                String amt_org = obj.getProperty("amt_org").toString();
                            }
                            if (obj.getProperty("dis").toString().equals("anyType{}")) {
                            } else {
                                String dis = obj.getProperty("dis").toString();
                            }
                            if (obj.getProperty("contact").toString().equals("anyType{}")) {
                            } else {
                                String contact = obj.getProperty("contact").toString();
                            }
                            if (obj.getProperty("status").toString().equals("anyType{}")) {
                            } else {
                                String status = obj.getProperty("status").toString();
                            }
                            if (obj.getProperty("comment").toString().equals("anyType{}")) {
                                comment = "-";
                            } else {
                                comment = obj.getProperty("comment").toString();
                            }
                            if (obj.getProperty("apoindate").toString().equals("anyType{}")) {
                                apoindate = "-";
                            } else {
                                apoindate = obj.getProperty("apoindate").toString();
                            }
                            if (obj.getProperty("appointer").toString().equals("anyType{}")) {
                                appointer = "-";
                            } else {
                                appointer = obj.getProperty("appointer").toString();
                            }
                        }

                        cdview.setVisibility(View.VISIBLE);
                        mappoin.setText(appointer);
                        findViewById(R.id.cduser).setVisibility(View.VISIBLE);
                        // Status comes from the Intent. "0" shows a fixed Devanagari notice in
                        // place of the date. "1" and "2" show the date and its row. "-2" and "-1"
                        // hide the date row. An unlisted code leaves the status text unchanged,
                        // and a missing extra throws into the catch below, hiding the card.
                        if(bb.getString("status").equals("0")){
                            mstatus.setText("In Review");
                            mstatus.setTextColor(getResources().getColor(R.color.sd));
                            maptdate.setText("पुष्टिकरणको बेला सूचित गरिनेछ");
                        }else if(bb.getString("status").equals("1")){
                            mstatus.setText("Confirmed");
                            mstatus.setTextColor(getResources().getColor(R.color.sd));
                            maptdate.setText(apoindate);
                            ly_date.setVisibility(View.VISIBLE);
                        }else if(bb.getString("status").equals("2")){
                            mstatus.setText("Successful");
                            mstatus.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
                            maptdate.setText(apoindate);
                            ly_date.setVisibility(View.VISIBLE);
                        }else if(bb.getString("status").equals("-2")){
                            mstatus.setText("Cancelled by Admin");
                            mstatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                            ly_date.setVisibility(View.GONE);
                        }else if(bb.getString("status").equals("-1")){
                            mstatus.setText("Cancelled by User");
                            mstatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                            ly_date.setVisibility(View.GONE);
                        }
                        mcharge.setText("Rs " + amount);
                        mservice.setText(bb.getString("service"));

                        mcomment.setText(comment);

                    } else {
                      // Both message cases hide the card, so a failed lookup leaves only the
                      // Intent-supplied fields visible.
                      String msg=  soap1.getProperty("MESSAGE").toString();
                        if(msg.equals("No data found.")){
                            cdview.setVisibility(View.GONE);
                        }else{
                            cdview.setVisibility(View.GONE);
                        }


                    }
                }else{
                    // Null means doInBackground caught a failure. The card is hidden and a short
                    // toast is shown.
                    cdview.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(),"NULL",Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                // Catches a missing property, a failed cast or a missing "status" extra while
                // parsing, and hides the card instead of crashing.
                if(getApplicationContext()!=null){
                    cdview.setVisibility(View.GONE);
                    Toast.makeText(Activity_appointment_detail.this, "error+2", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
