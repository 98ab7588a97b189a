/*
 * Fetches a list of jyotish entries from a SOAP web service and shows them in a grid. A text view
 * takes the grid's place when there is no connection or no data. onCreate starts GetAllOrder under
 * a progress dialog when a network is available, and pull-to-refresh starts it again after a 2000
 * ms delay. The worker thread only makes the call. onPostExecute, on the main thread, turns the
 * response rows into JyotishInfo objects in plist and calls populate() to switch between the grid
 * and the message.
 */
package com.evmenex.merokundali.Jyotish;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_all_jyotish;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.JyotishInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_all_jyotish extends AppCompatActivity {

    GridView mgrid;
    /**
     * GetAllOrder refills this list, and populate() hands it to a new adapter on each call.
     */
    ArrayList<JyotishInfo> plist = new ArrayList<>();
    TextView nodata;
    ProgressDialog progressDialog;
    SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_jyotish);

        nodata = findViewById(R.id.tv_nodata);
        mgrid = findViewById(R.id.mgrid);
        progressDialog = new ProgressDialog(this);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("हाम्रो ज्योतिष");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (CheckNetwork.isConnected(Activity_all_jyotish.this)) {
            //Dialog options
            progressDialog.show(); // Display Progress Dialog
            progressDialog.getWindow().setBackgroundDrawableResource(
                    R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);

            new Activity_all_jyotish.GetAllOrder().execute();
        } else {
            progressDialog.dismiss();
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No Internet Connection.");
        }


        // implement setOnRefreshListener event on SwipeRefreshLayout
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        if (getApplicationContext() != null) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);

                                    //refresh logic
                                    new Activity_all_jyotish.GetAllOrder().execute();
                                    mySwipeRefreshLayout.setRefreshing(false);

                                }
                            }, 2000);
                        }
                    }
                });
    }

    void populate() {
        // A non-empty list shows the grid; an empty one sets the grid to GONE so it takes no
        // space, and shows "No data found." instead.
        if (plist.size() > 0) {
            nodata.setVisibility(View.INVISIBLE);
            mgrid.setVisibility(View.VISIBLE);
            Adapter_all_jyotish adapter = new Adapter_all_jyotish(this, plist);
            mgrid.setAdapter(adapter);
        } else {
            mgrid.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No data found.");

        }
    }

    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        /**
         * The SOAP action joins the namespace and the method name with a slash, matching the
         * request object built in doInBackground.
         */
        private final String SOAP_ACTION_Authentication = "WebServices/getalljyotish";
        private static final String NAMESPACE = "WebServices";

        private final String METHOD_NAME_Authentication = "getalljyotish";
        HttpTransportSE androidHttpTransport;

        /**
         * The request carries no parameters, and dotNet = true puts ksoap2 in its .NET encoding
         * mode. Any failure of the call is caught here and returned as null, which onPostExecute
         * reports with a "NULL" toast.
         */
        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE,
                    METHOD_NAME_Authentication);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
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
                    // Property 0 is a status object. STATUS_CODE "0" means property 1 holds one
                    // child per row. A non-zero status whose MESSAGE is "No data found." empties
                    // the grid. Any other status only closes the dialog and leaves the grid as it
                    // was.
                    SoapObject responsestatus = (SoapObject) result.getProperty(0);
                    if (responsestatus.getProperty("STATUS_CODE")
                            .toString().equals("0")) {
                        SoapObject rows = (SoapObject) result
                                .getProperty(1);
                        plist.clear();
                        for (int i = 0; i < rows.getPropertyCount(); i++) {
                            String jyotishID, name, image;


                            SoapObject jSoapObject = (SoapObject) rows
                                    .getProperty(i);
                            // A field whose text is anyType{}, the form ksoap2 gives an element
                            // with no value, is stored as "-"; a row with an empty image, for
                            // example, gets image "-".
                            jyotishID = jSoapObject.getProperty("jyotishID").toString()
                                    .equals("anyType{}") ? "-" : jSoapObject
                                    .getProperty("jyotishID").toString();
                            name = jSoapObject.getProperty("name").toString()
                                    .equals("anyType{}") ? "-" : jSoapObject
                                    .getProperty("name").toString();

                            image = jSoapObject.getProperty("image").toString()
                                    .equals("anyType{}") ? "-" : jSoapObject
                                    .getProperty("image").toString();
                            JyotishInfo info = new JyotishInfo();

                            info.setJyotishID(jyotishID);
                            info.setName(name);
                            info.setImage(image);
                            plist.add(info);

                        }
                        if (getApplicationContext() != null) {
                            populate();
                        }
                        progressDialog.dismiss();
                    } else if (responsestatus.getProperty("MESSAGE").toString().equals("No data found.")) {
                        if (getApplicationContext() != null) {
                            plist.clear();
                            populate();
                        }
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();

                    Toast.makeText(getApplicationContext(), "NULL",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (getApplicationContext() != null) {
                    plist.clear();
                    populate();
                    progressDialog.dismiss();

                    Toast.makeText(getApplicationContext(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

}
