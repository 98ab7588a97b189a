/*
 * Shows one appointer's profile and the services they offer, both fetched from a SOAP web service
 * using the "appid" extra of the launching intent. onCreate binds the views and, when the device
 * is connected, shows a progress dialog and starts getAppointerDetail. On success, that task fills
 * in the name, designation, bio and photo, wires the website, Facebook and YouTube links, and then
 * starts GetAppointService, so the two requests run one after the other. GetAppointService
 * rebuilds the shared slst list and passes it to popService, which attaches an adapter or hides
 * the list.
 */
package com.evmenex.merokundali.NewAppointment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_all_service;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.AppointerServiceInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.NonScrollListView;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Needs the intent extras "name", "appid" and "design"; bb is read in onCreate and again by both
 * background tasks, so the activity cannot work without them.
 */
public class Activity_appointer_detail extends AppCompatActivity {

    Bundle bb;
    RatingBar showRatingBar;
    NonScrollListView mlist;
    /**
     * Service rows shared by GetAppointService, which clears and refills it, and popService, which
     * wraps it in an adapter; both touch it only from onPostExecute on the main thread.
     */
    ArrayList<AppointerServiceInfo> slst = new ArrayList<>();
    String value = "0";
    String userID = "";
    /**
     * One dialog serves both requests: it opens in onCreate, stays open through the first task's
     * success, and is closed by whichever task ends the chain.
     */
    ProgressDialog progressDialog;
    TextView mname, mdesignation, mabt;
    CircleImageView mimg;
    RatingBar mrating, mrated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_appointer_detail);
        showRatingBar = findViewById(R.id.marrr);
        SharedPreferences sp = getSharedPreferences("user_profile", MODE_PRIVATE);
        // Falls back to "1" when no userID has been stored in the "user_profile" preferences.
        userID = sp.getString("userID", "1");
        bb = getIntent().getExtras();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(bb.getString("name"));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressDialog = new ProgressDialog(this);
        mlist = findViewById(R.id.mlist);
        mname = findViewById(R.id.sdasdsa);
        mdesignation = findViewById(R.id.adress);
        mabt = findViewById(R.id.tv_p_abt);
        mimg = findViewById(R.id.img_profile);
        mrating = findViewById(R.id.marrr);
        mrated = findViewById(R.id.rating);

        // Without a connection nothing is requested and no dialog is shown, so the views keep
        // their layout defaults.
        if (CheckNetwork.isConnected(this)) {
            progressDialog.show();
            // show() runs first so the dialog window exists; the transparent background and custom
            // layout set afterwards replace the default progress look.
            progressDialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            // Cancelling only hides the dialog; the running task still finishes and updates the
            // views.
            progressDialog.setCancelable(true);
            new getAppointerDetail().execute();
        }
    }

    /**
     * With at least one service, wraps slst in Adapter_all_service and installs a scroll listener;
     * with none, hides the list entirely. It is called only from GetAppointService.onPostExecute,
     * after slst has been rebuilt.
     */
    void popService() {
        if (slst.size() > 0) {
            Adapter_all_service mrs = new Adapter_all_service(this, slst);
            mlist.setAdapter(mrs);
            // onScroll re-evaluates the list's enabled state on each scroll callback;
            // onScrollStateChanged has nothing to do.
            mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    boolean enable = false;
                    // With no rows laid out yet, getChildAt(0) is null and the enabled state is
                    // left as it was. Example: first visible position 0 but its top at -12 px
                    // gives enable false.
                    if (mlist.getChildAt(0) != null) {
                        // check if the first item of the list is visible
                        boolean firstItemVisible = mlist.getFirstVisiblePosition() == 0;
                        // check if the top of the first item is visible
                        boolean topOfFirstItemVisible = mlist.getChildAt(0).getTop() == 0;
                        // the list stays enabled only while scrolled to the very top
                        enable = firstItemVisible && topOfFirstItemVisible;
                        mlist.setEnabled(enable);
                    }

                }
            });
        } else
            mlist.setVisibility(View.GONE);
    }

    /**
     * Fetches the profile through the getAppointerDetail SOAP operation; the request's userID
     * parameter carries the appid extra, not the stored userID field.
     */
    public class getAppointerDetail extends AsyncTask<String, Void, SoapObject> {

        HttpTransportSE androidHttpTransport;

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        /**
         * The SOAP action is the namespace plus "/" plus the method, here
         * "WebServices/getAppointerDetail".
         */
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/getAppointerDetail";
        private final String METHOD_NAME_Authentication = "getAppointerDetail";

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userID", bb.getString("appid"));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 write namespace-qualified parameters, in the form .NET ASMX
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // Any failure here, whether network, SOAP fault or a response that is not a
                // complex object, is turned into null, which onPostExecute reports as "NULL".
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {
                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    SoapObject jObj = (SoapObject) result.getProperty(0);
                    if (jObj.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject resultlist = (SoapObject) result.getProperty(1);
                        String appointerId = "", img_p = "";
                        String abt = "", first = "", last = "", desig = "", fb = "", yt = "", website = "";

                        // Each pass overwrites the same locals, so with several records only the
                        // last record's values reach the views.
                        for (int i = 0; i < resultlist.getPropertyCount(); i++) {
                            SoapObject mapper = (SoapObject) resultlist.getProperty(i);

                            // ksoap2 renders an empty element as "anyType{}"; each field maps that
                            // to "-". Example: an empty bio makes mabt show "-".
                            appointerId = (mapper.getProperty("appointerID").toString().equals("anyType{}") ? "-" : mapper.getProperty("appointerID").toString());
                            first = (mapper.getProperty("first").toString().equals("anyType{}") ? "-" : mapper.getProperty("first").toString());
                            last = (mapper.getProperty("last").toString().equals("anyType{}") ? "-" : mapper.getProperty("last").toString());
                            abt = (mapper.getProperty("bio").toString().equals("anyType{}") ? "-" : mapper.getProperty("bio").toString());
                            desig = (mapper.getProperty("designation").toString().equals("anyType{}") ? "-" : mapper.getProperty("designation").toString());
                            fb = (mapper.getProperty("fb").toString().equals("anyType{}") ? "-" : mapper.getProperty("fb").toString());
                            yt = (mapper.getProperty("yt").toString().equals("anyType{}") ? "-" : mapper.getProperty("yt").toString());
                            website = (mapper.getProperty("website").toString().equals("anyType{}") ? "-" : mapper.getProperty("website").toString());
                            img_p = (mapper.getProperty("medium").toString().equals("anyType{}")) ? "-" : mapper.getProperty("medium").toString();
                            // Because "image" is assigned after "medium", the image value is the
                            // one Picasso loads.
                            img_p = (mapper.getProperty("image").toString().equals("anyType{}")) ? "-" : mapper.getProperty("image").toString();

                        }
                        // If resultlist holds no records, the locals keep their "" defaults, so
                        // the name shows a single space.
                        mname.setText(first + " " + last);
                        mdesignation.setText(desig);
                        mabt.setText(abt);
                        // The placeholder colour shows while loading, and fit plus centerCrop
                        // scale the picture to fill the circular view.
                        Picasso.with(Activity_appointer_detail.this)
                                .load(img_p)
                                .placeholder(R.color.placeholder)
                                .fit()
                                .centerCrop()
                                .into(mimg);
                        // The anonymous listeners can only capture effectively final locals, and
                        // website is reassigned in the loop, hence the final copy.
                        final String finalWebsite = website;
                        findViewById(R.id.ly_web).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "-" means the field was empty in the response. A link stored
                                // without a scheme is opened as http.
                                if (!finalWebsite.equals("-")) {
                                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(finalWebsite.contains("://") ? finalWebsite : "http://" + finalWebsite));
                                    startActivity(myWebLink);
                                } else {
                                    Toast.makeText(Activity_appointer_detail.this, "No Website found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        final String finalFb = fb;
                        findViewById(R.id.ly_fb).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!finalFb.equals("-")) {
                                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(finalFb.contains("://") ? finalFb : "http://" + finalFb));
                                    startActivity(myWebLink);
                                } else {
                                    Toast.makeText(Activity_appointer_detail.this, "No Facebook found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Same handling for the YouTube link, with its own "not found" toast.
                        final String finalYt = yt;
                        findViewById(R.id.ly_yt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!finalYt.equals("-")) {
                                    Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(finalYt.contains("://") ? finalYt : "http://" + finalYt));
                                    startActivity(myWebLink);
                                } else {
                                    Toast.makeText(Activity_appointer_detail.this, "No Youtube found.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // The dialog is left open on purpose; GetAppointService dismisses it once
                        // the services are shown. It starts only when the profile request
                        // succeeded.
                        new GetAppointService().execute();

                    } else if (jObj.getProperty("MESSAGE").toString().equals("No data found.")) {
                        progressDialog.dismiss();
                        findViewById(R.id.mlyy).setVisibility(View.GONE);
                    } else {
                        progressDialog.dismiss();
                        findViewById(R.id.mlyy).setVisibility(View.GONE);
                        Toast.makeText(Activity_appointer_detail.this, jObj.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    findViewById(R.id.mlyy).setVisibility(View.GONE);
                    Toast.makeText(Activity_appointer_detail.this, "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Any exception while reading the response, such as a missing or wrongly typed
                // property, ends the chain here, so the services are never requested.
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    findViewById(R.id.mlyy).setVisibility(View.GONE);
                    Toast.makeText(Activity_appointer_detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Loads the appointer's services through getAllServiceOf, sending the same appid as the
     * profile request, and turns each record into an AppointerServiceInfo row.
     */
    public class GetAppointService extends AsyncTask<String, Void, SoapObject> {

        HttpTransportSE androidHttpTransport;

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/getAllServiceOf";
        private final String METHOD_NAME_Authentication = "getAllServiceOf";

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userID", bb.getString("appid"));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {
                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    SoapObject jObj = (SoapObject) result.getProperty(0);
                    if (jObj.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject resultlist = (SoapObject) result.getProperty(1);
                        String serviceID = "", service = "";
                        String amount = "";
                        // Clearing before refilling keeps rows from being duplicated if the task
                        // runs again.
                        slst.clear();
                        for (int i = 0; i < resultlist.getPropertyCount(); i++) {
                            SoapObject mapper = (SoapObject) resultlist.getProperty(i);
                            serviceID = (mapper.getProperty("serviceID").toString().equals("anyType{}") ? "-" : mapper.getProperty("serviceID").toString());
                            service = (mapper.getProperty("service").toString().equals("anyType{}") ? "-" : mapper.getProperty("service").toString());
                            amount = (mapper.getProperty("amount").toString().equals("anyType{}") ? "-" : mapper.getProperty("amount").toString());
                            // discount and amount_org are read per record, and an empty element
                            // becomes "-" just like the other fields.
                            String discount = (mapper.getProperty("discount").toString().equals("anyType{}") ? "-" : mapper.getProperty("discount").toString());
                            String amount_org = (mapper.getProperty("amount_org").toString().equals("anyType{}") ? "-" : mapper.getProperty("amount_org").toString());

                            AppointerServiceInfo rs = new AppointerServiceInfo();
                            rs.setServiceID(serviceID);
                            rs.setService(service);
                            rs.setAmount(amount);
                            rs.setAmount_org(amount_org);
                            rs.setDiscount(discount);
                            // by, designation and appid come from the intent extras, not the
                            // response, so every row carries the same three values.
                            rs.setBy(bb.getString("name"));
                            rs.setDesignation(bb.getString("design"));
                            rs.setAppid(bb.getString("appid"));

                            slst.add(rs);
                        }
                        // popService runs before the dialog closes, so the list is filled or
                        // hidden by the time the spinner disappears.
                        if (getApplicationContext() != null) {
                            popService();
                        }
                        progressDialog.dismiss();


                    } else if (jObj.getProperty("MESSAGE").toString().equals("No data found.")) {
                        if (getApplicationContext() != null) {
                            // Emptying slst makes popService take its size-0 branch and hide the
                            // list.
                            slst.clear();
                            popService();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Other server failures leave slst and the list view as they were and show
                        // the server's MESSAGE.
                        progressDialog.dismiss();
                        Toast.makeText(Activity_appointer_detail.this, jObj.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_appointer_detail.this, "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                if (getApplicationContext() != null) {
                    // Rows added before the failure are dropped from slst, but popService is not
                    // called, so the list view is not refreshed here.
                    slst.clear();
                    progressDialog.dismiss();
                    Toast.makeText(Activity_appointer_detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
