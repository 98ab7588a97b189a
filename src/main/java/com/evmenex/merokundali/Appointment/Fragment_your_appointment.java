/*
 * Shows the signed-in user's appointments in a list, loaded from a SOAP web service. onCreateView
 * reads the user ID and login flag from shared preferences. When the user is logged in and online,
 * it starts a GetAllOrder task and calls populate, and a swipe-to-refresh gesture repeats the same
 * checks after a two-second delay. GetAllOrder sends the user ID on a background thread, then on
 * the UI thread rebuilds the shared plist from the reply and calls populate again. populate either
 * binds plist to the list through Adapter_your_appointment or shows a "No data found." message.
 */
package com.evmenex.merokundali.Appointment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_your_appointment;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.AppointmentInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_your_appointment extends Fragment
{
    /**
     * Single message view reused for three states: not logged in, no connection, and no data;
     * hidden while the list has rows.
     */
    TextView nodata;
    /**
     * User ID taken from the "user_profile" preferences key "userID"; stays an empty string when
     * nothing is stored, and is sent as the "userid" request property.
     */
    String UID;
    /**
     * Read once in onCreateView; the refresh handler reuses this value rather than reading the
     * preferences again.
     */
    Boolean logined;
    String message;
    SpinKitView progressBar;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Shared between the task and populate; the task clears it before refilling, so each
     * successful load replaces the rows instead of appending to them.
     */
    ArrayList<AppointmentInfo> plist = new ArrayList<>();
    ListView mrecycler;

    /**
     * Defaults used until onCreateView reads the real values from shared preferences.
     */
    public Fragment_your_appointment() {
        this.UID = "";
        this.logined = false;
        this.message = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_fragment_ask_qn_list, container, false);
        this.nodata = rootView.findViewById(R.id.tv_nodata);
        this.progressBar = new SpinKitView(this.getActivity());
        // getString falls back to "" when the "userID" key is absent.
        this.UID = this.getActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE).getString("userID", "");
        this.mrecycler = rootView.findViewById(R.id.lstView);
        this.mySwipeRefreshLayout = rootView.findViewById(R.id.refreshly);
        this.logined = this.getActivity().getSharedPreferences("login_session", Context.MODE_PRIVATE).getBoolean("logined", false);
        if (!this.logined) {
            this.nodata.setVisibility(View.VISIBLE);
            this.nodata.setText("User not logged in.");
        }
        else {
            this.nodata.setVisibility(View.GONE);
            if (CheckNetwork.isConnected(this.getActivity())) {
                this.progressBar.setVisibility(View.VISIBLE);
                // execute only schedules the request, so the populate call right after it renders
                // whatever plist holds now. On first creation that is empty and shows "No data
                // found." until onPostExecute calls populate again.
                new GetAllOrder().execute();
                this.populate();
            }
            else {
                this.progressBar.setVisibility(View.GONE);
                this.nodata.setVisibility(View.VISIBLE);
                this.nodata.setText("No Internet Connection.");
            }
        }
        // The null check on getActivity skips the refresh when the fragment is no longer attached,
        // because the network check and the task need a context.
        this.mySwipeRefreshLayout.setOnRefreshListener(() -> {
            if (Fragment_your_appointment.this.getActivity() != null) {
                // The body runs on the main thread 2000 ms after the gesture, then repeats the
                // same login and network branches used at creation.
                new Handler().postDelayed(() -> {
                    Fragment_your_appointment.this.mySwipeRefreshLayout.setRefreshing(true);
                    if (!Fragment_your_appointment.this.logined) {
                        Fragment_your_appointment.this.nodata.setVisibility(View.VISIBLE);
                        Fragment_your_appointment.this.nodata.setText("User not logged in.");
                    }
                    else {
                        Fragment_your_appointment.this.nodata.setVisibility(View.GONE);
                        if (CheckNetwork.isConnected(Fragment_your_appointment.this.getActivity())) {
                            Fragment_your_appointment.this.progressBar.setVisibility(View.VISIBLE);
                            new GetAllOrder().execute();
                            Fragment_your_appointment.this.populate();
                        }
                        else {
                            Fragment_your_appointment.this.progressBar.setVisibility(View.GONE);
                            Fragment_your_appointment.this.nodata.setVisibility(View.VISIBLE);
                            Fragment_your_appointment.this.nodata.setText("No Internet Connection.");
                        }
                    }
                    // The spinner is switched off in the same runnable that started the task, so
                    // it disappears right after the request starts, not when the reply arrives.
                    Fragment_your_appointment.this.mySwipeRefreshLayout.setRefreshing(false);
                }, 2000L);
            }
        });
        return rootView;
    }

    /**
     * Chooses between list and message purely on plist's size, creating a new adapter on each call
     * with the current rows.
     */
    void populate() {
        if (this.plist.size() > 0) {
            this.mrecycler.setVisibility(View.VISIBLE);
            this.nodata.setVisibility(View.INVISIBLE);
            final Adapter_your_appointment myAdapter = new Adapter_your_appointment(this.getActivity(), this.plist);
            this.mrecycler.setAdapter(myAdapter);
            // Replaces any earlier scroll listener, so pull-to-refresh follows the list's scroll
            // position once data is shown.
            this.mrecycler.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                }

                @Override
                public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                    // Allow pull-to-refresh only when the list is scrolled to the very top
                    if (Fragment_your_appointment.this.mrecycler.getChildAt(0) != null) {
                        // Example: first visible position 0 with the first child's top at 0
                        // enables refresh. If the list is scrolled by even 5 pixels, the top is -5
                        // and refresh is disabled, so the gesture scrolls the list instead.
                        Fragment_your_appointment.this.mySwipeRefreshLayout.setEnabled(Fragment_your_appointment.this.mrecycler.getFirstVisiblePosition() == 0 && Fragment_your_appointment.this.mrecycler.getChildAt(0).getTop() == 0);
                    }
                }
            });
        }
        else {
            // With zero rows the list is removed from layout and the message takes its place.
            this.nodata.setVisibility(View.VISIBLE);
            this.nodata.setText("No data found.");
            this.mrecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Runs one getAppointmentInfo call per instance. Its result drives all updates to plist after
     * the initial empty render.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject>
    {
        private final String URL;
        private static final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = "WebServices/getAppointmentInfo";
        private final String METHOD_NAME_Authentication = "getAppointmentInfo";
        HttpTransportSE androidHttpTransport;

        public GetAllOrder() {
            // The endpoint is read from AppUrl.main_url when the task is constructed.
            this.URL = AppUrl.main_url;
        }

        @Override
        protected SoapObject doInBackground(final String... params) {
            // The request carries a single property, the stored user ID.
            final SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userid", Fragment_your_appointment.this.UID);
            // dotNet makes ksoap2 use the .NET style of parameter encoding.
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            this.androidHttpTransport = new HttpTransportSE(this.URL);
            this.androidHttpTransport.debug = true;
            try {
                // Any exception, whether network or SOAP fault, is printed and turned into a null
                // result, which onPostExecute handles in its null branch.
                this.androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The cast assumes the reply body is a complex object; a plain value here throws
                // and also ends as null.
                return (SoapObject)envelope.getResponse();
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                Log.i("whatisresponse", response + "");
                if (response != null) {
                    // The reply is read positionally. Property 0 is a status object holding
                    // STATUS_CODE and MESSAGE, and property 1 holds the appointment list.
                    final SoapObject errorResult = (SoapObject)response.getProperty(0);
                    String status = errorResult.getProperty("STATUS_CODE").toString();
                    // Only the exact string "0" counts as success; any other code goes to the
                    // message check.
                    if (status.equals("0")) {
                        final SoapObject soapObjectList = (SoapObject)response.getProperty(1);
                        Fragment_your_appointment.this.plist.clear();
                        // Empty SOAP values arrive as "anyType{}" and are shown as "-"
                        for (int i = 0; i < soapObjectList.getPropertyCount(); ++i) {
                            // Each child must be a complex object; a missing field or a wrong type
                            // throws and is handled by the catch below.
                            final SoapObject newPropertyList = (SoapObject)soapObjectList.getProperty(i);
                            String apoinID;
                            // The same placeholder test is applied to all seven fields, so the
                            // adapter always receives a non-empty string for each.
                            if (newPropertyList.getProperty("apoinID").toString().equals("anyType{}")) {
                                apoinID = "-";
                            }
                            else {
                                apoinID = newPropertyList.getProperty("apoinID").toString();
                            }
                            String first;
                            if (newPropertyList.getProperty("first").toString().equals("anyType{}")) {
                                first = "-";
                            }
                            else {
                                first = newPropertyList.getProperty("first").toString();
                            }
                            String last;
                            if (newPropertyList.getProperty("last").toString().equals("anyType{}")) {
                                last = "-";
                            }
                            else {
                                last = newPropertyList.getProperty("last").toString();
                            }
                            String service;
                            if (newPropertyList.getProperty("service").toString().equals("anyType{}")) {
                                service = "-";
                            }
                            else {
                                service = newPropertyList.getProperty("service").toString();
                            }
                            String contact;
                            if (newPropertyList.getProperty("contact").toString().equals("anyType{}")) {
                                contact = "-";
                            }
                            else {
                                contact = newPropertyList.getProperty("contact").toString();
                            }
                            String status2;
                            if (newPropertyList.getProperty("status").toString().equals("anyType{}")) {
                                status2 = "-";
                            }
                            else {
                                status2 = newPropertyList.getProperty("status").toString();
                            }
                            String date;
                            if (newPropertyList.getProperty("date").toString().equals("anyType{}")) {
                                date = "-";
                            }
                            else {
                                date = newPropertyList.getProperty("date").toString();
                            }
                            final AppointmentInfo myObj = new AppointmentInfo();
                            myObj.setApoinID(apoinID);
                            myObj.setFirst(first);
                            myObj.setLast(last);
                            myObj.setContact(contact);
                            myObj.setDate(date);
                            myObj.setStatus(status2);
                            myObj.setService(service);
                            Fragment_your_appointment.this.plist.add(myObj);
                        }
                        // The rows are stored even when the fragment is detached, but they are
                        // only rendered while an activity exists, since the adapter needs a
                        // context.
                        if (Fragment_your_appointment.this.getActivity() != null) {
                            Fragment_your_appointment.this.populate();
                        }
                        Fragment_your_appointment.this.progressBar.setVisibility(View.GONE);
                    }
                    else {
                        // Only the exact message "No data found." empties the list. Any other
                        // non-zero status leaves plist, the list and the spinner unchanged.
                        final String msg = errorResult.getProperty("MESSAGE").toString();
                        if (msg.equals("No data found.") && Fragment_your_appointment.this.getActivity() != null) {
                            Fragment_your_appointment.this.plist.clear();
                            Fragment_your_appointment.this.populate();
                            Fragment_your_appointment.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                }
                else {
                    // A null result means the call failed in doInBackground. The spinner is hidden
                    // and a short toast is shown.
                    Fragment_your_appointment.this.progressBar.setVisibility(View.GONE);
                    Toast.makeText(Fragment_your_appointment.this.getActivity(), "NULL", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex) {
                // Parsing failures, such as a missing property or a failed cast, clear the rows
                // and show two toasts, but only while the fragment is attached; otherwise nothing
                // happens.
                if (Fragment_your_appointment.this.getActivity() != null) {
                    Fragment_your_appointment.this.plist.clear();
                    Fragment_your_appointment.this.populate();
                    Toast.makeText(Fragment_your_appointment.this.getActivity(), "error+2", Toast.LENGTH_SHORT).show();
                    Fragment_your_appointment.this.progressBar.setVisibility(View.GONE);
                    Toast.makeText(Fragment_your_appointment.this.getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
