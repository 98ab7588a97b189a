/*
 * Shows the logged-in user's orders, fetched from a SOAP service, in a pull-to-refresh list.
 * onCreate reads the user ID and login flag from shared preferences. When the user is logged in
 * and the network is up, it starts the nested GetAllOrder task. That task calls getChinaOrder off
 * the main thread, then on the main thread rebuilds the shared plist from the reply and calls
 * populate. populate binds plist to the list or shows a message in the nodata view, and a swipe
 * repeats the same login and network checks before fetching again.
 */
package com.evmenex.merokundali.Profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_china_order;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ChinaInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_china_order extends AppCompatActivity {
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextView nodata;
    ListView mlist;
    /**
     * Rows for the list, cleared and refilled from a successful reply and read by populate.
     */
    ArrayList<ChinaInfo> plist = new ArrayList<>();
    /**
     * Sent as the userid request property; stays empty when user_profile holds no userID.
     */
    String UID="";
    /**
     * Set only in onCreate, and the swipe handler reuses this value, so a change to the stored
     * flag is picked up only when onCreate runs again.
     */
    Boolean logined=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_report);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("\u0924\u092a\u093e\u0908\u0915\u094b \u091a\u0940\u0928\u093e \u0905\u0930\u094d\u0921\u0930");
        toolbar.setNavigationIcon(R.drawable.wback);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nodata = (TextView) findViewById(R.id.tv_nodata);
        mlist = (ListView) findViewById(R.id.lstView);
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshly);
        SharedPreferences sharedPreferences = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
         UID = sharedPreferences.getString("userID", "");

        SharedPreferences loginreff=this.getSharedPreferences("login_session",Context.MODE_PRIVATE);
        // A missing key counts as logged out, so a cleared login_session file shows the message
        // below and sends no request.
        logined=loginreff.getBoolean("logined",false);
        if(!logined)
        {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("User not logged in.");
        }
        else {
            nodata.setVisibility(View.GONE);
            // Connectivity is checked only before the request; a failure during the call reaches
            // onPostExecute as a null result.
            if (CheckNetwork.isConnected(Activity_china_order.this)) {
                GetAllOrder getAllOrder = new GetAllOrder();
                getAllOrder.execute();
                // Runs at once, before the task can have replied, so on first start plist is empty
                // and this shows "No data found." until onPostExecute fills plist and calls
                // populate again.
                populate();
            } else {
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Internet Connection.");
            }
        }

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (getApplicationContext() != null) {
                            // The reload starts 2000 ms after the swipe. The spinner stops when
                            // the request finishes, or at once when none is sent.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if(!logined)
                                    {
                                        nodata.setVisibility(View.VISIBLE);
                                        nodata.setText("User not logged in.");
                                        mySwipeRefreshLayout.setRefreshing(false);
                                    }
                                    else {
                                        nodata.setVisibility(View.GONE);
                                        if (CheckNetwork.isConnected(Activity_china_order.this)) {
                                            GetAllOrder getAllOrder = new GetAllOrder();
                                            getAllOrder.execute();
                                            // Same early populate as in onCreate, but here it
                                            // redraws the previous reply's rows until the new
                                            // reply arrives.
                                            populate();
                                        } else {
                                            nodata.setVisibility(View.VISIBLE);
                                            nodata.setText("No Internet Connection.");
                                            mySwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }
                                }
                            }, 2000);
                        }
                    }
                }
        );
    }

    /**
     * With at least one row it builds a new Adapter_china_order over plist on every call; with
     * none it shows "No data found." and removes the list from layout. INVISIBLE keeps the
     * message's space, unlike GONE in the empty branch.
     */
    void populate()
    {
        if (plist.size() > 0) {
            mlist.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
            Adapter_china_order adp= new Adapter_china_order(Activity_china_order.this, plist);
            mlist.setAdapter(adp);

        } else {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No data found.");
            mlist.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh instance is made for each fetch, since an AsyncTask can be executed only once.
     */
    public class GetAllOrder extends AsyncTask<String,Void,SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getChinaOrder";
        private final String METHOD_NAME_Authentication = "getChinaOrder";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME_Authentication);
            request.addProperty("userid", UID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            // dotNet makes ksoap2 encode the request in the style .NET SOAP services expect; debug
            // keeps request and response dumps on the transport.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            // Any failure, from a network error to a reply that is not a SoapObject, is printed
            // and turned into null, which onPostExecute reports with a "NULL" toast.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication,
                        envelope);
                SoapObject result = (SoapObject) envelope.getResponse();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // Stopped before any parsing, so the spinner ends on every outcome, including a null
            // reply or a parse error.
            mySwipeRefreshLayout.setRefreshing(false);
            try {
                Log.i("whatisresponse", String.valueOf(result));
                if(result!=null)
                {
                    // Property 0 of the reply holds STATUS_CODE and MESSAGE. Property 1, read only
                    // when the code is "0", holds one child per order with first, last, dob,
                    // chinaId and status fields.
                    SoapObject success_result = (SoapObject) result.getProperty(0);
                    String code = success_result.getProperty("STATUS_CODE").toString();
                    if(code.equals("0"))
                    {
                        SoapObject order = (SoapObject) result.getProperty(1);
                        // Cleared only after a success code, so a null reply leaves the earlier
                        // rows on screen.
                        plist.clear();
                        for (int i = 0; i < order.getPropertyCount(); i++) {
                            SoapObject c1 = (SoapObject) order.getProperty(i);

                            String first = c1.getProperty("first").toString();
                            // A field that prints as anyType{} becomes "-"; the else branch reads
                            // the same property again and yields the same text.
                            if (first.equals("anyType{}")) {
                                first = "-";
                            } else {
                                first = c1.getProperty("first").toString();
                            }
                            String last = c1.getProperty("last").toString();
                            if (last.equals("anyType{}")) {
                                last = "-";
                            } else {
                                last = c1.getProperty("last").toString();
                            }

                            String dob = c1.getProperty("dob").toString();
                            if (dob.equals("anyType{}")) {
                                dob = "-";
                            } else {
                                dob = c1.getProperty("dob").toString();
                            }

                            String chinaId = c1.getProperty("chinaId").toString();
                            if (chinaId.equals("anyType{}")) {
                                chinaId = "-";
                            } else {
                                chinaId = c1.getProperty("chinaId").toString();
                            }
                            String status = c1.getProperty("status").toString();
                            if (status.equals("anyType{}")) {
                                status = "-";
                            } else {
                                status = c1.getProperty("status").toString();
                            }
                            ChinaInfo inf = new ChinaInfo();
                            inf.setChinaId(chinaId);
                            // The name joins both parts with a space, so first "A" and an empty
                            // last give "A -".
                            inf.setName(first+" "+last);
                            inf.setDate(dob);
                            inf.setStatus(status);
                            plist.add(inf);
                        }
                    if(getApplicationContext()!=null) {
                        populate();
                    }
                    }
                    else {
                        String mesg = success_result.getProperty("MESSAGE").toString();
                        // A non-zero status with any other message leaves plist and the view
                        // untouched and shows that message.
                        if(mesg.equals("No data found."))
                        {
                            // This message is treated as an empty result: the old rows are dropped
                            // and populate shows "No data found."
                            if(getApplicationContext()!=null) {
                                plist.clear();
                                populate();
                            }
                        }
                        else {
                            Toast.makeText(Activity_china_order.this, mesg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Toast.makeText(Activity_china_order.this,"NULL",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // Any parse failure, such as a missing property or a child that is not a
                // SoapObject, empties the list, shows "No data found." and toasts the exception
                // message.
                if (getApplicationContext() != null) {
                    plist.clear();
                    populate();
                    Toast.makeText(Activity_china_order.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
