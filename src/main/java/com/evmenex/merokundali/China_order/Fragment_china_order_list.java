/*
 * Shows the logged-in user's orders, fetched from a SOAP service, in a pull-to-refresh list.
 * onCreateView reads the user id and login flag from shared preferences and, when the user is
 * logged in and online, starts GetAllOrder. The swipe listener repeats the same steps after a 2000
 * ms delay. GetAllOrder sends getChinaOrder with the user id on a background thread, then, on the
 * main thread, parses the reply into ChinaInfo items in plist. populate binds plist to the
 * ListView through Adapter_china_order, or shows "No data found." instead.
 */
package com.evmenex.merokundali.China_order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_china_order;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ChinaInfo;
import com.evmenex.merokundali.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_china_order_list extends Fragment {
    /**
     * Shared between GetAllOrder and populate. The task clears it before each refill, so repeated
     * refreshes replace the rows rather than append to them.
     */
    ArrayList<ChinaInfo> plist = new ArrayList<ChinaInfo>();
    ListView mlist;
    TextView nodata;
    SpinKitView progressBar;
    /**
     * Sent as the userid property of each request. It stays empty when user_profile has no userID
     * entry.
     */
    String UID = "";

    Boolean logined = false;
    SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_ask_qn_list, container, false);
        nodata = root.findViewById(R.id.tv_nodata);
        progressBar = new SpinKitView(getActivity());
        mlist = root.findViewById(R.id.lstView);
        mySwipeRefreshLayout = root.findViewById(R.id.refreshly);
        SharedPreferences preferences_user = getActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        UID = preferences_user.getString("userID", "");
        SharedPreferences preferences_login_session = getActivity().getSharedPreferences("login_session", Context.MODE_PRIVATE);
        logined = preferences_login_session.getBoolean("logined", false);
        // The login check runs before any request, so a logged-out user never triggers a network
        // call.
        if (!logined) {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("User not logged in.");
        } else {
            nodata.setVisibility(View.GONE);
            if (CheckNetwork.isConnected(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                GetAllOrder getAllOrder = new GetAllOrder();
                getAllOrder.execute();
                // execute returns at once, so this call renders whatever plist holds right now,
                // which is empty on the first load. The task calls populate again when its reply
                // arrives.
                populate();
            } else {
                progressBar.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Internet Connection.");
            }
        }
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Skips the refresh when the fragment is no longer attached to an activity
                        // at the moment of the swipe.
                        if(getActivity() != null ) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Keeps the spinner showing through the delay and the fetch
                                    // that follows.
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    // The spinner stops when the fetch finishes, or at once when
                                    // none is sent.
                                    if (!logined) {
                                        nodata.setVisibility(View.VISIBLE);
                                        nodata.setText("User not logged in.");
                                        mySwipeRefreshLayout.setRefreshing(false);
                                    } else {
                                        nodata.setVisibility(View.GONE);
                                        if (CheckNetwork.isConnected(getActivity())) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            GetAllOrder getAllOrder = new GetAllOrder();
                                            getAllOrder.execute();
                                            populate();
                                        } else {
                                            progressBar.setVisibility(View.GONE);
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
        return root;
    }

    /**
     * Shows the list only when plist has at least one item, building a fresh Adapter_china_order
     * each time. With zero items it hides the list and shows "No data found." in nodata.
     */
    void populate() {
        if (plist.size() > 0) {
            mlist.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
            Adapter_china_order adp = new Adapter_china_order(getActivity(), plist);
            mlist.setAdapter(adp);
        } else {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No data found.");
            mlist.setVisibility(View.GONE);
        }
    }

    /**
     * Each load creates a new instance, because an AsyncTask can be executed only once. The URL
     * comes from AppUrl.main_url, and the SOAP action is the namespace and the method name joined
     * by a slash.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url, SOAP_ACTION_Authentication = "WebServices/getChinaOrder", METHOD_NAME_Authentication = "getChinaOrder";
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {

            final SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // Property which holds input parameters
            Request.addProperty("userid", UID);

            //SOAP Envelope
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Tells ksoap2 to encode the request in the form that .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The cast throws if the reply is not a SoapObject. That error and any transport
                // error are caught below, so the task then returns null.
                SoapObject response = (SoapObject) envelope.getResponse();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // Stopped before parsing so the refresh spinner ends on every outcome, including a
            // null result or a parsing error.
            mySwipeRefreshLayout.setRefreshing(false);
            try {
                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    // The reply is read by position. Property 0 holds STATUS_CODE and MESSAGE, and
                    // property 1 holds the orders, one child per order.
                    SoapObject success_result = (SoapObject) result.getProperty(0);

                    // Only the exact string "0" counts as success.
                    if (success_result.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject order = (SoapObject) result.getProperty(1);

                        plist.clear();
                        for (int i = 0; i < order.getPropertyCount(); i++) {
                            SoapObject temp = (SoapObject) order.getProperty(i);

                            // A field whose text is anyType{}, which ksoap2 prints for an empty
                            // element, becomes "-". For example, an empty first with last "B"
                            // gives the name "- B".
                            String first = temp.getProperty("first").toString().equals("anyType{}") ? "-" : temp.getProperty("first").toString();
                            String last = temp.getProperty("last").toString().equals("anyType{}") ? "-" : temp.getProperty("last").toString();
                            String dob = temp.getProperty("dob").toString().equals("anyType{}") ? "-" : temp.getProperty("dob").toString();
                            String chinaId = temp.getProperty("chinaId").toString().equals("anyType{}") ? "-" : temp.getProperty("chinaId").toString();
                            String status = temp.getProperty("status").toString().equals("anyType{}") ? "-" : temp.getProperty("status").toString();
                            ChinaInfo obj = new ChinaInfo();
                            obj.setChinaId(chinaId);
                            obj.setName(first + " " + last);
                            obj.setDate(dob);
                            obj.setStatus(status);
                            plist.add(obj);
                        }
                        // The reply may arrive after the fragment is detached. populate needs
                        // getActivity for the adapter, so it runs only while the fragment is
                        // attached.
                        if (getActivity() != null) {
                            populate();
                        }
                        progressBar.setVisibility(View.GONE);
                    } else if (success_result.getProperty("MESSAGE").toString().equals("No data found.") && getActivity() != null) {
                        plist.clear();
                        populate();
                        progressBar.setVisibility(View.GONE);
                    } else if (getActivity() != null) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), success_result.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parsing errors, such as a missing property or a child of an unexpected type, end
                // here. The list is emptied so earlier rows are not left on screen.
                if (getActivity() != null){
                    plist.clear();
                    populate();
                    Toast.makeText(getActivity(), "error+2", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
