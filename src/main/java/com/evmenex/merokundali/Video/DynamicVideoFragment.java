/*
 * Shows the videos of one category, whose ID and name arrive as fragment arguments set by
 * newInstance. When a network is available, a Volley request fetches the category's list. The
 * response replaces that category's rows in the local SQLite table all_vid_tb, and populate() then
 * rebuilds the RecyclerView from the database. populate() also runs when the view is created, so
 * cached rows appear offline or before the response arrives. Pull-to-refresh repeats the fetch
 * after a two-second delay.
 */
package com.evmenex.merokundali.Video;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evmenex.merokundali.Adapter.Adapter_all_video;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.VideoInfo;
import com.evmenex.merokundali.Database.VideoDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicVideoFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout mySwipeRefreshLayout;
    ArrayList<VideoInfo> lst= new ArrayList<VideoInfo>();
    View view;
    private RequestQueue requestQueue;
    int catID;
    VideoDbhelper videoDbhelper;
    String catName ="";

    /**
     * The keys "someInt" and "name" must match the ones onCreateView reads back.
     */
    public static DynamicVideoFragment newInstance(int catID, String catName) {
        DynamicVideoFragment myFragment = new DynamicVideoFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", catID);
        args.putString("name", catName);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blog_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        videoDbhelper = new VideoDbhelper(getActivity());
        // Arguments exist only when the fragment was built by newInstance; otherwise
        // getArguments() returns null. A missing ID falls back to 0.
        catID = getArguments().getInt("someInt", 0);
        requestQueue = Volley.newRequestQueue(getActivity());
        catName = getArguments().getString("name", "");


        mySwipeRefreshLayout =view.findViewById(R.id.refreshly);
        // jsonParse only queues the request, so the populate call right after it shows cached
        // rows, and the response triggers another populate.
        if (CheckNetwork.isConnected(getActivity())) {
            jsonParse();
            populate();
        }
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Skips the refresh once the fragment is detached, because the database
                        // helper and network check need the activity.
                        if (getActivity() != null) {
                            final Handler handler = new Handler();
                            // The Handler is created on the main thread, so the runnable runs
                            // there after 2000 ms. The indicator is switched off at the end of
                            // run, while the request is still in flight.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // This method will be executed once the timer is over

                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if (CheckNetwork.isConnected(getActivity())) {
                                        jsonParse();
                                        populate();
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);// set time as per your requirement
                        }

                    }
                }
        );
        // Runs whether or not a network is present, so previously stored videos still show
        // offline.
        populate();
        return view;
    }

    // Each created view makes its own request queue, so its dispatcher threads end with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    private void jsonParse() {

        // Formulate the request and handle the response.
        String url= AppUrl.API_GET_VIDEO_DETAIL +"?Category_ID="+catID;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url, null,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // If "LstVideo" is missing, this throws before anything is deleted, so the
                    // cached rows stay.
                    JSONArray jsonArray =jsonObject.getJSONArray("LstVideo");

                    SQLiteDatabase db1 = videoDbhelper.getWritableDatabase();
                    // Clearing the category first keeps only the latest response's rows for it;
                    // without this, every fetch would add duplicates.
                    db1.execSQL("Delete from all_vid_tb where catID='"+catID+"'");
                    db1.close();

                    for (int i=0; i < jsonArray.length(); i++) {
                        // A missing key in any item throws partway through the loop. The rows
                        // inserted before it remain, and the message is shown as a toast.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String date =obj.getString("Date");
                        String videoID=obj.getString("UrlLink");
                        String banner=obj.getString("ImageLink");
                        String title=obj.getString("Title");
                        String description=obj.getString("Description");
                        String channelTitle =obj.getString("ChannelName");
                        String logo=obj.getString("logo");

                        SQLiteDatabase sqLiteDatabase = videoDbhelper.getWritableDatabase();
                        // catID is stored as a string, matching the String.valueOf(catID) key that
                        // populate uses to read the rows back.
                        sqLiteDatabase.execSQL("insert into all_vid_tb(catID," +
                                "Date,videoID,ImageLink,Title,Description,ChannelName,logo) values(?,?,?,?,?,?,?,?)",
                                new Object[]{String.valueOf(catID), date, videoID, banner, title,
                                        description, channelTitle, logo});
                        sqLiteDatabase.close();
                    }
                    // Shows the freshly stored rows once every item has been written.
                    populate();

                } catch (JSONException e) {
                    // Display a simple message to user.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Display a simple message to user.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),error.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Rebuilds the list from the database and replaces the adapter and layout manager on each
     * call. An empty result hides the RecyclerView instead of showing an empty list.
     */
    void populate(){
        // Empties the list the current adapter holds before the reference is swapped for a fresh
        // one from the database.
        lst.clear();
        lst = videoDbhelper.getVideoList(String.valueOf(catID));
        if (lst.size()>0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new Adapter_all_video(lst, getActivity(), catName));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        else{
            recyclerView.setVisibility(View.GONE);
        }
    }
}
