/*
 * Lets a signed-in user change their password through a SOAP Changepassword call. The submit
 * button validates both fields and checks connectivity. It then copies the entries into the outer
 * fields and starts the inner eventapi task. That task sends those values with the user id loaded
 * from the user_profile preferences, off the main thread. onPostExecute turns the returned status
 * code into a toast or a field error and dismisses the progress dialog shown at submit. Text
 * watchers clear a field's error as soon as it is edited.
 */
package com.evmenex.merokundali.Session;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_change extends AppCompatActivity {

    EditText mold,mnew;
    TextInputLayout tnew,told;
    /**
     * Filled from the "username" preference that Activity_login_user writes after a successful
     * login; it stays "" when that key is absent.
     */
    String userid="";
    /**
     * Snapshot of the field text taken at submit time; eventapi reads these on its background
     * thread rather than touching the views.
     */
    String oldpwd="",newpwd="";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_change);

        // Created once and reused for every submit.
        progressDialog=new ProgressDialog(this);

        Toolbar mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setTitle("Change Password");
        mtoolbar.setNavigationIcon(R.drawable.wback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mold=findViewById(R.id.bdetail);
        mnew=findViewById(R.id.et_dm);

        told=findViewById(R.id.sdasd);
        tnew=findViewById(R.id.depohelp);

        SharedPreferences pref = getSharedPreferences("user_profile", MODE_PRIVATE);
        userid=pref.getString("username","");

        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and the first failure stops the rest, so with both fields
                // empty only the old-password error shows.
                if(mold.getText().toString().isEmpty()){
                    mold.requestFocus();
                    told.setError("Required.");
                }else if(mnew.getText().toString().isEmpty()){
                    mnew.requestFocus();
                    tnew.setError("Required.");
                }else if(mnew.getText().toString().length()<6){
                    mnew.requestFocus();
                    tnew.setError("Password of should be more than 6.");
                }else if(CheckNetwork.isConnected(Activity_change.this)){
                    progressDialog.show();
                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // The layout is set after show() so it replaces the dialog's own content;
                    // cancelable lets Back close the dialog, but nothing cancels the running task.
                    progressDialog.setContentView(R.layout.custom_progressdialog);
                    progressDialog.setCancelable(true);
                    // Copied before execute() so the background task sees exactly what was
                    // submitted.
                    oldpwd=mold.getText().toString();
                    newpwd=mnew.getText().toString();
                    new eventapi().execute();
                }else {
                    Toast.makeText(Activity_change.this, "No Internet Connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // On each edit the error text is cleared and then error display is turned off,
                // which also removes the space reserved for the message.
                told.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                told.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mnew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tnew.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tnew.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A non-static inner class, so it reads the activity's userid, oldpwd and newpwd and updates
     * its views from onPostExecute.
     */
    public class eventapi extends AsyncTask<String, Void, SoapObject> {

        HttpTransportSE androidHttpTransport;

        private static final String NAMESPACE = "WebServices";

        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication ="WebServices/Changepassword";
        private final String METHOD_NAME_Authentication = "Changepassword";

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request=new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            request.addProperty("userid",userid);
            request.addProperty("oldpassword",oldpwd);
            request.addProperty("newpassword",newpwd);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the style .NET SOAP services expect; the envelope
            // is SOAP 1.1.
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport=new HttpTransportSE(URL);
            androidHttpTransport.debug=true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);

                // A response that is not a SoapObject throws ClassCastException here, which the
                // catch below turns into null.
                return (SoapObject) envelope.getResponse();

            } catch (Exception e) {
                // Any failure (network, SOAP fault or cast) yields null, which onPostExecute
                // handles by just dismissing the dialog.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                if (response != null) {
                    // The first child holds the status. STATUS_CODE is compared as text, so "0"
                    // means success and "02" means a wrong old password. Codes such as "2" or "00"
                    // fall to the generic branch.
                    SoapObject status_obj = (SoapObject) response.getProperty(0);

                    if (status_obj.getProperty("STATUS_CODE").toString().equals("0")) {
                        Toast.makeText(Activity_change.this, "Password changed succesfully.", Toast.LENGTH_SHORT).show();
                        // After success both fields are emptied and focus returns to the
                        // old-password field.
                        mold.requestFocus();
                        mold.setText("");
                        mnew.setText("");
                        progressDialog.dismiss();
                    }  else if (status_obj.getProperty("STATUS_CODE").toString().equals("02")) {
                        told.setError("Old password incorrect.");
                        mold.requestFocus();
                        progressDialog.dismiss();
                    } else{
                        progressDialog.dismiss();
                        Toast.makeText(Activity_change.this, "Invalid Password !!", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A failed call closes the dialog without any message.
                    progressDialog.dismiss();
                }

            } catch (Exception e) {
                // Reached when reading the response throws, for example when property 0 is not a
                // SoapObject; the exception message is shown as a toast.
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
