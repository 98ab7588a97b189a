/*
 * Shows the birth details passed in the intent, fills the delivery contact, address and country
 * from the "user_profile" preferences, and fetches the current price with a getPrice SOAP call.
 * Confirming needs all four values to be non-empty; it then asks for a yes/no answer, copies the
 * shown delivery values and price into fields, and sends InsertChinaOrder in the background. On
 * success it opens the order success screen and finishes. The delivery info is reloaded in
 * onResume, so edits made in the profile screen opened by the change button show up on return.
 */
package com.evmenex.merokundali.China_order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_update_profile;
import com.evmenex.merokundali.Shop.Activity_order_success;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_confirm_china extends AppCompatActivity {
    TextView name,dob,adress,del_cont,del_addr,del_count,fname,mname,mprice;
    ProgressDialog progressDialog;
    Bundle extras;
    /**
     * The tv_* fields and price are what the order request sends; number, vadress and countv
     * mirror the stored preferences and gate the confirm button.
     */
    String uid="",tv_cont="",tv_addr="",tv_count="",price="",number="",vadress="",countv="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_china);
        extras = getIntent().getExtras();
        name=findViewById(R.id.tv_name);
        dob=findViewById(R.id.tv_dob);
        adress=findViewById(R.id.tv_adress);
        del_cont=findViewById(R.id.et_numer);
        del_addr=findViewById(R.id.et_addr);
        del_count=findViewById(R.id.et_count);
        fname=findViewById(R.id.tv_fname);
        mname=findViewById(R.id.tv_mname);
        mprice=findViewById(R.id.tot);

        progressDialog = new ProgressDialog(this);

        SharedPreferences prefs=getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        uid=prefs.getString("userID","");

        // The labels use the extras "dob" and "time", but the request sends the separate extras
        // "endob" and "entime".
        if(extras!=null){
            name.setText(extras.getString("first") + " " + extras.getString("last"));
            dob.setText(extras.getString("dob")+","+extras.getString("time"));
            adress.setText(extras.getString("adress")+","+extras.getString("district"));
            fname.setText(extras.getString("fname"));
            mname.setText(extras.getString("mname"));
        }
        // Called here and again in onResume; the onResume call also runs right after onCreate, so
        // the values are loaded twice at start.
        pop_del_info();

        findViewById(R.id.et_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile editor; the changes reach this screen through pop_del_info in
                // onResume.
                startActivity(new Intent(Activity_confirm_china.this, Activity_update_profile.class));
            }
        });

        // The price request runs only when online; otherwise price stays empty, and the confirm
        // button then refuses with the delivery-info toast.
        if(CheckNetwork.isConnected(Activity_confirm_china.this)){
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetProduct().execute();
        }else {
            Toast.makeText(this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
        }

        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // price becomes non-empty only after getPrice succeeds; a missing server value
                // gives "-", which still passes this check.
                if (!number.isEmpty() && !vadress.isEmpty() && !countv.isEmpty() && !price.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Activity_confirm_china.this);
                    builder.setMessage("Are you sure want to confirm order ?");
                    builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CheckNetwork.isConnected(Activity_confirm_china.this)) {
                                progressDialog.show();
                                progressDialog.getWindow().setBackgroundDrawableResource(
                                        R.color.transparent);
                                progressDialog.setContentView(R.layout.custom_progressdialog);
                                progressDialog.setCancelable(true);
                                // The values are read from the labels at the moment of
                                // confirmation; the check above makes sure they show the stored
                                // values and not the red "Required" text.
                                tv_addr = del_addr.getText().toString();
                                tv_cont = del_cont.getText().toString();
                                tv_count = del_count.getText().toString();
                                // Re-reading the price from the label takes the "Rs " prefix that
                                // GetProduct added, so a price of 500 is sent as "Rs 500".
                                price = mprice.getText().toString();
                                new api_order_china().execute();
                            } else {
                                Toast.makeText(Activity_confirm_china.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(Activity_confirm_china.this, "Please complete your delivery information.", Toast.LENGTH_SHORT).show();
                }
            }
        });
}
    /**
     * Loads the three delivery values from preferences into fields and labels, showing a red
     * "Required" for each empty one.
     */
    void pop_del_info() {
        SharedPreferences prefs = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        number = prefs.getString("cnumber", "");
        vadress = prefs.getString("cadress", "");
        // Country falls back to "Nepal", so it is empty only if an empty string is stored.
        countv = prefs.getString("country", "Nepal");
        if (!number.isEmpty()) {
            del_cont.setText(number);
        } else {
            del_cont.setText(Html.fromHtml("<font color=\"red\">" + "Required" + "</font>"));
        }
        if (!vadress.isEmpty()) {
            del_addr.setText(vadress);
        } else {
            del_addr.setText(Html.fromHtml("<font color=\"red\">" + "Required" + "</font>"));
        }
        if (!countv.isEmpty()) {
            del_count.setText(countv);
        } else {
            del_count.setText(Html.fromHtml("<font color=\"red\">" + "Required" + "</font>"));
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        pop_del_info();
    }

    @Override
    protected void onDestroy() {
        // Closes the spinner with its window; a task finishing later then dismisses nothing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sends the order; the birth details come from the extras, the delivery values and price from
     * the fields set in the confirm dialog, and the request must be started only after those
     * fields are filled.
     */
    public class api_order_china extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String METHOD_NAME_Authentication = "InsertChinaOrder";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/"+ METHOD_NAME_Authentication;
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userid", uid);
            request.addProperty("first", extras.getString("first"));
            request.addProperty("last", extras.getString("last"));
            request.addProperty("dob", extras.getString("endob"));
            request.addProperty("time", extras.getString("entime"));
            request.addProperty("adress", extras.getString("adress"));
            request.addProperty("district", extras.getString("district"));
            request.addProperty("fname", extras.getString("fname"));
            request.addProperty("mname", extras.getString("mname"));
            // A new order is always sent with status "0" and an "ans" of "-".
            request.addProperty("status", "0");
            request.addProperty("del_adress", tv_addr);
            request.addProperty("del_country", tv_count);
            request.addProperty("del_contact", tv_cont);
            request.addProperty("price", price);
            request.addProperty("ans", "-");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();

                return response;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(SoapObject result){
            super.onPostExecute(result);

            try{
                if (result != null) {

                    String status_code="";
                    SoapObject getStatus=(SoapObject) result.getProperty(0);
                    status_code = getStatus.getProperty("STATUS_CODE").toString();

                    // On success the screen closes, so the user cannot submit the same order twice
                    // from it.
                    if(status_code.equals("0")){
                        progressDialog.dismiss();
                        Intent intent = new Intent(Activity_confirm_china.this, Activity_order_success.class);
                        // CLEAR_TOP removes activities above an existing success screen in the
                        // back stack, and NEW_TASK starts it as a new task if needed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(Activity_confirm_china.this, getStatus.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A null result from a network or parse failure: the order was not placed.
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_china.this, "Error occured.", Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_china.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the current order price and stores it in both the price field and the label, which
     * enables the confirm check.
     */
    public class GetProduct extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String METHOD_NAME_Authentication = "getPrice";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/"+ METHOD_NAME_Authentication;
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            // The request has no properties; only the method name is sent.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();

                return response;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(SoapObject result){
            super.onPostExecute(result);
            try{
                if (result != null) {

                    String status_code="";
                    SoapObject getStatus=(SoapObject) result.getProperty(0);
                    status_code = getStatus.getProperty("STATUS_CODE").toString();

                    if(status_code.equals("0")){

                        String  Price = "";
                        SoapObject getresult =null;
                        getresult=(SoapObject) result.getProperty(1);
                        // Rows overwrite Price in turn, so the last row's value is used; with no
                        // rows the label shows "Rs " and price stays empty.
                        for (int i = 0;i<getresult.getPropertyCount();i++) {
                            SoapObject resultSOAP = (SoapObject) getresult.getProperty(i);

                            Price = resultSOAP.getProperty("Price").toString();
                            if(Price.equals("anyType{}")){
                                Price="-";
                            }else {
                                Price=resultSOAP.getProperty("Price").toString();
                            }
                        }

                        // Only the price update is guarded here; the dialog is dismissed on every
                        // branch, and the label shows the amount with an "Rs " prefix, for example
                        // "Rs 500".
                        if (getApplicationContext() != null) {
                            price=Price;
                            mprice.setText("Rs "+Price);
                            progressDialog.dismiss();
                        }
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(Activity_confirm_china.this, "Error occured.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A failed price request closes the dialog without a message, and price stays
                    // empty.
                    progressDialog.dismiss();
                }
            }catch(Exception e){
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_china.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
