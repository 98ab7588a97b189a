/*
 * Shows a summary of an appointment request that arrives as intent extras, looks up its price from
 * a SOAP service, and submits the appointment once the user confirms. onCreate keeps the extras in
 * bb, reads the user id from the "user_profile" preferences and, if online, starts GetProduct.
 * When that lookup succeeds, GetProduct stores the price in amt and fills the views through pop.
 * The confirm button asks for confirmation and then runs GetAllOrder, which sends the extras, the
 * user id and amt to InsertAppointment. Both tasks share one progress dialog, which each dismisses
 * when it finishes.
 */
package com.evmenex.merokundali.Appointment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_confirm_appoint extends AppCompatActivity {

    TextView mname,mcontact,mservice,mqn,mmedium,mcharge;
    /**
     * Extras from the form screen under the keys first, last, contact, service, medium, qn and
     * appid. Both tasks and pop read them, so they must be set before either task runs.
     */
    Bundle bb;
    ProgressDialog progressDialog;
    /**
     * Set only by a successful GetProduct and sent by GetAllOrder. If the price lookup failed or
     * never ran, the submission sends an empty string.
     */
    String amt="";
    /**
     * Falls back to an empty string when no "userID" is stored in the preferences.
     */
    String UID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_appointment);


        Toolbar tbb = findViewById(R.id.toolbar);
        tbb.setTitle("Confirm Appointment");
        tbb.setNavigationIcon(R.drawable.wback);
        tbb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog=new ProgressDialog(this);
        SharedPreferences pref =getSharedPreferences("user_profile", MODE_PRIVATE);
        UID=pref.getString("userID","");
        bb=getIntent().getExtras();

        mname=findViewById(R.id.tv_name);
        mcontact=findViewById(R.id.tv_contact);
        mservice=findViewById(R.id.tv_service);
        mqn=findViewById(R.id.tv_qn);
        mmedium=findViewById(R.id.tv_medium);
        mcharge=findViewById(R.id.tv_price);

        // The summary views are filled only after a successful price lookup, so when offline they
        // stay empty apart from the toast.
        if (CheckNetwork.isConnected(Activity_confirm_appoint.this)){
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            // The user can dismiss the dialog, but the running task is not cancelled by that.
            progressDialog.setCancelable(true);
            new GetProduct().execute();
        }else{
            Toast.makeText(Activity_confirm_appoint.this,"No Internet Connection !!",Toast.LENGTH_SHORT).show();
        }


        // Submission always goes through a yes/no dialog, and the connection is checked again at
        // the moment of submission.
        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_confirm_appoint.this);
                builder.setMessage("Are you sure want to confirm appointment ?");

                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        if (CheckNetwork.isConnected(Activity_confirm_appoint.this)){
                            progressDialog.show();
                            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            progressDialog.setContentView(R.layout.custom_progressdialog);
                            progressDialog.setCancelable(true);
                            new GetAllOrder().execute();
                        }else{
                            Toast.makeText(Activity_confirm_appoint.this,"No Internet Connection !!",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * Posts the appointment to the InsertAppointment SOAP method. The response's first property
     * carries STATUS_CODE and MESSAGE.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL= AppUrl.main_url;
        private final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = "WebServices/InsertAppointment";
        private final String METHOD_NAME_Authentication = "InsertAppointment";
        HttpTransportSE androidHttpTransport;


        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // The form's "qn" text is sent under the name "comment", and the looked-up price is
            // sent as "amt".
            request.addProperty("userid",UID);
            request.addProperty("first",bb.getString("first"));
            request.addProperty("last",bb.getString("last"));
            request.addProperty("contact",bb.getString("contact"));
            request.addProperty("service",bb.getString("service"));
            request.addProperty("medium",bb.getString("medium"));
            request.addProperty("comment",bb.getString("qn"));
            request.addProperty("amt",amt);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Tells ksoap2 to serialize the request in the style expected by .NET web services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            // Any transport or parsing exception is printed and turned into a null result, which
            // onPostExecute reports as a "NULL" toast.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject)envelope.getResponse();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {
                if(result!=null) {
                    SoapObject child = (SoapObject) result.getProperty(0);
                    // A status of "0" means success. Any other value shows the server's MESSAGE
                    // text instead.
                    if (child.getProperty("STATUS_CODE").toString().equals("0")) {
                        Intent e = new Intent(Activity_confirm_appoint.this,Activity_appointment_success.class);
                        // CLEAR_TOP together with NEW_TASK and the finish() below remove this
                        // screen from the back stack once the booking is accepted.
                        e.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        e.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(e);
                        finish();
                        progressDialog.dismiss();
                    } else{
                        progressDialog.dismiss();
                        Toast.makeText(Activity_confirm_appoint.this, child.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } else{
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_appoint.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            }  catch (Exception e) {
                if(getApplicationContext()!=null){
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_appoint.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Asks the getAppointPrice SOAP method for the price of the chosen service and medium.
     * Property 0 of the response holds the status, and property 1 holds a list of entries that
     * each have a Price.
     */
    public class GetProduct extends AsyncTask<String, Void, SoapObject> {
        private final String URL= AppUrl.main_url;
        private final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = "WebServices/getAppointPrice";
        private final String METHOD_NAME_Authentication = "getAppointPrice";
        HttpTransportSE androidHttpTransport;


        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // serID is the spinner position that the form screen passed as "appid", not a service
            // name.
            request.addProperty("serID",bb.getString("appid"));
            request.addProperty("type",bb.getString("medium"));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject)envelope.getResponse();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {
                if(result!=null) {
                    SoapObject child = (SoapObject) result.getProperty(0);
                    if (child.getProperty("STATUS_CODE").toString().equals("0")) {
                        String price="";
                        SoapObject ic = (SoapObject)result.getProperty(1);
                        // Each pass overwrites price, so only the last entry counts. With entries
                        // 500 and 700 the result is "700", and with an empty list it stays "".
                        for(int i = 0 ; i < ic.getPropertyCount() ; i++) {
                            SoapObject pii = (SoapObject) ic.getProperty(i);
                            // ksoap2 renders an empty element as "anyType{}", so a missing price
                            // is shown as "-".
                            if (pii.getProperty("Price").toString().equals("anyType{}")) {
                                price="-";
                            } else {
                                price=pii.getProperty("Price").toString();
                            }
                        }


                        // The views are touched only after this context check.
                        if (getApplicationContext() != null) {
                            findViewById(R.id.ly).setVisibility(View.VISIBLE);
                            // Storing the price here is what gives GetAllOrder its "amt" value.
                            amt=price;
                            mcharge.setText("Rs "+price);
                            pop();
                            progressDialog.dismiss();
                        }
                    } else{
                        progressDialog.dismiss();
                        Toast.makeText(Activity_confirm_appoint.this, "Error occured.", Toast.LENGTH_SHORT).show();
                    }
                } else{
                    // A null result, from a network or parse failure, only hides the dialog, with
                    // no message.
                    progressDialog.dismiss();
                }
            }  catch (Exception e) {
                if(getApplicationContext()!=null){
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_appoint.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Copies the extras into the summary views. It is called only after a successful price lookup.
     */
    void pop(){
        String name = bb.getString("first") + " " + bb.getString("last");
        mname.setText(name);
        mcontact.setText(bb.getString("contact"));
        mservice.setText(bb.getString("service"));
        mqn.setText(bb.getString("qn"));
        String medium;
        // The form encodes medium as "1" for online and "0" for offline, so any value other than
        // "1" is shown as a visit.
        if (bb.getString("medium").equals("1"))
            medium = "Phone Call/Viber/Whatsapp";
        else
            medium = "Visit";
        mmedium.setText(medium);

        Log.i("fdsfsd",bb.getString("medium")+","+bb.getString("appid"));
    }
}
