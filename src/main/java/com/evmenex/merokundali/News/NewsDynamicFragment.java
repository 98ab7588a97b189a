/*
 * Displays one category's news list, always read from the local all_news_tb cache. newInstance
 * stores the category id and name as fragment arguments, which onCreateView reads back because
 * arguments survive recreation. On view creation, and on each pull to refresh, a Volley request is
 * queued when online; its response deletes only this category's rows, inserts the new ones and
 * calls populate. populate also runs right away, so cached rows show before the request returns.
 */
package com.evmenex.merokundali.News;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.evmenex.merokundali.Adapter.Adapter_all_news;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.NewsInfo;
import com.evmenex.merokundali.Database.NewsDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the news of one category. Rows are cached in all_news_tb and the list is drawn from that
 * cache.
 */
public class NewsDynamicFragment extends Fragment {

    RecyclerView recyclerView;
    SwipeRefreshLayout mySwipeRefreshLayout;
    ArrayList<NewsInfo> lst = new ArrayList<NewsInfo>();
    private RequestQueue requestQueue;
    int catID;
    NewsDbhelper newsDbhelper;
    String catName = "";

    public static NewsDynamicFragment newInstance(int catID, String catName) {
        NewsDynamicFragment myFragment = new NewsDynamicFragment();

        Bundle args = new Bundle();
        // onCreateView reads these keys back, defaulting to 0 for the id and an empty string for
        // the name.
        args.putInt("someInt", catID);
        args.putString("name", catName);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        newsDbhelper = new NewsDbhelper(getActivity());
        catID = getArguments().getInt("someInt", 0);
        catName = getArguments().getString("name", "");
        // The queue belongs to this view and is stopped in onDestroyView.
        requestQueue = Volley.newRequestQueue(getActivity());

        mySwipeRefreshLayout = view.findViewById(R.id.refreshly);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckNetwork.isConnected(getActivity())) {
                    jsonParse();
                }
                // The spinner is dismissed at once rather than when the response arrives; the list
                // redraws later through populate.
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (CheckNetwork.isConnected(getActivity())) {
            jsonParse();
        }
        populate();
        return view;
    }

    // Each created view makes its own request queue, so its dispatcher threads end with the view.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.stop();
    }

    /**
     * Fetches the category's news and replaces its cached rows, then redraws the list.
     */
    private void jsonParse() {
        // For catID 7 this requests API_GET_NEWS_DETAIL with ?Category_ID=7 appended.
        String url = AppUrl.API_GET_NEWS_DETAIL + "?Category_ID=" + catID;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("InsuranceNewsDetails");
                    SQLiteDatabase db = newsDbhelper.getWritableDatabase();
                    // Deleting by catid leaves untouched the cached news of other categories,
                    // which the other pages read.
                    db.execSQL("Delete from all_news_tb where catid=?", new Object[]{String.valueOf(catID)});
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject o = jsonArray.getJSONObject(i);
                        // Maps NewsPortalName, logo, Date, Title, excerpt, MediaLink, ViewID and
                        // UrlLink to pname, plogo, date, ntitle, tdesc, nbanner, nview and nurl,
                        // and tags each row with this category's id as a string.
                        db.execSQL("insert into all_news_tb(catid,pname,plogo,date,ntitle,tdesc,nbanner,nview,nurl) values(?,?,?,?,?,?,?,?,?)",
                                new Object[]{String.valueOf(catID), o.getString("NewsPortalName"), o.getString("logo"), o.getString("Date"),
                                        o.getString("Title"), o.getString("excerpt"), o.getString("MediaLink"), o.getString("ViewID"), o.getString("UrlLink")});
                    }
                    db.close();
                    // The response can arrive after the fragment is detached, when getActivity is
                    // null and populate would build an adapter without a context; the rows are
                    // still saved.
                    if (getActivity() != null) {
                        populate();
                    }
                } catch (JSONException e) {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Rebuilds the adapter from the cached rows; an empty category hides the list.
     */
    void populate() {
        // The catid column holds the id as text, so the query key is converted the same way as on
        // insert.
        lst = newsDbhelper.getNewsInfo(String.valueOf(catID));
        if (lst.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new Adapter_all_news(lst, getActivity(), catName));
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        } else {
            // An empty category, for example before its first download, hides the list; any
            // earlier adapter stays set but is not visible.
            recyclerView.setVisibility(View.GONE);
        }
    }
}
