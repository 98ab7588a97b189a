/*
 * Shows one tab per category, each with a page of that category's content, and always builds the
 * tabs from the local category table. onCreate sets up the toolbar and views, queues a download
 * when a network is present, then populates from whatever the table already holds, so cached tabs
 * appear at once. The Volley response later empties the table, writes the server's rows and
 * populates again. Subclasses reuse this flow by changing title, url, table and dbhelper and by
 * overriding categories() and pages().
 */
package com.evmenex.merokundali.News;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CatInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Database.NewsCatDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows news categories as tabs, one NewsDynamicFragment page each. Categories are cached in
 * news_cat_tb through NewsCatDbhelper and rewritten from API_GET_NEWS_CATEGORY when online.
 * Video.Activity_all_video shows the video categories the same way.
 */
public class Activity_news extends AppCompatActivity {
    TabLayout tab;
    ViewPager viewPager;

    protected ArrayList<CatInfo> lst = new ArrayList<>();
    protected SQLiteOpenHelper dbhelper;
    private RequestQueue requestQueue;
    protected int title = R.string.tv_news;
    protected String url = AppUrl.API_GET_NEWS_CATEGORY, table = "news_cat_tb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_all_blog);
        // A helper assigned before onCreate runs is kept; otherwise the news category helper is
        // used.
        if (dbhelper == null)
            dbhelper = new NewsCatDbhelper(Activity_news.this);
        Toolbar toolbarinfo = findViewById(R.id.toolbar);
        toolbarinfo.setTitle(getString(title));

        toolbarinfo.setNavigationIcon(R.drawable.wback);
        toolbarinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.frameLayout);
        requestQueue = Volley.newRequestQueue(Activity_news.this);
        if (CheckNetwork.isConnected(Activity_news.this)) {
            // The request is only queued here; its response arrives later on the main thread and
            // calls populate again.
            jsonParse();
        }
        // Runs before any response, so the tabs first show the cached categories; with an empty
        // table nothing is built until the download lands.
        populate();
    }

    void populate() {
        lst = categories();
        // An empty list leaves the tabs and pager as they were.
        if (lst.size() > 0) {
            // Clears the tabs of an earlier populate so that a refresh does not append duplicates.
            tab.removeAllTabs();
            for (int i = 0; i < lst.size(); i++) {
                tab.addTab(tab.newTab().setText(lst.get(i).getCatName()));
            }
            viewPager.setAdapter(pages());
            viewPager.setOffscreenPageLimit(1);
            // These two listeners keep the selected tab and the visible page in step, in both
            // directions.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
            tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            // Exactly two tabs share the width; one tab, or three or more, scroll, so five
            // categories give a scrollable strip.
            if (tab.getTabCount() == 2)
                tab.setTabMode(TabLayout.MODE_FIXED);
            else {
                tab.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    protected ArrayList<CatInfo> categories() {
        // The cast ties this method to NewsCatDbhelper, so a subclass that supplies another helper
        // must also override it.
        return ((NewsCatDbhelper) dbhelper).getcatinfo();
    }

    protected PagerAdapter pages() {
        return new NewsPagerAdapter(getSupportFragmentManager(), lst);
    }

    /**
     * Replaces the category table with the server's categories, then rebuilds the tabs.
     */
    private void jsonParse() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("LstCategory");
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    // Every old category is removed before the inserts, so the table ends up
                    // holding only the server's list.
                    db.execSQL("Delete from " + table);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Values are bound as arguments, with Category_ID filling catid and
                        // Category_Name filling catname.
                        db.execSQL("insert into " + table + "(catid,catname) values(?,?)",
                                new Object[]{obj.getString("Category_ID"), obj.getString("Category_Name")});
                    }
                    db.close();
                    populate();
                } catch (JSONException e) {
                    // A response without LstCategory, or with a malformed entry, ends here with
                    // the parser's message; populate is then not called.
                    Toast.makeText(Activity_news.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures only show a toast, and the cached tabs stay.
                Toast.makeText(Activity_news.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
