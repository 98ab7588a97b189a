/*
 * Shows one stored birth-chart order: on start it reads the order ID and display values passed in
 * the launching intent, takes the user ID from the "user_profile" preferences, and, when a network
 * is available, runs a background SOAP call to getChinaOrderDetail. When the call returns, the
 * result is checked for a "0" status code, the detail rows are copied into the labels, and the
 * progress dialog is dismissed on every branch. The labels and the progress dialog are activity
 * fields that the inner task writes directly, so the task depends on onCreate having set them
 * first.
 */
package com.evmenex.merokundali.China_order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

/**
 * Read-only detail screen; there is no input, and the layout section is made visible only after a
 * successful response.
 */
public class Activity_china_detail extends AppCompatActivity {
    ProgressDialog progressDialog;
    String chinID="";
    Bundle extras;
    /**
     * Labels filled by the task's onPostExecute; the task uses names like mname and del_adress for
     * its own locals, so it reaches these fields through Activity_china_detail.this.
     */
    TextView mname,mdob,madress,mfname,mmname,mprice,del_adress,del_country,del_price;
    /**
     * User ID sent with the request; it is an empty string when no "userID" is stored.
     */
    String uid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_china_detail);

        progressDialog = new ProgressDialog(this);
        // The intent extras supply "chinid", "name", "date" and "status"; the task reads them
        // again later, so the same Bundle is kept as a field.
        extras = getIntent().getExtras();
        chinID=extras.getString("chinid");
        mname=findViewById(R.id.tv_name);
        mdob=findViewById(R.id.tv_dob);
        madress=findViewById(R.id.tv_adress);
        mfname=findViewById(R.id.tv_fname);
        mmname=findViewById(R.id.tv_mname);
        mprice=findViewById(R.id.tot);
        del_adress=findViewById(R.id.et_addr);
        del_country=findViewById(R.id.et_count);
        del_price=findViewById(R.id.et_chrge_del);

        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString("name"));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences prefs=getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // Reads the same preference file and key that the confirm screen uses, so both screens act
        // for the same stored user.
        uid=prefs.getString("userID","");

        // When offline, no request is made and no message is shown, so the screen stays as
        // inflated.
        if(CheckNetwork.isConnected(Activity_china_detail.this)){
            progressDialog.show();
            // The custom layout and the transparent background are applied after show(), which is
            // when the dialog's window has been created.
            progressDialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);

            new api_china_detail().execute();
        }
    }

    /**
     * Performs the network call in doInBackground off the UI thread and updates views in
     * onPostExecute on the UI thread; any failure of the call returns null instead of throwing.
     */
    public class api_china_detail extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String METHOD_NAME_Authentication = "getChinaOrderDetail";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/"+ METHOD_NAME_Authentication;
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // Sends the stored user ID and the order ID from the extras as the two request
            // properties.
            request.addProperty("userid", uid);
            request.addProperty("chinaID", extras.getString("chinid"));


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
            // The dotNet flag makes ksoap2 encode the request in the form that .NET-style SOAP
            // services expect; the SOAP action is namespace + "/" + method name, for example
            // WebServices/getChinaOrderDetail.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The response is expected to be a complex object; a plain-value response would
                // fail the cast and fall into the catch, giving null.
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
                    // Property 0 of the response carries STATUS_CODE and MESSAGE; property 1
                    // carries the detail rows.
                    SoapObject getStatus=(SoapObject) result.getProperty(0);
                    status_code = getStatus.getProperty("STATUS_CODE").toString();

                    // Only the string "0" counts as success; any other code shows the server's
                    // MESSAGE text.
                    if(status_code.equals("0")){
                        SoapObject getresult = null;

                        String time = "";
                        String adress = "";
                        String district = "";
                        String fname = "";
                        String mname = "";
                        String delCharge = "";
                        String Price = "";
                        String del_adress = "";
                        String del_country = "";
                        getresult=(SoapObject) result.getProperty(1);
                        // Each row overwrites the same locals, so when property 1 holds several
                        // rows the last one is shown; with no rows all values stay empty strings.
                        for (int i = 0;i<getresult.getPropertyCount();i++) {
                            SoapObject resultSOAP = (SoapObject) getresult.getProperty(i);

                            time = resultSOAP.getProperty("time").toString();
                            // A value that prints as anyType{} is treated as empty and shown as
                            // "-" so the label is not blank.
                            if(time.equals("anyType{}")){
                                time="-";
                            }else {
                                time=resultSOAP.getProperty("time").toString();
                            }

                            adress = resultSOAP.getProperty("adress").toString();
                            if(adress.equals("anyType{}")){
                                adress="-";
                            }else {
                                adress=resultSOAP.getProperty("adress").toString();
                            }
                            district = resultSOAP.getProperty("district").toString();
                            if(district.equals("anyType{}")){
                                district="-";
                            }else {
                                district=resultSOAP.getProperty("district").toString();
                            }
                            fname = resultSOAP.getProperty("fname").toString();
                            if(fname.equals("anyType{}")){
                                fname="-";
                            }else {
                                fname=resultSOAP.getProperty("fname").toString();
                            }
                            mname = resultSOAP.getProperty("mname").toString();
                            if(mname.equals("anyType{}")){
                                mname="-";
                            }else {
                                mname=resultSOAP.getProperty("mname").toString();
                            }
                            delCharge = resultSOAP.getProperty("delCharge").toString();
                            if(delCharge.equals("anyType{}")){
                                // The two money fields fall back to an empty string instead of
                                // "-", so a missing price leaves its label blank.
                                delCharge="";
                            }else {
                                delCharge=resultSOAP.getProperty("delCharge").toString();
                            }
                            Price = resultSOAP.getProperty("Price").toString();
                            if(Price.equals("anyType{}")){
                                Price="";
                            }else {
                                Price=resultSOAP.getProperty("Price").toString();
                            }
                            del_adress = resultSOAP.getProperty("del_adress").toString();
                            if(del_adress.equals("anyType{}")){
                                del_adress="-";
                            }else {
                                del_adress=resultSOAP.getProperty("del_adress").toString();
                            }
                            del_country = resultSOAP.getProperty("del_country").toString();
                            if(del_country.equals("anyType{}")){
                                del_country="-";
                            }else {
                                del_country=resultSOAP.getProperty("del_country").toString();
                            }

                        }
                        findViewById(R.id.layout).setVisibility(View.VISIBLE);
                        Activity_china_detail.this.mname.setText(extras.getString("name"));
                        // Joins the date from the extras with the time from the response, for
                        // example "2075-01-10" and "06:30" give "2075-01-10,06:30".
                        mdob.setText(extras.getString("date")+","+time);
                        madress.setText(adress+","+district);
                        mfname.setText(fname);
                        mmname.setText(mname);
                        mprice.setText(Price);
                        Activity_china_detail.this.del_adress.setText(del_adress);
                        Activity_china_detail.this.del_country.setText(del_country);
                        // The delivery charge is shown only for status "1"; status "0", the value
                        // the confirm screen sends for new orders, shows a notice instead, and any
                        // other status clears the label.
                        if(extras.getString("status").equals("0")){
                            del_price.setText("Will be Informed during confirmation");
                        }
                        else if(extras.getString("status").equals("1")){
                            del_price.setText(delCharge);
                        }else {
                            del_price.setText("");
                        }
                        progressDialog.dismiss();
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(Activity_china_detail.this, getStatus.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    progressDialog.dismiss();
                    Toast.makeText(Activity_china_detail.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_china_detail.this, "fail+2", Toast.LENGTH_SHORT).show();
                    Toast.makeText(Activity_china_detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
