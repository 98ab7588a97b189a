/*
 * Shows the blogs of one category from a local SQLite cache and refreshes that cache from a SOAP
 * web service. newInstance stores the category id and name in the argument bundle. onCreateView
 * reads them back, shows cached rows through populate and, when the network is up, starts
 * GetAllOrder. GetAllOrder calls getBlog on a worker thread. Back on the main thread it replaces
 * the category's rows in all_blog_tb with the response and calls populate again. Pulling down the
 * list repeats the fetch after a two second delay.
 */
package com.evmenex.merokundali.Blog;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_all_blog;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Database.BlogDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BlogDynamicFragment extends Fragment {

    /**
     * Category id taken from the arguments. It filters the local query, is sent to the service,
     * and is used in the delete and insert statements.
     */
    int catID;
    BlogDbhelper blogDbhelper;
    RecyclerView mlist;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Rows on screen; each populate call replaces this list with the one returned for catID.
     */
    ArrayList<BlogInfo> nlist = new ArrayList<BlogInfo>();
    String catName = "";

    /**
     * The values go into arguments rather than fields so they come back when the system recreates
     * the fragment; onCreateView reads them with defaults 0 and empty.
     */
    public static BlogDynamicFragment newInstance(int catID, String catName)

    {
        BlogDynamicFragment myFragment = new BlogDynamicFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", catID);
        args.putString("catName", catName);

        myFragment.setArguments(args);

        return myFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields across configuration changes, so a running
        // GetAllOrder still refers to the same fragment.
        setRetainInstance(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_blog_list, container, false);

        mlist = v.findViewById(R.id.recyclerview);
        // The keys must match those written in newInstance; a missing key gives category 0.
        catID = getArguments().getInt("someInt", 0);
        catName = getArguments().getString("catName", "");
        blogDbhelper = new BlogDbhelper(getActivity());
        mySwipeRefreshLayout = v.findViewById(R.id.refreshly);
        // Cached rows are shown at once while the fetch runs; the task calls populate again after
        // writing the new rows.
        if(CheckNetwork.isConnected(getActivity()))
        {
            new GetAllOrder().execute();
            populate();
        }
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (getActivity() != null) {
                    // The refresh runs two seconds later on the main thread. The spinner is turned
                    // off right after the task starts, since execute returns without waiting for
                    // the result.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if(CheckNetwork.isConnected(getActivity()))
                                    {
                                        new GetAllOrder().execute();
                                        populate();
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000); // Delay in millis
                }
            }
        });
        // Runs whether or not the network is up, so rows saved by an earlier fetch still show
        // offline.
        populate();
        return v;
    }


    /**
     * Reads the rows for catID through BlogDbhelper and shows them with a new adapter and layout
     * manager, or hides the list when the category has no rows.
     */
    void populate()
    {
        nlist.clear();
        nlist = blogDbhelper.getBlogInfo(String.valueOf(catID));
        if(nlist.size()>0)
        {
            mlist.setVisibility(View.VISIBLE);
            mlist.setAdapter(new Adapter_all_blog(nlist, getActivity(), catName));
            mlist.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        else{
            mlist.setVisibility(View.GONE);

        }

    }

    /**
     * doInBackground runs the SOAP call off the main thread; onPostExecute runs on the main
     * thread, writes the cache and redraws.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getBlog";
        private final String METHOD_NAME_Authentication = "getBlog";
        HttpTransportSE androidHttpTransport;

        protected SoapObject doInBackground(String... arg0) {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            // Category to fetch blogs for
            request.addProperty("catID", catID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            // Sets the ksoap2 envelope to encode the request in the form a .NET web service
            // expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            // Any failure in the call returns null, which onPostExecute reports with a "NULL"
            // toast and leaves the cache as it was.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {

                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    // Property 0 is a status object holding STATUS_CODE and MESSAGE; property 1
                    // holds the blog list only when the code is "0".
                    SoapObject status = (SoapObject) result.getProperty(0);
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {

                        SoapObject blogs = (SoapObject) result.getProperty(1);

                        SQLiteDatabase db = blogDbhelper.getWritableDatabase();
                        // Removing this category's rows first makes the table hold only the latest
                        // list for catID; rows of other categories stay.
                        db.execSQL("Delete from all_blog_tb where catid='"+ catID +"'");
                        db.close();

                        for (int i = 0; i < blogs.getPropertyCount(); i++) {
                            SoapObject blog = (SoapObject) blogs.getProperty(i);

                            // ksoap2 renders an empty element as "anyType{}", so each such field
                            // is stored as "-" instead.
                            String blogID = blog.getProperty("blogID").toString().equals("anyType{}") ? "-" :blog.getProperty("blogID").toString();
                            String ntitle = blog.getProperty("title").toString().equals("anyType{}") ? "-" :blog.getProperty("title").toString();
                            String nbanner = blog.getProperty("banner").toString().equals("anyType{}") ? "-" :blog.getProperty("banner").toString();
                            String ndesc = blog.getProperty("descr").toString().equals("anyType{}") ? "-" :blog.getProperty("descr").toString();
                            String ndate = blog.getProperty("addedDate").toString().equals("anyType{}") ? "-" :blog.getProperty("addedDate").toString();
                            String author = blog.getProperty("author").toString().equals("anyType{}") ? "-" : blog.getProperty("author").toString();
                            String plogo = blog.getProperty("logo").toString().equals("anyType{}") ? "-" : blog.getProperty("logo").toString();
                            String viewID = blog.getProperty("viewid").toString().equals("anyType{}") ? "-" : blog.getProperty("viewid").toString();
                            String nurl = "";


                            SQLiteDatabase db1 = blogDbhelper.getWritableDatabase();
                            // Values are bound as parameters; a write connection is opened and
                            // closed for each row.
                            db1.execSQL("insert into all_blog_tb(catid,blogid,pname,plogo,date,ntitle,tdesc,nbanner,nview,nurl) values(?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{String.valueOf(catID), blogID, author, plogo, ndate, ntitle, ndesc, nbanner, viewID, nurl});
                            db1.close();


                        }
                        // The fragment may have been detached while the call ran; rows are still
                        // saved, but populate needs the activity for its adapter.
                        if (getActivity() != null) {
                           populate();
                        }

                    }
                    else if(status.getProperty("MESSAGE").toString().equals("No data found."))
                    {
                        if (getActivity() != null) {
                            SQLiteDatabase db = blogDbhelper.getWritableDatabase();
                            db.execSQL("Delete from all_blog_tb where catid='"+ catID +"'");
                            db.close();
                            populate();
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A missing property or a failed cast while parsing lands here. The category's
                // rows are cleared and the exception message is shown.
                if (getActivity() != null) {

                    SQLiteDatabase db = blogDbhelper.getWritableDatabase();
                    db.execSQL("Delete from all_blog_tb where catid='"+ catID +"'");
                    db.close();
                    populate();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
}
