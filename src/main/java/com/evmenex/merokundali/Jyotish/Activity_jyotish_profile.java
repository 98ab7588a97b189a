/*
 * Shows the profile of one person: name and photo come from the launching intent's extras, and the
 * address, about text, phone number and Facebook link come from a SOAP call keyed by the "pid"
 * extra. onCreate binds the views and asks for CALL_PHONE. If the device is online it shows a
 * progress dialog and starts Get10Jyotish. Its background step sends the request. Its UI-thread
 * step checks the status, fills the views and attaches the appointment, call and Facebook click
 * handlers. The activity and the task share extras, progressDialog and the view fields, so the
 * views must be bound before the task starts.
 */
package com.evmenex.merokundali.Jyotish;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Activity_coming_soon;
import com.evmenex.merokundali.Activity_web_view;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_jyotish_profile extends AppCompatActivity {

    /**
     * Read by both onCreate and the task: "pid" is the lookup key, and "pname" and "pimage" give
     * the shown name and photo URL.
     */
    Bundle extras;
    /**
     * Created here but shown and dismissed by the task; onPostExecute dismisses it on success, on
     * an error status, on a null response and in its catch block.
     */
    ProgressDialog progressDialog;

    TextView nameText, addressText, aboutText;
    CircleImageView profileImage;
    LinearLayout ly_call, ly_fb, ly_appoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_jyotish_profile);

        extras = getIntent().getExtras();
        progressDialog = new ProgressDialog(Activity_jyotish_profile.this);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.wback);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity_jyotish_profile.this.finish();
            }
        });

        nameText = findViewById(R.id.sdasdsa);
        addressText = findViewById(R.id.adress);
        aboutText = findViewById(R.id.tv_p_abt);
        profileImage = findViewById(R.id.img_profile);

        ly_appoint = findViewById(R.id.ly_appoint);
        ly_call = findViewById(R.id.ly_call);
        ly_fb = findViewById(R.id.ly_fb);

        // The permission is asked for up front with request code 0, and the call button checks it
        // again when tapped, so a denial here only shows up later as a "Permission Denied" toast.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0);
        }

        // Get10Jyotish fills the profile and wires its buttons.
        if (CheckNetwork.isConnected(Activity_jyotish_profile.this)) {
            progressDialog.show();
            // The custom layout and transparent background are applied after show(), once the
            // dialog window exists.
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            // When offline nothing is requested and no message is shown, so the screen keeps its
            // inflated layout.
            new Get10Jyotish().execute();
        }

    }//onCreate.


    /**
     * A non-static inner class, so both background and UI steps reach the activity's extras, views
     * and progress dialog directly.
     */
    public class Get10Jyotish extends AsyncTask<String, Void, SoapObject> {

        //HttpTransport_SE
        HttpTransportSE androidHttpTransport;

        //Namespace
        private static final String NAMESPACE = "WebServices";

        //URL
        private final String URL =  AppUrl.main_url;

        /**
         * The SOAP action is the namespace, a slash and the method name, giving
         * "WebServices/getjyotishDetail".
         */
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/getjyotishDetail";

        private final String  METHOD_NAME_Authentication = "getjyotishDetail";

        @Override
        protected SoapObject doInBackground(String... strings) {

            SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            // If the intent has no "pid" extra, getString returns null and that null is sent as
            // JID.
            soapObject.addProperty("JID", extras.getString("pid"));

            // dotNet makes the request match what a
            // .NET web service expects.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(soapObject);

            androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, the transport keeps the raw request and response dumps for
            // inspection.
            androidHttpTransport.debug = true;

            try {

                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The cast fails if the response is not a complex object; the catch below turns
                // that into a null result.
                return (SoapObject) envelope.getResponse();

            } catch (Exception e) {

                e.printStackTrace();

            }
            // Null means the call or the cast failed; onPostExecute then dismisses the progress
            // dialog with a "NULL" toast.
            return null;

        }

        @Override
        protected void onPostExecute(SoapObject soapObject) {
            super.onPostExecute(soapObject);

            try {
                if (soapObject != null) {

                    // The response is read as property 0 being a status object with STATUS_CODE
                    // and MESSAGE, and property 1 holding the data rows.
                    SoapObject status = (SoapObject) soapObject.getProperty(0);

                    // Only the string "0" counts as success; any other code shows the server's
                    // MESSAGE as a toast.
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {

                        SoapObject rows = (SoapObject) soapObject.getProperty(1);
                        String adress="",number = "-",facebook="-",about="", service="",district="";


                        // Each row overwrites the six fields, so only the last row is shown. With
                        // no rows number and facebook stay "-", so the checks below attach nothing.
                        for (int i = 0; i < rows.getPropertyCount(); i++) {

                            SoapObject row = (SoapObject) rows.getProperty(i);
                            // A field whose text is "anyType{}" is treated as empty and replaced
                            // by "-", except service, which becomes "" instead.
                            adress = (row.getProperty("adress").toString().equals("anyType{}") ? "-" : row.getProperty("adress").toString());
                            number = (row.getProperty("number").toString().equals("anyType{}") ? "-" : row.getProperty("number").toString());
                            facebook = (row.getProperty("facebook").toString().equals("anyType{}") ? "-" : row.getProperty("facebook").toString());
                            about = (row.getProperty("about").toString().equals("anyType{}") ? "-" : row.getProperty("about").toString());
                            service = (row.getProperty("service").toString().equals("anyType{}") ? "" : row.getProperty("service").toString());
                            district = (row.getProperty("district").toString().equals("anyType{}") ? "-" : row.getProperty("district").toString());


                        }

                            // The content container stays hidden until a successful status, so
                            // errors leave the profile area unseen.
                            findViewById(R.id.mlyy).setVisibility(View.VISIBLE);

                            // The appointment button is wired on any success, whatever the row
                            // data holds.
                            ly_appoint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(Activity_jyotish_profile.this, Activity_coming_soon.class));
                                }
                            });

                            if(getApplicationContext() != null){

                                nameText.setText(extras.getString("pname"));
                                Picasso.with(Activity_jyotish_profile.this)
                                        .load(extras.getString("pimage")).into(profileImage);
                                // An address "Ward 4" with no district shows as "Ward 4,-".
                                addressText.setText(adress + "," + district);
                                aboutText.setText(about);

                                // The call handler is attached only when a number was found;
                                // otherwise tapping ly_call does nothing and a toast says so right
                                // away.
                                if (!number.equals("-")) {

                                    // The anonymous listener can only capture an effectively final
                                    // variable, so the loop-updated number is copied here.
                                    final String finalNumber = number;

                                    ly_call.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_jyotish_profile.this);
                                            alertDialogBuilder.setMessage("Are you sure want to call ?");
                                            alertDialogBuilder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // ACTION_CALL places the call without a confirming
                                                    // dialer screen, so it needs CALL_PHONE. The
                                                    // permission is checked again at tap time because
                                                    // the user may have denied or revoked it since
                                                    // onCreate.
                                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                                    callIntent.setData(Uri.parse("tel:" + finalNumber));
                                                    if (ActivityCompat.checkSelfPermission(Activity_jyotish_profile.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                        Toast.makeText(Activity_jyotish_profile.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        startActivity(callIntent);
                                                    }
                                                }
                                            });

                                            alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            AlertDialog alertDialog = alertDialogBuilder.create();
                                            alertDialog.show();

                                        }
                                    });
                                } else {
                                    Toast.makeText(Activity_jyotish_profile.this, "Number not found.", Toast.LENGTH_SHORT).show();
                                }

                                // This is the same capture copy as for the number; Facebook is
                                // missing only when it is still "-".
                                final String finalFacebook = facebook;

                            if (!finalFacebook.equals("-")) {
                                ly_fb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The Facebook value is passed to the web view under the
                                        // "lang" extra, with "Facebook" as its title.
                                        startActivity(new Intent(Activity_jyotish_profile.this, Activity_web_view.class).putExtra("lang", finalFacebook).putExtra("tname", "Facebook"));
                                    }
                                });

                            } else {
                                Toast.makeText(Activity_jyotish_profile.this, "Facebook not found.", Toast.LENGTH_SHORT).show();
                            }
                            // On success the dialog is dismissed only here, after every view and
                            // listener is set.
                            progressDialog.dismiss();

                        }//context

                    }//status



                    else {
                        progressDialog.dismiss();
                        Toast.makeText(Activity_jyotish_profile.this, status.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_jyotish_profile.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A failed cast or a missing property while reading the response lands here. The
                // toast shows the exception's message, which may be null.
                if(getApplicationContext() != null){
                    progressDialog.dismiss();
                    Toast.makeText(Activity_jyotish_profile.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }


            }
        }//postExcute

    }
}
