/*
 * Shows notifications cached in a local SQLite table and replaces that cache with a list fetched
 * from a SOAP web service. onCreate and each swipe-to-refresh start a GetAllNotification task. Its
 * background call sends the request, and its onPostExecute, on the main thread, rewrites the
 * userid '-1' rows and then calls populate. populate reads those same rows back through
 * NotificationDbhelper and either binds them to the list or shows the no-data text. The list and
 * the task share those rows, the progress dialog and the refresh layout.
 */
package com.evmenex.merokundali.Notification;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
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

import com.evmenex.merokundali.Adapter.Adapter_notification;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.NotificationInfo;
import com.evmenex.merokundali.Database.NotificationDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_all_notification extends AppCompatActivity {

    NotificationDbhelper notificationDbhelper;
    ListView mlist;
    TextView tvnodata;
    /**
     * Each populate call points this at a new list loaded from the helper, so the clear before it
     * only empties the list the previous adapter was built on.
     */
    ArrayList<NotificationInfo> lst = new ArrayList<>();
    /**
     * Shown only in onCreate when a connection exists, and dismissed from the branches of
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    SwipeRefreshLayout mySwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);

        notificationDbhelper = new NotificationDbhelper(this);
        tvnodata = findViewById(R.id.tv_nodata);
        mlist = findViewById(R.id.mlist);
        progressDialog = new ProgressDialog(this);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_not));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without a connection no request is sent and no dialog is shown, but the populate call
        // below still displays whatever rows are already cached.
        if (CheckNetwork.isConnected(Activity_all_notification.this)) {
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetAllNotification().execute();
            // execute returns at once, so this shows the cached rows; fresh rows appear only when
            // onPostExecute calls populate again.
            populate();
        } else {
            Toast.makeText(Activity_all_notification.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
        }

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getApplicationContext() != null) {

                    // The refresh waits 2000 ms on a handler before it starts a new task.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mySwipeRefreshLayout.setRefreshing(true);

                            new GetAllNotification().execute();
                            populate();
                            // The spinner is cleared right after the task is started rather than
                            // when its result arrives, since execute does not wait for the
                            // request.
                            mySwipeRefreshLayout.setRefreshing(false);

                        }
                    }, 2000);
                }
            }
        });

        populate();

    }


    /**
     * Reloads the rows stored with userid "-1" and builds a new adapter over them on every call;
     * with zero rows it hides the list and shows tv_nodata instead.
     */
    void populate() {
        lst.clear();
        lst = notificationDbhelper.getNotification("-1");

        if (lst.size() > 0) {
            mlist.setVisibility(View.VISIBLE);
            tvnodata.setVisibility(View.GONE);
            Adapter_notification adapter_notification = new Adapter_notification(Activity_all_notification.this, lst);
            mlist.setAdapter(adapter_notification);
            mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // Allow pull-to-refresh only when the list is scrolled to the very top
                    if (mlist.getChildAt(0) != null) {
                        // For example, with first visible position 0 but the first child's top at
                        // -12 px after a partial scroll, this gives false, so a downward pull
                        // scrolls the list instead of refreshing.
                        mySwipeRefreshLayout.setEnabled(mlist.getFirstVisiblePosition() == 0 && mlist.getChildAt(0).getTop() == 0);
                    }
                }
            });
        } else {
            mlist.setVisibility(View.GONE);
            tvnodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each refresh creates a new instance, because an AsyncTask can be executed only once; the
     * request it sends carries no parameters.
     */
    public class GetAllNotification extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getAllNotification";
        private final String METHOD_NAME_Authentication = "getAllNotification";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... arg0) {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Sets ksoap2's dotNet flag so the request is serialized in the form .NET-style
            // services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                return (SoapObject) soapEnvelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);


            try {

                Log.i("whatisresponse", String.valueOf(result));

                if (result != null) {

                    // The reply is expected to hold STATUS_CODE and MESSAGE in property 0 and the
                    // notification list in property 1; a missing property or another type throws
                    // into the catch below.
                    SoapObject outer = (SoapObject) result.getProperty(0);
                    String Status = outer.getProperty("STATUS_CODE").toString();
                    // Only STATUS_CODE "0" replaces the cache; a MESSAGE of exactly "No data
                    // found." empties it; any other reply leaves the stored rows as they are.
                    if (Status.equals("0")) {

                        SoapObject notificationList = (SoapObject) result.getProperty(1);
                        SQLiteDatabase sqLiteDatabase = notificationDbhelper.getWritableDatabase();
                        // The old rows are removed first, so the server list replaces the cache
                        // rather than adding duplicates of it. The delete and the inserts are one
                        // transaction on the helper's open database, which the catch rolls back.
                        sqLiteDatabase.beginTransaction();
                        sqLiteDatabase.execSQL("Delete from tbl_notification where userid='-1'");

                        for (int i = 0; i < notificationList.getPropertyCount(); i++) {

                            SoapObject resObj = (SoapObject) notificationList.getProperty(i);

                            // ksoap2 renders an empty element as the text "anyType{}", so each
                            // empty field is stored as "-"; an empty descr becomes "-" while a
                            // title such as "Offer" is kept unchanged.
                            String title = resObj.getProperty("title").toString().equals("anyType{}") ? "-" : resObj.getProperty("title").toString();
                            String desc = resObj.getProperty("descr").toString().equals("anyType{}") ? "-" : resObj.getProperty("descr").toString();
                            String img = resObj.getProperty("url").toString().equals("anyType{}") ? "-" : resObj.getProperty("url").toString();
                            String red = resObj.getProperty("redurl").toString().equals("anyType{}") ? "-" : resObj.getProperty("redurl").toString();
                            String addate = resObj.getProperty("addedDate").toString().equals("anyType{}") ? "-" : resObj.getProperty("addedDate").toString();
                            String acbtn = resObj.getProperty("acBtn").toString().equals("anyType{}") ? "-" : resObj.getProperty("acBtn").toString();

                            SQLiteDatabase sqLiteDatabase1 = notificationDbhelper.getWritableDatabase();
                            // Values are passed as bound arguments, so quotes in a title cannot
                            // break the statement; userid is fixed to '-1' so populate's query
                            // finds these rows.
                            sqLiteDatabase1.execSQL("insert into tbl_notification" +
                                    "(userid,title,descr,redurl,addate,img,acbtn) values('-1',?,?,?,?,?,?)",
                                    new Object[]{title, desc, red, addate, img, acbtn});
                        }
                        // Marking success before endTransaction commits the delete and all inserts
                        // together.
                        sqLiteDatabase.setTransactionSuccessful();
                        sqLiteDatabase.endTransaction();
                        sqLiteDatabase.close();
                        // populate touches the views, so it runs only while a context is still
                        // available.
                        if (getApplicationContext() != null) {
                            populate();
                        }
                        progressDialog.dismiss();
                    } else if (outer.getProperty("MESSAGE").toString().equals("No data found.")) {

                        if (getApplicationContext() != null) {

                            SQLiteDatabase sqLiteDatabase = notificationDbhelper.getWritableDatabase();
                            // This delete runs outside any transaction; the emptied table makes
                            // populate show the no-data text.
                            sqLiteDatabase.execSQL("Delete from tbl_notification where userid='-1'");
                            sqLiteDatabase.close();
                            populate();

                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();

                    // Reached when doInBackground returned null, from a failed call or an empty
                    // response.
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                if (getApplicationContext() != null) {
                    // A row that fails to parse rolls back the delete and the inserts before it,
                    // so the cached rows stay as they were.
                    SQLiteDatabase sqLiteDatabase = notificationDbhelper.getWritableDatabase();
                    // The exception may come before beginTransaction, for example from
                    // getProperty(0), so endTransaction is called only when a transaction is
                    // actually open.
                    if (sqLiteDatabase.inTransaction())
                        sqLiteDatabase.endTransaction();
                    sqLiteDatabase.close();
                    // Reloading here shows the rows as the rollback left them.
                    populate();
                    progressDialog.dismiss();
                    // The toast shows the exception's own message.
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
