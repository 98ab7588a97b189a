/*
 * Checks a name, an email-or-mobile value and a password when the sign-in button is clicked, then
 * sends them to a SOAP web service through the inner AsyncTask. The click handler copies the three
 * field texts into the activity's name, email and pwd fields before it starts the task, and
 * doInBackground reads those fields, so the copy must come first. onPostExecute dismisses the
 * progress dialog that the click handler showed. On a status code of "0" it opens the login screen
 * with the entered email-or-mobile text and finishes this activity. Each field's text watcher
 * clears its layout's error as soon as the user edits that field.
 */
package com.evmenex.merokundali.Session;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_register_user extends AppCompatActivity {
    Toolbar mtoolbar;
    EditText mname,mnum,mpwd;
    /**
     * Values captured at submit time; eventapi reads them on its background thread, so they stay
     * empty until a submit passes validation.
     */
    String name = "", email = "", pwd = "";
    ProgressDialog progressDialog;
    /**
     * tname, tnum and tpwd wrap mname, mnum and mpwd in that order; errors are set on these
     * wrappers, not on the EditTexts.
     */
    TextInputLayout tname,tnum,tpwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_user);
        mtoolbar=findViewById(R.id.toolbar);
        // One dialog is created here and reused for every submit; each exit path of onPostExecute
        // dismisses it, apart from a caught exception when getApplicationContext() returns null.
        progressDialog = new ProgressDialog(this);
        mname=findViewById(R.id.email);
        mnum=findViewById(R.id.mal);
        mpwd=findViewById(R.id.password);
        tname=findViewById(R.id.sdasd);
        tnum=findViewById(R.id.sdsad);
        tpwd=findViewById(R.id.sdasdd);
        mtoolbar.setNavigationIcon(R.drawable.bback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the view with id bg closes the screen the same way the toolbar's back icon does.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure, so only one field shows
                // an error at a time; the isEmpty tests use the raw text, so whitespace-only input
                // passes them.
                if (mname.getText().toString().isEmpty()) {
                   tname.setError("Required.");
                    mname.requestFocus();
                } else if (mnum.getText().toString().isEmpty()) {
                    tnum.setError("Required.");
                    mnum.requestFocus();
                } else if (mpwd.getText().toString().isEmpty()) {
                    tpwd.setError("Required.");
                    mpwd.requestFocus();
                } else if (!isValidMail(mnum.getText().toString()) && !isValidMobile(mnum.getText().toString())) {
                    tnum.setError("Invalid Email or Number.");
                    mnum.requestFocus();
                }else {
                    // Connectivity is checked only at submit; when offline, the toast is shown,
                    // the fields are not copied and no request is sent.
                    if (CheckNetwork.isConnected(Activity_register_user.this)) {
                        name = mname.getText().toString();
                        email = mnum.getText().toString();
                        pwd = mpwd.getText().toString();
                        progressDialog.show();
                        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        // Set after show(), because show() runs the ProgressDialog's onCreate,
                        // which installs its own layout; setting the content view afterwards
                        // replaces that layout with the custom one.
                        progressDialog.setContentView(R.layout.custom_progressdialog);
                        // A cancelled dialog does not stop the task, so onPostExecute can still
                        // show a toast or open the login screen afterwards.
                        progressDialog.setCancelable(true);
                        // A new instance is needed for each submit, because an AsyncTask instance
                        // can be executed only once.
                        new eventapi().execute();
                    } else {
                        Toast.makeText(Activity_register_user.this, "No Internet Connection !!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Clearing the text and then disabling the error removes both the message and the space
        // reserved for it, on every edit to the field.
        mname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tname.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tpwd.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tpwd.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mnum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tnum.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tnum.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }
    private boolean isValidMail(String email) {
        boolean check;
        Pattern p;
        Matcher m;
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        p = Pattern.compile(EMAIL_STRING);
        m = p.matcher(email);
        check = m.matches();
        return check;
    }

    // A mobile number is 10 characters, not purely letters, and matches the phone pattern
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (Pattern.matches("[a-zA-Z]+", phone)) {
            return false;
        } else {
            // The length test counts characters, not digits, so "+9779812345678" is rejected here
            // before Patterns.PHONE is ever consulted.
            if (phone.length() == 10) {
                check = Patterns.PHONE.matcher(phone).matches();
            } else {
                check = false;
            }
        }
        return check;
    }
    /**
     * execute() is called with no arguments; the request is built from the activity's name, email
     * and pwd fields, and a null result stands for any failed call.
     */
    public class eventapi extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/InsertTest";
        /**
         * The SOAP action is the namespace, a slash and the method name.
         */
        private final String METHOD_NAME_Authentication = "InsertTest";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // The entered name, the email-or-mobile text and the password go out under the
            // property names bname, bcat and bperson; utype "0" and iallow "1" are sent unchanged
            // on every request.
            Request.addProperty("bname", name);
            Request.addProperty("bcat", email);
            Request.addProperty("bperson", pwd);
            Request.addProperty("utype", "0");
            Request.addProperty("iallow", "1");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 serialize the request in the form it uses for .NET web services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // Any exception here, including a ClassCastException when the response is a
                // primitive rather than a SoapObject, is caught below, and null is returned.
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(SoapObject s) {
            super.onPostExecute(s);
            try {
                if (s != null) {
                    // Property 0 of the response must be a status object carrying STATUS_CODE and
                    // MESSAGE; if it is missing or of another type, the outer catch shows the
                    // exception message.
                    SoapObject status_obj = (SoapObject) s.getProperty(0);
                    String code = status_obj.getProperty("STATUS_CODE").toString();
                    if (code.equals("0")) {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_register_user.this, "User registered successfully.", Toast.LENGTH_SHORT).show();
                        Intent i=new Intent(Activity_register_user.this,Activity_login_user.class);
                        // The login screen receives the text read from mnum at this moment under
                        // the key "idd".
                        i.putExtra("idd",mnum.getText().toString());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_register_user.this, status_obj.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Null result: the call failed, so the dialog is dismissed and "NULL" is shown.
                    progressDialog.dismiss();
                    Toast.makeText(Activity_register_user.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // The dialog is dismissed and the toast shown only when getApplicationContext()
                // returns non-null.
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_register_user.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
