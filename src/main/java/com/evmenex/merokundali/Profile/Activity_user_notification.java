/*
 * Shows the signed-in user's notifications from a local SQLite table and refreshes that table from
 * a SOAP web service. On start, if the network is up, a GetAllNotification task is started and the
 * cached rows are shown at once through populate. When the task finishes on the UI thread, it
 * replaces this user's rows with the server list and calls populate again. The list, the no-data
 * text and the swipe-to-refresh control are all driven by populate, which reads the table by UID.
 * The user id and login flag come from shared preferences and are read once, in onCreate.
 */
package com.evmenex.merokundali.Profile;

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

public class Activity_user_notification extends AppCompatActivity {
    ListView mlist;
    ProgressDialog progressDialog;
    TextView tvnodata;
    SwipeRefreshLayout mySwipeRefreshLayout;
    NotificationDbhelper notificationDbhelper;
    /**
     * Rows last read by populate for UID; each populate call replaces this with a fresh list from
     * the database.
     */
    ArrayList<NotificationInfo> lst=new ArrayList<>();
    /**
     * User id from the user_profile preferences, or an empty string if none was saved; both the
     * database query and the SOAP request key on it.
     */
    String UID;
    /**
     * Read from login_session; it only gates the swipe refresh, not the first load in onCreate.
     */
    Boolean logined=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        notificationDbhelper=new NotificationDbhelper(this);
        tvnodata=findViewById(R.id.tv_nodata);
        logined=getSharedPreferences("login_session",MODE_PRIVATE).getBoolean("logined",false);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_not));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mlist=findViewById(R.id.mlist);
        mySwipeRefreshLayout=findViewById(R.id.refreshly);
        UID=getSharedPreferences("user_profile",MODE_PRIVATE).getString("userID","");
        progressDialog= new ProgressDialog(Activity_user_notification.this);
        // Without a connection nothing is fetched, but the populate call at the end of onCreate
        // still shows whatever rows are cached for this user.
        if (CheckNetwork.isConnected(this)) {
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            // The task runs in the background while populate shows the cached rows right away; the
            // fresh rows appear when onPostExecute calls populate again.
            new GetAllNotification().execute();
            populate();
        }else{
            Toast.makeText(this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
        }
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(getApplicationContext() != null){
                            // The refresh work runs 2000 ms after the pull, and a new task is
                            // started only when the login flag is set.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if(logined){
                                        new GetAllNotification().execute();
                                        populate(); }
                                    // This runs right after the task is started, not when it
                                    // finishes, so the indicator stops before the new rows arrive.
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);
                        }
                    }
                }
        );
        // Runs whether or not there is a connection, so cached rows are shown even offline; with a
        // connection, populate has already run once above.
        populate();
    }
    /**
     * Reloads this user's rows from the database and sets a new adapter each time, rather than
     * updating the old one; an empty result hides the list and shows the no-data text.
     */
    void populate(){
        lst.clear();
        lst=notificationDbhelper.getNotification(UID);
        if(lst.size()>0){
            mlist.setVisibility(View.VISIBLE);
            tvnodata.setVisibility(View.GONE);
            Adapter_notification adapter_notification=new Adapter_notification(this,lst);
            mlist.setAdapter(adapter_notification);
            mlist.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Swipe refresh is enabled only when the first row sits fully at the top, i.e.
                    // first visible position 0 and child top 0 px; scrolled down even one pixel,
                    // it is disabled so the pull scrolls the list instead. With no child views,
                    // the state is left unchanged.
                    if (mlist.getChildAt(0) != null)
                        mySwipeRefreshLayout.setEnabled(mlist.getFirstVisiblePosition() == 0 && mlist.getChildAt(0).getTop() == 0);
                }
            });
        }else{
            mlist.setVisibility(View.GONE);
            tvnodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the user's notifications over SOAP on a background thread and writes them to
     * tbl_notification on the UI thread.
     */
    public class GetAllNotification extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/" + "getAllNotificationOf";
        private final String METHOD_NAME_Authentication = "getAllNotificationOf";
        HttpTransportSE androidHttpTransport;

        /**
         * Sends userid=UID as a SOAP 1.1 request with the .NET flag set; any transport or cast
         * error becomes a null result, which onPostExecute handles.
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
        /**
         * The response holds a status object at property 0, with STATUS_CODE and MESSAGE, and,
         * when STATUS_CODE is "0", a list at property 1 with one child per notification.
         */
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                Log.i("whatisresponse",String.valueOf(response));
                if (response != null) {
                    SoapObject status_obj=(SoapObject)response.getProperty(0);
                    SoapObject notificationList;
                    String statusc=status_obj.getProperty("STATUS_CODE").toString();
                    if (statusc.equals("0")) {
                        notificationList=(SoapObject) response.getProperty(1);
                        SQLiteDatabase deletedata=notificationDbhelper.getWritableDatabase();
                        // All of this user's rows are removed before inserting, so the table
                        // mirrors the server list. The delete and the inserts are one transaction
                        // on the helper's open database, which the catch rolls back.
                        deletedata.beginTransaction();
                        deletedata.execSQL("Delete from tbl_notification where userid=?", new Object[]{UID});
                        for (int i = 0; i <notificationList.getPropertyCount(); i++) {
                            SoapObject resObj = (SoapObject) notificationList.getProperty(i);
                            // Each field starts as "-" and keeps it when the server value's text
                            // is anyType{}; for example, a notification with an empty descr is
                            // stored with descr "-".
                            String title="-";
                            String desc="-";
                            String url="-";
                            String addate="-";
                            String redurl="-";
                            String acbtn="-";
                            if(resObj.getProperty("title").toString().equals("anyType{}")){
                                title="-";
                            }else{title=resObj.getProperty("title").toString();}
                            if(resObj.getProperty("descr").toString().equals("anyType{}")){
                                desc="-";
                            }else{desc=resObj.getProperty("descr").toString();}
                            if(resObj.getProperty("url").toString().equals("anyType{}")){
                                url="-";
                            }else{url=resObj.getProperty("url").toString();}
                            if(resObj.getProperty("redurl").toString().equals("anyType{}")){
                                redurl="-";
                            }else{redurl=resObj.getProperty("redurl").toString();}
                            if(resObj.getProperty("addedDate").toString().equals("anyType{}")){
                                addate="-";
                            }else{addate=resObj.getProperty("addedDate").toString();}
                            if(resObj.getProperty("acBtn").toString().equals("anyType{}")){
                                acbtn="-";
                            }else{acbtn=resObj.getProperty("acBtn").toString();}
                            SQLiteDatabase insertdata= notificationDbhelper.getWritableDatabase();
                            // The server's url value goes into the img column and addedDate into
                            // addate; these column names are what readers of tbl_notification see.
                            insertdata.execSQL("insert into tbl_notification(userid,title,descr,redurl,addate,img,acbtn) values(?,?,?,?,?,?,?)",
                                    new Object[]{UID,title,desc,redurl,addate,url,acbtn});
                        }
                        deletedata.setTransactionSuccessful();
                        deletedata.endTransaction();
                        // Closed only after the commit, and populate then reads the new rows; for
                        // example, with 3 items the user's old rows are removed, 3 are inserted
                        // and the list shows 3.
                        deletedata.close();
                        if(getApplicationContext() != null) {
                            populate();
                        }
                        progressDialog.dismiss();
                    } else {
                        String messgae = status_obj.getProperty("MESSAGE").toString();
                        // Only this exact message counts as an empty list: the user's rows are
                        // deleted, outside any transaction, and the no-data text is shown. Any
                        // other message keeps the cached rows and just dismisses the dialog.
                        if(messgae.equals("No data found.")){
                            if(getApplicationContext() != null){
                                SQLiteDatabase deletedata=notificationDbhelper.getWritableDatabase();
                                deletedata.execSQL("Delete from tbl_notification where userid=?", new Object[]{UID});
                                deletedata.close();
                                populate();
                                progressDialog.dismiss();}
                        }else {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    progressDialog.dismiss();
                    // A null response means doInBackground caught an error; the cached rows stay
                    // on screen.
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any parsing or database error rolls back the delete and the inserts before it,
                // so this user's cached rows stay as they were, and shows the exception message.
                if(getApplicationContext() != null){
                    SQLiteDatabase deletedata=notificationDbhelper.getWritableDatabase();
                    // Checked first because the error can occur before beginTransaction, for
                    // example on a missing STATUS_CODE, when there is no transaction to end.
                    if (deletedata.inTransaction())
                        deletedata.endTransaction();
                    deletedata.close();
                    populate();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();}
            }
        }
    }

}
