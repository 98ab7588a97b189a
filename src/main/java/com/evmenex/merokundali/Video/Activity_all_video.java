package com.evmenex.merokundali.Video;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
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
import com.evmenex.merokundali.Adapter.VideoPagerAdapter;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CatInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Database.VideoCatDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows video categories as tabs, one DynamicVideoFragment page each. Categories are cached in
 * video_cat_tb through VideoCatDbhelper and rewritten from API_GET_VIDEO_CATEGORY when online.
 */
public class Activity_all_video extends AppCompatActivity {
    TabLayout tab;
    ViewPager viewPager;

    ArrayList<CatInfo> lst = new ArrayList<>();
    VideoCatDbhelper dbhelper;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_all_blog);
        dbhelper = new VideoCatDbhelper(Activity_all_video.this);
        Toolbar toolbarinfo = (Toolbar) findViewById(R.id.toolbar);
        toolbarinfo.setTitle(getString(R.string.tv_video));

        toolbarinfo.setNavigationIcon(R.drawable.wback);
        toolbarinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.frameLayout);
        requestQueue = Volley.newRequestQueue(Activity_all_video.this);
        if (CheckNetwork.isConnected(Activity_all_video.this)) {
            jsonParse();
        }
        populate();
    }

    void populate() {
        lst = dbhelper.getcatinfo();
        if (lst.size() > 0) {
            tab.removeAllTabs();
            for (int i = 0; i < lst.size(); i++) {
                tab.addTab(tab.newTab().setText(lst.get(i).getCatName()));
            }
            viewPager.setAdapter(new VideoPagerAdapter(getSupportFragmentManager(), lst));
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
            tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
            if (tab.getTabCount() == 2)
                tab.setTabMode(TabLayout.MODE_FIXED);
            else {
                tab.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Replaces video_cat_tb with the server's categories, then rebuilds the tabs.
     */
    private void jsonParse() {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AppUrl.API_GET_VIDEO_CATEGORY, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("LstCategory");
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    db.execSQL("Delete from video_cat_tb");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        db.execSQL("insert into video_cat_tb(catid,catname) values(?,?)",
                                new Object[]{obj.getString("Category_ID"), obj.getString("Category_Name")});
                    }
                    db.close();
                    populate();
                } catch (JSONException e) {
                    Toast.makeText(Activity_all_video.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Activity_all_video.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
