/*
 * Shows blog categories as tabs over a ViewPager, with the category list cached in the SQLite
 * table blog_cat_tb through BlogCatDbhelper. populate always builds the tabs and a
 * PlansPagerAdapter from that table, so cached categories appear even when offline. When online,
 * GetAllOrder fetches getBlogCat, replaces the table's rows with the server's list and calls
 * populate again.
 */
package com.evmenex.merokundali.Blog;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CatInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Database.BlogCatDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_all_blog extends AppCompatActivity {
    TextView mtv;
    TabLayout tab;
    ViewPager viewPager;

    /**
     * Holds the categories last read from the database; populate replaces it with a fresh list on
     * each call.
     */
    ArrayList<CatInfo> lst = new ArrayList<>();
    BlogCatDbhelper dbhelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_all_blog);
        dbhelper=new BlogCatDbhelper(Activity_all_blog.this);
        Toolbar toolbarinfo = findViewById(R.id.toolbar);
        toolbarinfo.setTitle(getString(R.string.tv_blog));

        toolbarinfo.setNavigationIcon(R.drawable.wback);
        toolbarinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab=findViewById(R.id.tabs);
        viewPager=findViewById(R.id.frameLayout);
        if (CheckNetwork.isConnected(Activity_all_blog.this)) {

            new GetAllOrder().execute();
            populate();
        }
        // Runs whether or not the network is up, so the categories cached from an earlier fetch
        // show at once.
        populate();
    }



    void populate(){
      lst.clear();
        // The clear above only affects the previous list object; lst now points to a fresh list
        // read from the table.
        lst=dbhelper.getcatinfo();
        // With no cached categories the existing tabs and adapter are left in place.
        if (lst.size()>0) {
            // Clears the old tabs so that repeated calls do not add duplicates.
            tab.removeAllTabs();
            for (int i = 0; i < lst.size(); i++) {
                tab.addTab(tab.newTab().setText(lst.get(i).getCatName()));
            }
            PlansPagerAdapter plan_adp = new PlansPagerAdapter
                    (getSupportFragmentManager(), lst);
            viewPager.setAdapter(plan_adp);
            // Keeps one neighbouring page on each side alive while swiping.
            viewPager.setOffscreenPageLimit(1);
            // Together with the tab listener below, this keeps the selected tab and the visible
            // page in step in both directions.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
            tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                }

            });

            // Exactly two tabs share the width in fixed mode; one tab, or three or more, use a
            // scrollable strip.
            if (tab.getTabCount() == 2)
                tab.setTabMode(TabLayout.MODE_FIXED);
            else {
                tab.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Fetches the blog category list on a background thread and writes it into blog_cat_tb on the
     * UI thread.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        HttpTransportSE androidHttpTransport;

        private final String SOAP_ACTION_Authentication = "WebServices/getBlogCat";
        private final String METHOD_NAME_Authentication = "getBlogCat";

        public GetAllOrder() {
            super();
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // A network or SOAP failure returns null, which onPostExecute reports with a
                // "NULL" toast.
                return (SoapObject) envelope.getResponse();


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }


        @Override
        protected void onPostExecute(SoapObject resultObject) {
            super.onPostExecute(resultObject);
            try {

                Log.i("whatisresponse", String.valueOf(resultObject));
                if (resultObject != null) {

                    SoapObject responseinfo = (SoapObject) resultObject.getProperty(0);
                    String scode = responseinfo.getProperty("STATUS_CODE").toString();

                    if (scode.equals("0")) {
                        SoapObject respinfo = (SoapObject) resultObject.getProperty(1);
                        SQLiteDatabase db = dbhelper.getWritableDatabase();
                        // Deletes every cached row before inserting, so the table mirrors the
                        // server list; an empty row list leaves the table empty.
                        db.execSQL("Delete from blog_cat_tb");
                        db.close();

                        for (int i = 0; i < respinfo.getPropertyCount(); i++) {
                            SoapObject category = (SoapObject) respinfo.getProperty(i);

                            // ksoap2 renders empty elements as "anyType{}", which is stored as
                            // "-".
                            String cid = category.getProperty("catID").toString().equals("anyType{}") ? "-" : category.getProperty("catID").toString();
                            String cn = category.getProperty("catName").toString().equals("anyType{}") ? "-" : category.getProperty("catName").toString();


                            // A database handle is opened and closed for each inserted row.
                            SQLiteDatabase db2 = dbhelper.getWritableDatabase();
                            db2.execSQL("insert into blog_cat_tb(catid,catname) values(?,?)", new Object[]{cid, cn});
                            db2.close();

                        }
                        if (getApplicationContext() != null) {
                            populate();
                        }


                    } else {
                        String msg = responseinfo.getProperty("MESSAGE").toString();
                        // The delete runs only on status "0", so here populate re-reads the
                        // untouched table and the earlier cached categories stay on screen.
                        if (msg.equals("No data found.")) {
                            if (getApplicationContext() != null) {
                                lst.clear();
                                populate();
                            }
                        }
                    }
                } else {

                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // Parse errors such as a missing property or a failed cast reload the tabs from
                // the cache and toast the exception message.
                if (getApplicationContext() != null) {
                    lst.clear();
                    populate();

                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
