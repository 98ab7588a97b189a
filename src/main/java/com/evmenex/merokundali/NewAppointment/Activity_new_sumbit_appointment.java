/*
 * Shows a booking form for one service, whose details come from the launching intent's extras and
 * whose user name and ID come from the "user_profile" shared preferences. The Book button checks
 * the name and contact number before anything is sent. If the checks pass and the device is
 * online, an InsertNewAppointment SOAP request runs in the background while a progress dialog
 * shows. A STATUS_CODE of "0" opens the success screen and closes this form; any other outcome
 * dismisses the dialog and shows a toast.
 */
package com.evmenex.merokundali.NewAppointment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Appointment.Activity_appointment_success;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_new_sumbit_appointment extends AppCompatActivity {
    /**
     * The intent extras, expected to carry ser_id, ser_name, ser_amount, ser_amount_org,
     * ser_discount, ser_app_id and ser_by; both the summary and the request read from them.
     */
    Bundle bb;
    TextInputLayout tl_name, tl_num;
    AutoCompleteTextView et_name, et_num, et_comment;
    TextView tv_appointer, tv_dis_price, tv_org_price, tv_service, tv_dis, tv_appoint_date;
    /**
     * Stays "" when the stored profile has no userID, and is sent as-is.
     */
    String UID = "";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_sumbit_appointment);
        progressDialog = new ProgressDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bb = getIntent().getExtras();
        et_name = findViewById(R.id.et_name);
        et_num = findViewById(R.id.num);
        tl_name = findViewById(R.id.sdsadsad);
        tl_num = findViewById(R.id.sds);
        tv_dis_price = findViewById(R.id.tv_dis_price);
        tv_org_price = findViewById(R.id.tv_org_price);
        tv_service = findViewById(R.id.tv_service);
        tv_dis = findViewById(R.id.tv_dis);
        tv_appoint_date = findViewById(R.id.tv_date);
        tv_appointer = findViewById(R.id.tv_appointer);
        et_comment = findViewById(R.id.comment);
        // Focus first moves to a neutral view and then to the number field, so the keyboard target
        // is the contact field rather than the prefilled name.
        findViewById(R.id.cd_fouc).requestFocus();
        SharedPreferences profme = getSharedPreferences("user_profile", MODE_PRIVATE);
        // Falls back to "-" when no name is stored, so the required-name check passes with that
        // placeholder unless the user clears it.
        String name = profme.getString("fullname", "-");
        UID = profme.getString("userID", "");
        et_name.setText(name);
        et_num.requestFocus();
        tv_dis_price.setText("Rs " + bb.getString("ser_amount"));
        tv_org_price.setText("Rs " + bb.getString("ser_amount_org"));
        // Adds strike-through to the original price while keeping the view's existing paint flags.
        tv_org_price.setPaintFlags(tv_org_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_service.setText(bb.getString("ser_name"));
        tv_dis.setText(bb.getString("ser_discount") + "% Off");
        tv_appointer.setText(bb.getString("ser_by"));
        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, showing its error and
                // focusing that field: empty name, then empty number, then an invalid number.
                if (et_name.getText().toString().isEmpty()) {
                    tl_name.setError("Required.");
                    et_name.requestFocus();
                } else if (et_num.getText().toString().isEmpty()) {
                    tl_num.setError("Required.");
                    et_num.requestFocus();
                } else if (!isValidMobile(et_num.getText().toString())) {
                    tl_num.setError("Invalid Contact Number.");
                    et_num.requestFocus();
                } else {
                    if (CheckNetwork.isConnected(Activity_new_sumbit_appointment.this)) {
                        // The dialog is shown before setContentView, so the custom layout replaces
                        // the content the dialog installs when it is first shown.
                        progressDialog.show();
                        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        progressDialog.setContentView(R.layout.custom_progressdialog);
                        // Cancelling the dialog only hides it; the request already started keeps
                        // running.
                        progressDialog.setCancelable(true);
                        new GetAllOrder().execute();
                    } else {
                        Toast.makeText(Activity_new_sumbit_appointment.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears the field's error message, and onTextChanged then turns the
                // error display off.
                tl_name.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_name.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tl_num.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_num.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns false when the input is made up only of letters or when its length is not 10.
     * Otherwise it returns whether the whole string matches Android's PHONE pattern. For example,
     * "98123" fails on length, while "9812345678" has length 10 and matches.
     */
    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {
            if (phone.length() != 10) {
                check = false;
            } else {
                check = Patterns.PHONE.matcher(phone).matches();
            }
        }
        return check;
    }

    /**
     * Sends the booking; all fields are read from the extras, the profile user ID and the form
     * text at the moment the task runs.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/InsertNewAppointment";
        private final String METHOD_NAME_Authentication = "InsertNewAppointment";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // Property names must match the parameters the InsertNewAppointment service expects;
            // the amounts and discount are sent as the strings received in the extras.
            request.addProperty("serviceID", bb.getString("ser_id"));
            request.addProperty("service", bb.getString("ser_name"));
            request.addProperty("amt_dis", bb.getString("ser_amount"));
            request.addProperty("amt_org", bb.getString("ser_amount_org"));
            request.addProperty("disc", bb.getString("ser_discount"));
            request.addProperty("appointid", bb.getString("ser_app_id"));
            request.addProperty("userid", UID);
            request.addProperty("fullname", et_name.getText().toString());
            request.addProperty("contact", et_num.getText().toString());
            request.addProperty("comment", et_comment.getText().toString());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                // Any failure in the call or in casting the response yields null, which
                // onPostExecute reports as "NULL".
                return (SoapObject) soapEnvelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    // Property 0 of the response is the status object; only STATUS_CODE "0" counts
                    // as a successful booking.
                    SoapObject root = (SoapObject) result.getProperty(0);
                    if (root.getProperty("STATUS_CODE").toString().equals("0")) {
                        Intent i = new Intent(Activity_new_sumbit_appointment.this, Activity_appointment_success.class);
                        // With CLEAR_TOP and NEW_TASK, the success screen opens and this form is
                        // finished, so Back does not return to the submitted form.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        // The server's MESSAGE is shown as-is, and the form stays open with its
                        // input so the user can try again.
                        Toast.makeText(Activity_new_sumbit_appointment.this, root.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_new_sumbit_appointment.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parsing errors, such as a missing STATUS_CODE, dismiss the dialog and show the
                // exception message.
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_new_sumbit_appointment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
