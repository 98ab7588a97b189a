/*
 * Lists the signed-in user's appointments fetched from a SOAP web service and kept only in memory,
 * in plist. onCreate shows a not-logged-in message or an offline message, or else starts a
 * GetAllOrder task. That task rebuilds plist on the UI thread and calls populate, which binds
 * plist to the list view or shows the no-data text. Pull-to-refresh repeats the same checks after
 * a 2000 ms delay. The user id and login flag are read from shared preferences once, in onCreate.
 */
package com.evmenex.merokundali.Profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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

public class Activity_your_appointment extends AppCompatActivity {
    ListView mrecycler;
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextView nodata;
    /**
     * Empty when no userID is saved; it is sent as the userid SOAP parameter.
     */
    String UID = "";
    Boolean logined = false;
    /**
     * Shared between the task, which clears and refills it, and populate, which reads it; nothing
     * is kept across activity launches.
     */
    ArrayList<AppointmentInfo> plist = new ArrayList<>();
    String message = "";
    SpinKitView progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_appoin));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nodata = findViewById(R.id.tv_nodata);

        progressBar=new SpinKitView(this);
        UID = getSharedPreferences("user_profile", MODE_PRIVATE).getString("userID", "");
        mrecycler = findViewById(R.id.lstView);
        mySwipeRefreshLayout=findViewById(R.id.refreshly);
            logined = getSharedPreferences("login_session", MODE_PRIVATE).getBoolean("logined", false);
            // When not logged in, no request is made and populate is not called, so only the
            // message changes.
            if (!logined) {
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("User not logged in.");
            } else {
                nodata.setVisibility(View.GONE);
                //Is app connected to web
                if (CheckNetwork.isConnected(this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    //get all appointments
                    new GetAllOrder().execute();
                    // Runs before the task returns; on first launch plist is still empty, so this
                    // shows "No data found." until onPostExecute fills plist and calls populate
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
                    @Override
                    public void onRefresh() {
                        if(getApplicationContext() != null){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    // The same login and network checks as in onCreate are redone
                                    // here. On a refresh, populate shows the previous plist until
                                    // the new result arrives.
                                    if(!logined){
                                        nodata.setVisibility(View.VISIBLE);
                                        nodata.setText("User not logged in.");
                                    }else {
                                        nodata.setVisibility(View.GONE);
                                        if(CheckNetwork.isConnected(Activity_your_appointment.this)){
                                            progressBar.setVisibility(View.VISIBLE);
                                            new GetAllOrder().execute();
                                            populate();
                                        }else{
                                            progressBar.setVisibility(View.GONE);
                                            nodata.setVisibility(View.VISIBLE);
                                            nodata.setText("No Internet Connection.");

                                        }

                                    }
                                    // This runs right after the task is started, so the indicator
                                    // stops before the new data is in.
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);
                        }
                    }
                }
        );
    }

    /**
     * Binds plist to a new adapter on each call. With an empty plist it hides the list and sets
     * "No data found.", which overwrites any earlier message such as the offline one.
     */
    void populate() {
        if (plist.size() > 0) {
            mrecycler.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.INVISIBLE);
            Adapter_your_appointment adapter_your_appointment = new Adapter_your_appointment(this, plist);
            mrecycler.setAdapter(adapter_your_appointment);
            mrecycler.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Swipe refresh is allowed only when the first row is fully at the top
                    // (position 0, top 0 px), so pulling down from a scrolled list scrolls instead
                    // of refreshing.
                    if (mrecycler.getChildAt(0) != null)
                        mySwipeRefreshLayout.setEnabled(mrecycler.getFirstVisiblePosition() == 0 && mrecycler.getChildAt(0).getTop() == 0);
                }
            });
        } else {
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No data found.");
            mrecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches appointments for UID over SOAP; the background step only makes the call, and all
     * list changes happen in onPostExecute on the UI thread.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/" + "getAppointmentInfo";
        private final String METHOD_NAME_Authentication = "getAppointmentInfo";
        HttpTransportSE androidHttpTransport;

        /**
         * Any exception from the call or the cast is turned into a null result, which
         * onPostExecute reports with a toast.
         */
        protected SoapObject doInBackground(String... reg) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userid",UID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();

            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                Log.i("whatisresponse",String.valueOf(response));
                if (response != null) {
                    // Property 0 is the status object, with STATUS_CODE and MESSAGE; property 1
                    // holds the appointment list only when STATUS_CODE is "0".
                    SoapObject obj=(SoapObject)response.getProperty(0);
                    SoapObject obj_new;
                    String statusc=obj.getProperty("STATUS_CODE").toString();
                    if (statusc.equals("0")) {
                        obj_new=(SoapObject) response.getProperty(1);
                        // Cleared before the loop so a refresh replaces the old appointments
                        // rather than adding to them; with 2 children, plist ends with exactly 2
                        // items.
                        plist.clear();
                        for (int i = 0; i <obj_new.getPropertyCount(); i++) {
                            SoapObject pii = (SoapObject) obj_new.getProperty(i);
                            // Each field defaults to "-" and keeps it when the server text is
                            // anyType{}; for example, an empty contact is shown as "-".
                            String appid="-";
                            String fname="-";
                            String service="-";
                            String contact="-";
                            String status="-";
                            String date="-";
                            if(pii.getProperty("apoinID").toString().equals("anyType{}")){
                                appid="-";
                            }else{appid=pii.getProperty("apoinID").toString();}
                            if(pii.getProperty("first").toString().equals("anyType{}")){
                                fname="-";
                            }else{fname=pii.getProperty("first").toString();}
                            if(pii.getProperty("service").toString().equals("anyType{}")){
                                service="-";
                            }else{service=pii.getProperty("service").toString();}
                            if(pii.getProperty("contact").toString().equals("anyType{}")){
                                contact="-";
                            }else{contact=pii.getProperty("contact").toString();}
                            if(pii.getProperty("status").toString().equals("anyType{}")){
                                status="-";
                            }else{status=pii.getProperty("status").toString();}
                            if(pii.getProperty("date").toString().equals("anyType{}")){
                                date="-";
                            }else{date=pii.getProperty("date").toString();}
                            // apoinID, first, service, contact, status and date map one-to-one
                            // onto the AppointmentInfo setters, in any order.
                            AppointmentInfo appointmentInfo=new AppointmentInfo();
                            appointmentInfo.setApoinID(appid);
                            appointmentInfo.setFirst(fname);
                            appointmentInfo.setContact(contact);
                            appointmentInfo.setDate(date);
                            appointmentInfo.setStatus(status);
                            appointmentInfo.setService(service);
                            plist.add(appointmentInfo);
                        }
                        if(getApplicationContext() != null) {
                            populate();
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        String messgae = obj.getProperty("MESSAGE").toString();
                        // A non-zero status with any other message changes nothing: plist and the
                        // screen keep their previous state and progressBar stays visible.
                        if(messgae.equals("No data found.")){
                            if(getApplicationContext() != null){
                                plist.clear();
                                populate();
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Null means doInBackground caught an error; plist and the screen keep their
                    // previous content.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Activity_your_appointment.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // An error part-way through the loop leaves plist partly filled, so it is cleared
                // and the no-data text is shown instead of a partial list; then the exception
                // message is shown as a toast.
                if(getApplicationContext() != null){
                    plist.clear();
                    populate();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(Activity_your_appointment.this, e.getMessage(), Toast.LENGTH_SHORT).show();}
            }
        }
    }

}
