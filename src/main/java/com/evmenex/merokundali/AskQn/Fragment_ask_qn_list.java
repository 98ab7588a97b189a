/*
 * Shows the logged-in user's asked questions in a list, loaded from a SOAP web service.
 * onCreateView reads the user id and login flag from shared preferences and, when the user is
 * logged in and online, starts GetAllOrder. GetAllOrder calls getQnAns for that user, rebuilds
 * plist as QuestionInfo rows and calls populate, which binds Adapter_qn_ans or shows "No data
 * found.". A swipe-to-refresh repeats the same login and network checks and the same fetch after a
 * two-second delay. plist is shared state between the task and populate, so it is cleared before
 * each refill.
 */
package com.evmenex.merokundali.AskQn;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.evmenex.merokundali.Adapter.Adapter_qn_ans;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.QuestionInfo;
import com.evmenex.merokundali.R;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_ask_qn_list extends Fragment {
    ListView mrecycler;
    /**
     * Backing data for the adapter; GetAllOrder clears and refills it, and populate reads it on
     * the UI thread.
     */
    ArrayList<QuestionInfo> plist = new ArrayList<>();
    SpinKitView progressBar;
    TextView nodata;
    String UID = "";
    Boolean logined = false;
    SwipeRefreshLayout mySwipeRefreshLayout;
    public Fragment_ask_qn_list() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.layout_fragment_ask_qn_list, container, false);
        nodata = v.findViewById(R.id.tv_nodata);
        progressBar = new SpinKitView(getActivity());
        SharedPreferences prefs = getActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // An empty string is sent as the user id when no "userID" was stored.
        UID = prefs.getString("userID", "");

        mrecycler = v.findViewById(R.id.lstView);
        mySwipeRefreshLayout = v.findViewById(R.id.refreshly);
        SharedPreferences logpf = getActivity().getSharedPreferences("login_session", Context.MODE_PRIVATE);
        // A missing flag counts as logged out, so the fetch is skipped and the not-logged-in
        // message stays up.
        logined = logpf.getBoolean("logined", false);

        if (logined == false) {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("User not logged in.");

        } else {
            nodata.setVisibility(View.GONE);

            if (CheckNetwork.isConnected(getActivity())) {

                progressBar.setVisibility(View.VISIBLE);
                new GetAllOrder().execute();
                // populate runs at once on whatever plist holds. On first load plist is empty, so
                // "No data found." shows until onPostExecute refills the list and calls populate
                // again.
                populate();
            } else {

                progressBar.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Internet Connection.");
            }
        }

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {

                        // Skips the refresh when the fragment is no longer attached, since
                        // getActivity() is needed for the network check and the adapter.
                        if (getActivity() != null) {
                            // After two seconds the refresh indicator is turned on and then off
                            // again within the same run, so it clears as soon as the task has
                            // started, before any result comes back.
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);

                                    if (!logined) {
                                        nodata.setVisibility(View.VISIBLE);
                                        nodata.setText("User not logged in.");

                                    } else {
                                        nodata.setVisibility(View.GONE);
                                        if (CheckNetwork.isConnected(getActivity())) {

                                            progressBar.setVisibility(View.VISIBLE);
                                            new GetAllOrder().execute();
                                            populate();
                                        } else {

                                            progressBar.setVisibility(View.GONE);
                                            nodata.setVisibility(View.VISIBLE);
                                            nodata.setText("No Internet Connection.");
                                        }
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);

                                }
                            }, 2000);

                        }
                    }
                }
        );

        return v;
    }

    void populate() {

        // An empty list hides the ListView and shows the message instead of binding an empty
        // adapter.
        if (plist.size() > 0) {
            mrecycler.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
            Adapter_qn_ans pa = new Adapter_qn_ans(getActivity(), plist);

            mrecycler.setAdapter(pa);
            mrecycler.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    // Pull-to-refresh is only enabled while the list is scrolled to the very top
                    if (mrecycler.getChildAt(0) != null) {
                        int topRowVerticalPosition = mrecycler.getChildAt(0).getTop();
                        // For example, after scrolling down by 10 pixels the first child's top is
                        // -10, so refresh is disabled until the list is back at position 0 with
                        // offset 0.
                        mySwipeRefreshLayout.setEnabled((mrecycler.getFirstVisiblePosition() == 0) && (topRowVerticalPosition == 0));
                    }

                }
            });
        } else {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No data found.");
            mrecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the SOAP call off the UI thread and turns the response into plist entries on the UI
     * thread. A new instance is made for each fetch because an AsyncTask can only be executed
     * once.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        HttpTransportSE androidHttpTransport;

        private final String SOAP_ACTION_Authentication = "WebServices/getQnAns";
        private final String METHOD_NAME_Authentication = "getQnAns";

        public GetAllOrder() {
            super();
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            request.addProperty("userid",UID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            // Sets ksoap2 to serialize the request in the form that .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();


            } catch (Exception e) {
                e.printStackTrace();
                // Any network or SOAP failure ends up as a null result, which onPostExecute
                // reports with a "NULL" toast.
                return null;
            }

        }


        @Override
        protected void onPostExecute(SoapObject resultObject) {
            super.onPostExecute(resultObject);
            try {

                Log.i("whatisresponse", String.valueOf(resultObject));
                if (resultObject != null) {

                    // The response holds a status object at index 0, with STATUS_CODE and MESSAGE,
                    // and the row list at index 1.
                    SoapObject responseinfo = (SoapObject) resultObject.getProperty(0);
                    String scode = responseinfo.getProperty("STATUS_CODE").toString();

                    // Only status "0" carries rows; any other code goes to the MESSAGE check.
                    if (scode.equals("0")) {
                        SoapObject respinfo = (SoapObject) resultObject.getProperty(1);


                        plist.clear();
                        for (int i = 0; i < respinfo.getPropertyCount(); i++) {
                            SoapObject test = (SoapObject) respinfo.getProperty(i);

                            // ksoap2 renders an empty element as "anyType{}", so each such field
                            // is shown as "-".
                            String fn = test.getProperty("first").toString().equals("anyType{}") ? "-" : test.getProperty("first").toString();
                            String ln = test.getProperty("last").toString().equals("anyType{}") ? "-" : test.getProperty("last").toString();
                            String qn = test.getProperty("qn").toString().equals("anyType{}") ? "-" : test.getProperty("qn").toString();
                            String qnid = test.getProperty("qnId").toString().equals("anyType{}") ? "-" : test.getProperty("qnId").toString();
                            String status = test.getProperty("status").toString().equals("anyType{}") ? "-" : test.getProperty("status").toString();
                            String date = test.getProperty("qnDate").toString().equals("anyType{}") ? "-" : test.getProperty("qnDate").toString();
                            String ndate = test.getProperty("dob").toString().equals("anyType{}") ? "-" : test.getProperty("dob").toString();
                            String ntime = test.getProperty("time").toString().equals("anyType{}") ? "-" :  test.getProperty("time").toString();
                            String add = test.getProperty("district").toString().equals("anyType{}") ? "-" : test.getProperty("district").toString();


                            QuestionInfo pi = new QuestionInfo();
                            pi.setQnId(qnid);
                            // Joins birth date and time with a comma, e.g. "2000-01-01" and
                            // "10:30" give "2000-01-01,10:30"; when both are empty the result is
                            // "-,-".
                            pi.setNdate(ndate+","+ntime);
                            pi.setAdress(add);
                            pi.setDate(date);
                            // With both names empty the display name is "- -".
                            pi.setName(fn + " " + ln);
                            pi.setQn(qn);
                            pi.setStatus(status);
                            plist.add(pi);
                        }
                        // When the fragment has detached, the list is rebuilt but not shown.
                        if (getActivity() != null) {
                            populate();
                        }
                        progressBar.setVisibility(View.GONE);

                    } else {
                        String msg = responseinfo.getProperty("MESSAGE").toString();
                        // Other non-zero messages leave the list and the spinner as they were.
                        if (msg.equals("No data found.")) {
                            if (getActivity() != null) {
                                plist.clear();
                                populate();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A missing property or an unexpected type in the response lands here: the list is
                // emptied, "No data found." is shown and the exception message is toasted.
                if (getActivity() != null) {
                    plist.clear();
                    populate();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
