/*
 * Signs a user in through a SOAP TestLogin call. On success it stores the returned profile and a
 * logged-in flag in shared preferences, then opens MainActivity. onCreate may prefill the username
 * from an intent extra and wires the sign-in button, a register button and two error-clearing text
 * watchers. Sign-in validates the fields, checks connectivity, copies them into name and pwd, then
 * starts loginApi. loginApi sends name, password and a Firebase instance token off the main
 * thread, and onPostExecute branches on the returned status code. The "username" it saves in
 * user_profile is what Activity_change later sends as the user id.
 */
package com.evmenex.merokundali.Session;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.google.firebase.iid.FirebaseInstanceId;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_login_user extends AppCompatActivity {

    ProgressDialog progressDialog;
    EditText mname,mpwd;
    TextInputLayout tname,tpwd;
    /**
     * Snapshot of the two fields taken at submit time and read by loginApi on its background
     * thread.
     */
    String name="",pwd="";
    /**
     * Null when the activity was started without extras.
     */
    Bundle extrasBundle;
    Toolbar mtoolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_user);


        // The returned token is discarded here; loginApi reads it again when it builds the
        // request.
        FirebaseInstanceId.getInstance().getToken();

        progressDialog=new ProgressDialog(this);

        mname=findViewById(R.id.email);
        mpwd=findViewById(R.id.password);

        tname=findViewById(R.id.sds);
        tpwd=findViewById(R.id.sdasd);

        extrasBundle=getIntent().getExtras();

        // When the starting intent carries extras, the "idd" string prefills the username field.
        if(extrasBundle!=null){
            mname.setText(extrasBundle.getString("idd"));
        }

        mtoolbar=findViewById(R.id.toolbar);
        mtoolbar.setNavigationIcon(R.drawable.bback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure; unlike the change-password
                // screen there is no length rule here.
                if(mname.getText().toString().isEmpty()){
                    tname.setError("Required.");
                    mname.requestFocus();
                }else if(mpwd.getText().toString().isEmpty()){
                    tpwd.setError("Required.");
                    mpwd.requestFocus();
                }else if(CheckNetwork.isConnected(Activity_login_user.this)){
                    progressDialog.show();
                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // Set after show() so this layout replaces the dialog's default content;
                    // cancelable lets Back close it without stopping the task.
                    progressDialog.setContentView(R.layout.custom_progressdialog);
                    progressDialog.setCancelable(true);
                    // Copied before execute() so the task sends exactly what was submitted.
                    name=mname.getText().toString();
                    pwd=mpwd.getText().toString();

                    new loginApi().execute();
                }else {
                    Toast.makeText(Activity_login_user.this, "No Internet Connection !!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.btn_regi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_login_user.this,Activity_register_user.class));
                // Registration opens on top of this screen with a slide-up animation; this
                // activity is not finished.
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        mname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit clears the error text and then disables error display, removing the
                // reserved message space.
                tname.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tpwd.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tpwd.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Non-static inner class, so it reads name and pwd and can update views, preferences and
     * navigation from onPostExecute.
     */
    public class loginApi extends AsyncTask<String, Void, SoapObject> {

        HttpTransportSE androidHttpTransport;

        private static final String NAMESPACE = "WebServices";

        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication ="WebServices/TestLogin";
        private final String METHOD_NAME_Authentication = "TestLogin";

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request=new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // Credentials go out under the parameter names u and p, the Firebase token under utk.
            request.addProperty("u",name);
            request.addProperty("p",pwd);
            // Fetched on the background thread at send time.
            String token = FirebaseInstanceId.getInstance().getToken();
            request.addProperty("utk",token);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the style .NET SOAP services expect.
            envelope.dotNet=true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport=new HttpTransportSE(URL);
            androidHttpTransport.debug=true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);

                return (SoapObject) envelope.getResponse();

            } catch (Exception e) {
                // Any network, SOAP or cast failure becomes null, handled in onPostExecute.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                if (response != null) {
                    // Property 0 carries the status; on success property 1 carries the user list.
                    SoapObject status_obj = (SoapObject) response.getProperty(0);

                    // STATUS_CODE is compared as text: "0" logs in, "01" reports bad credentials,
                    // and any other code shows the server's MESSAGE.
                    if (status_obj.getProperty("STATUS_CODE").toString().equals("0")) {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_login_user.this, "User Login successfully.", Toast.LENGTH_SHORT).show();

                        SoapObject user_list = (SoapObject) response.getProperty(1);

                        // With an empty user list the loop never runs, so these empty strings are
                        // what get stored.
                        String fname="";
                        String uname="";
                        String userid="";
                        String photo="";
                        String ut="";
                        String con="";
                        String caddress="";
                        String country="";

                        // Each entry overwrites the same variables, so only the last entry's
                        // values are saved.
                        for(int i=0;i<user_list.getPropertyCount();i++){
                            SoapObject user_obj = (SoapObject) user_list.getProperty(i);
                            // An empty element comes back as the text "anyType{}" and is replaced
                            // by a default. fullname, username, userID, photo and utype become
                            // "-", cnumber and cadress become "", and country becomes "Nepal".
                            fname=user_obj.getProperty("fullname").toString().equals("anyType{}") ? "-" :user_obj.getProperty("fullname").toString();
                            uname=user_obj.getProperty("username").toString().equals("anyType{}") ? "-" :user_obj.getProperty("username").toString();
                            userid=user_obj.getProperty("userID").toString().equals("anyType{}") ? "-" :user_obj.getProperty("userID").toString();
                            photo=user_obj.getProperty("photo").toString().equals("anyType{}") ? "-" :user_obj.getProperty("photo").toString();
                            ut=user_obj.getProperty("utype").toString().equals("anyType{}") ? "-" :user_obj.getProperty("utype").toString();
                            con=user_obj.getProperty("cnumber").toString().equals("anyType{}") ? "" :user_obj.getProperty("cnumber").toString();
                            caddress=user_obj.getProperty("cadress").toString().equals("anyType{}") ? "" :user_obj.getProperty("cadress").toString();
                            country=user_obj.getProperty("country").toString().equals("anyType{}") ? "Nepal" :user_obj.getProperty("country").toString();
                        }

                        // The login flag lives in a separate "login_session" file from the profile
                        // values.
                        SharedPreferences pref1 = getSharedPreferences("login_session", MODE_PRIVATE);
                        SharedPreferences.Editor loin_editor = pref1.edit();
                        loin_editor.putBoolean("logined",true);
                        loin_editor.apply();

                        // These user_profile keys are read elsewhere; Activity_change uses
                        // "username" as its user id.
                        SharedPreferences pref = getSharedPreferences("user_profile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("fullname",fname);
                        editor.putString("username",uname);
                        editor.putString("userID",userid);
                        editor.putString("photo",photo);
                        editor.putString("utype",ut);
                        editor.putString("cnumber",con);
                        editor.putString("cadress",caddress);
                        editor.putString("country",country);
                        editor.apply();
                        Intent intent_mian = new Intent(Activity_login_user.this, MainActivity.class);
                        // MainActivity starts in a cleared task, and finish() keeps the login
                        // screen out of the back stack.
                        intent_mian.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent_mian.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent_mian);
                        finish();

                    }else if (status_obj.getProperty("STATUS_CODE").toString().equals("01")) {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_login_user.this, "Username or Password Invalid.Please Try Again.", Toast.LENGTH_SHORT).show();
                    }else{
                        progressDialog.dismiss();
                        // The server's MESSAGE text is shown as-is for codes other than "0" and
                        // "01".
                        Toast.makeText(Activity_login_user.this,status_obj.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A null result means the call failed: the dialog is dismissed and "NULL" is shown.
                    progressDialog.dismiss();
                    Toast.makeText(Activity_login_user.this, "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Reached when parsing throws, for example a failed cast or a missing property;
                // the exception message is shown after the dialog closes.
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_login_user.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
