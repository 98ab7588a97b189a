/*
 * Shows two lists on one screen: featured appointers in a horizontal row and featured services in
 * a vertical list, each read from its own local SQLite table. When the device is online, two SOAP
 * calls run in the background on create and on swipe-to-refresh. Each call replaces its table's
 * rows and then redraws its list through populate() or popService(). Those two methods only read
 * the tables and toggle visibility, so the screen shows whatever the tables hold until a call
 * finishes and redraws it.
 */
package com.evmenex.merokundali.NewAppointment;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_feat_appointer;
import com.evmenex.merokundali.Adapter.Adapter_feat_service;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.AppointerInfo;
import com.evmenex.merokundali.Class.AppointerServiceInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Database.FeatAppointerDbhelper;
import com.evmenex.merokundali.Database.FeatServiceDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_new_appointment extends AppCompatActivity {
    RecyclerView mrecycler, srecycler;
    FeatAppointerDbhelper appointerDbhelper;
    FeatServiceDbhelper serviceDbhelper;
    /**
     * Replaced by the list the helper returns on every populate() or popService() call, so each
     * new adapter gets its own list object.
     */
    ArrayList<AppointerInfo> alist = new ArrayList<>();
    ArrayList<AppointerServiceInfo> slist = new ArrayList<>();
    SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_appointment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Appointment");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appointerDbhelper = new FeatAppointerDbhelper(this);
        serviceDbhelper = new FeatServiceDbhelper(this);
        mrecycler = findViewById(R.id.mrecycler);
        srecycler = findViewById(R.id.recycler_service);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);
        // Offline, no request is sent and both lists are drawn only from rows already stored by an
        // earlier successful call.
        if (CheckNetwork.isConnected(this)) {
            new GetAllOrder().execute();
            new GetAppointService().execute();
            // These run before either task has returned, so they draw the tables' current
            // contents; each task redraws its own list from onPostExecute when its response
            // arrives.
            populate();
            popService();
        }
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (getApplicationContext() != null) {
                            // The refresh work starts 2000 ms after the pull gesture rather than
                            // at once.
                            new Handler()
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The spinner is switched off again as soon as the two
                                            // tasks have been started, not when they finish,
                                            // because execute() returns without waiting.
                                            mySwipeRefreshLayout.setRefreshing(true);
                                            if (CheckNetwork.isConnected(Activity_new_appointment.this)) {
                                                if (CheckNetwork.isConnected(Activity_new_appointment.this)) {
                                                    new GetAllOrder().execute();
                                                    new GetAppointService().execute();
                                                    populate();
                                                    popService();
                                                }
                                            }
                                            mySwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 2000);
                        }
                    }
                }
        );
        // Runs on every create, online or not, so a stored list appears even when no request is
        // made.
        populate();
        popService();
    }

    /**
     * Reloads the appointer rows, builds a fresh adapter and horizontal layout manager, and shows
     * the section; with zero rows both the section container and the list are hidden.
     */
    void populate() {
        alist.clear();
        // The returned list replaces the cleared one, so the earlier clear() only empties the list
        // the previous adapter was holding.
        alist = appointerDbhelper.getFeatAppointer();
        if (alist.size() > 0) {
            mrecycler.setVisibility(View.VISIBLE);
            Adapter_feat_appointer adapter = new Adapter_feat_appointer(alist, Activity_new_appointment.this);
            mrecycler.setAdapter(adapter);
            mrecycler.setLayoutManager(new LinearLayoutManager(Activity_new_appointment.this, LinearLayoutManager.HORIZONTAL, false));
            findViewById(R.id.ly_appointer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ly_appointer).setVisibility(View.GONE);
            mrecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Same pattern as populate() but for the service table, using a vertical layout manager and
     * the service section container.
     */
    void popService() {
        slist.clear();
        slist = serviceDbhelper.getFeatService();
        if (slist.size() > 0) {
            srecycler.setVisibility(View.VISIBLE);
            Adapter_feat_service adapter = new Adapter_feat_service(slist, Activity_new_appointment.this);
            srecycler.setAdapter(adapter);
            srecycler.setLayoutManager(new LinearLayoutManager(Activity_new_appointment.this, LinearLayoutManager.VERTICAL, false));
            findViewById(R.id.ly_service).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ly_service).setVisibility(View.GONE);
            srecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the featured appointers and rewrites tbl_appointer with the result; it must be
     * created on the UI thread so that onPostExecute can touch views and call populate().
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getFeatAppointer";
        private final String METHOD_NAME_Authentication = "getFeatAppointer";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Makes ksoap2 encode the request in the style expected by .NET web services.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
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
                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    // The response is read positionally: property 0 holds the status object with
                    // STATUS_CODE and MESSAGE, and property 1 holds the list of records.
                    SoapObject root = (SoapObject) result.getProperty(0);
                    // Only a STATUS_CODE of "0" is treated as success; any other code falls
                    // through to the MESSAGE check.
                    if (root.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject root1 = (SoapObject) result.getProperty(1);
                        SQLiteDatabase sqLiteDatabase = appointerDbhelper.getWritableDatabase();
                        // All old rows are deleted before the inserts, so after a success the
                        // table holds exactly the returned records. For example, 3 records
                        // returned means 3 rows stored.
                        sqLiteDatabase.execSQL("Delete from tbl_appointer");
                        sqLiteDatabase.close();
                        for (int x = 0; x < root1.getPropertyCount(); x++) {
                            SoapObject s = (SoapObject) root1.getProperty(x);
                            // ksoap2 renders an element with no content as "anyType{}", so such
                            // fields are stored as "-" instead of that literal text.
                            String appointerid = s.getProperty("appointerID").toString().equals("anyType{}") ? "-" : s.getProperty("appointerID").toString();
                            String first = s.getProperty("first").toString().equals("anyType{}") ? "-" : s.getProperty("first").toString();
                            String last = s.getProperty("last").toString().equals("anyType{}") ? "-" : s.getProperty("last").toString();
                            String designation = s.getProperty("designation").toString().equals("anyType{}") ? "-" : s.getProperty("designation").toString();
                            String image = s.getProperty("image").toString().equals("anyType{}") ? "-" : s.getProperty("image").toString();

                            sqLiteDatabase = appointerDbhelper.getWritableDatabase();
                            // Values are passed as bind arguments, so quotes or other SQL
                            // characters in the server data are stored as ordinary text.
                            sqLiteDatabase.execSQL("insert into tbl_appointer(appointerid,first,last,designation,image)" +
                                    " values(?,?,?,?,?)", new Object[]{appointerid, first, last, designation, image});
                            sqLiteDatabase.close();
                        }
                        if (getApplicationContext() != null) {
                            populate();
                        }
                    } else {
                        // Only the exact message "No data found." empties the table and hides the
                        // section; any other failure message leaves the stored rows and the list
                        // as they were.
                        if (root.getProperty("MESSAGE").toString().equals("No data found.")) {
                            if (getApplicationContext() != null) {
                                SQLiteDatabase s = appointerDbhelper.getWritableDatabase();
                                s.execSQL("Delete from tbl_appointer");
                                s.close();
                                populate();
                            }
                        }
                    }
                } else {
                    // A null result means the call itself failed, and the stored rows are kept.
                    Toast.makeText(Activity_new_appointment.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A parsing error, such as a missing property or an unexpected type, empties the
                // table and hides the list before showing the exception text. Because the delete
                // has already run in the success branch, a failure partway through the loop also
                // leaves the table empty.
                if (getApplicationContext() != null) {
                    SQLiteDatabase s = appointerDbhelper.getWritableDatabase();
                    s.execSQL("Delete from tbl_appointer");
                    s.close();
                    populate();
                    Toast.makeText(Activity_new_appointment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Mirrors GetAllOrder for featured services: it calls getFeatService and rewrites
     * tbl_feat_service with nine columns per record, using the same status, empty-field and
     * failure rules.
     */
    public class GetAppointService extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getFeatService";
        private final String METHOD_NAME_Authentication = "getFeatService";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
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
                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    SoapObject root = (SoapObject) result.getProperty(0);
                    if (root.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject root1 = (SoapObject) result.getProperty(1);
                        SQLiteDatabase sqLiteDatabase = serviceDbhelper.getWritableDatabase();
                        // Deleting first means the table holds only the records from this
                        // response.
                        sqLiteDatabase.execSQL("Delete from tbl_feat_service");
                        sqLiteDatabase.close();
                        for (int x = 0; x < root1.getPropertyCount(); x++) {
                            SoapObject s = (SoapObject) root1.getProperty(x);
                            String serviceid = s.getProperty("serviceID").toString().equals("anyType{}") ? "-" : s.getProperty("serviceID").toString();
                            String service = s.getProperty("service").toString().equals("anyType{}") ? "-" : s.getProperty("service").toString();
                            String amount = s.getProperty("amount").toString().equals("anyType{}") ? "-" : s.getProperty("amount").toString();
                            String amount_org = s.getProperty("amount_org").toString().equals("anyType{}") ? "-" : s.getProperty("amount_org").toString();
                            String discount = s.getProperty("discount").toString().equals("anyType{}") ? "-" : s.getProperty("discount").toString();
                            String appointername = s.getProperty("appointerName").toString().equals("anyType{}") ? "-" : s.getProperty("appointerName").toString();
                            String desination = s.getProperty("designation").toString().equals("anyType{}") ? "-" : s.getProperty("designation").toString();
                            String iamge = s.getProperty("image").toString().equals("anyType{}") ? "-" : s.getProperty("image").toString();
                            // The server's appid value is stored with each service row alongside
                            // the service and appointer details.
                            String appid = s.getProperty("appid").toString().equals("anyType{}") ? "-" : s.getProperty("appid").toString();

                            sqLiteDatabase = serviceDbhelper.getWritableDatabase();
                            sqLiteDatabase.execSQL("insert into tbl_feat_service(serviceid,service,amount,amount_org,discount,appointername,designation,image,appid)" +
                                    " values(?,?,?,?,?,?,?,?,?)", new Object[]{serviceid, service, amount, amount_org, discount, appointername, desination, iamge, appid});
                            sqLiteDatabase.close();
                        }
                        if (getApplicationContext() != null) {
                            popService();
                        }
                    } else {
                        if (root.getProperty("MESSAGE").toString().equals("No data found.")) {
                            if (getApplicationContext() != null) {
                                SQLiteDatabase s = serviceDbhelper.getWritableDatabase();
                                s.execSQL("Delete from tbl_feat_service");
                                s.close();
                                // The table is now empty, so popService() hides the services
                                // section.
                                popService();
                            }
                        }
                    }
                } else {
                    Toast.makeText(Activity_new_appointment.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // As in the appointer task, a parse failure clears the service table and hides its
                // list before toasting the error.
                if (getApplicationContext() != null) {
                    SQLiteDatabase s = serviceDbhelper.getWritableDatabase();
                    s.execSQL("Delete from tbl_feat_service");
                    s.close();
                    popService();
                    Toast.makeText(Activity_new_appointment.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
