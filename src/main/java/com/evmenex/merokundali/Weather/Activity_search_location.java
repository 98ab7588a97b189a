/*
 * Lets the user search for a city by name through the OpenStreetMap Nominatim search service and
 * lists the matching places. A SearchView in the options menu starts a GetEvent task on each
 * non-empty text change. The task reads the query from inputValue, fetches and parses the results
 * in the background, and on the UI thread swaps them into list and calls pop() to show them
 * through Adapter_location. inputValue and list are the state shared between the listener, the
 * task and pop().
 */
package com.evmenex.merokundali.Weather;

import android.app.SearchManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_location;
import com.evmenex.merokundali.Class.HttpHandler;
import com.evmenex.merokundali.Class.LocationInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_search_location extends AppCompatActivity {
    /**
     * The first %s takes the URL-encoded query and the second the device language; for "New York"
     * in English this gives city=New%20York&…&accept-language=en.
     */
    static final String URL_SEARCH_PLACE = "https://nominatim.openstreetmap.org/search?city=%s&format=json&place=city&accept-language=%s";
    /**
     * While true, text changes start no search.
     */
    static volatile boolean weHaveGeoPosition;
    String inputValue="";
    ListView mlist;
    ProgressBar progressBar;
    ArrayList<LocationInfo> list= new ArrayList<LocationInfo>();
    /**
     * Read once when the activity is constructed, as a language code such as "en".
     */
    String locale = Locale.getDefault().getLanguage();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_location);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        // Set Title
        myToolbar.setTitle("Search Location");
        setSupportActionBar(myToolbar);

        myToolbar.setNavigationIcon(R.drawable.wback);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressBar= findViewById(R.id.loaderCitylist);
        mlist=findViewById(R.id.cityList);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        // Get the search menu.
        MenuItem searchMenu = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // sv stays null when the menu has no item with id search.
        SearchView sv = null;
        if (searchMenu!= null){
            sv = (SearchView) searchMenu.getActionView();
        }

        if (sv != null) {
            sv.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            sv.setIconifiedByDefault(false);
            sv.requestFocus();
            sv.setIconifiedByDefault(false);
            sv.setQueryHint("Search");
        }


        // The listener is set outside the null check, so the menu must provide a SearchView as the
        // action view of that item.
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Returning false leaves submission to SearchView's default handling, which uses
                // the searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Every non-empty change starts its own background task; each fills a list of its
                // own, which onPostExecute hands to pop() on the UI thread.
                if (!s.isEmpty() && !weHaveGeoPosition && !s.equals("\\s*\\S+") ) {
                    // The task reads inputValue when it runs, not when it is started, so it
                    // searches whatever was typed most recently.
                    inputValue =s;
                    new GetEvent().execute();


                }
                // Returning true marks each text change as handled.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
    private class GetEvent extends AsyncTask<Void, Void, Void> {
        ArrayList<LocationInfo> found;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress bar
            progressBar.setVisibility(View.VISIBLE );

        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // A null reply from makeServiceCall is treated as a failed request.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(String.format(URL_SEARCH_PLACE, Uri.encode(inputValue),locale));
            if (jsonStr != null) {
                try {
                    // Getting JSON Array node
                    JSONArray array = new JSONArray(jsonStr);
                    // A new list is made only after the body has parsed as a JSON array. If that
                    // fails, the previous results stay.
                    found = new ArrayList<LocationInfo>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // found is created before this loop, so a missing key in a later entry
                        // stops parsing but keeps the places already added, and those are shown.
                        String name =obj.getString("display_name");
                        String lat=obj.getString("lat");
                        String lon=obj.getString("lon");
                        LocationInfo info = new LocationInfo();
                        info.setLatitude(lat);
                        info.setLongitude(lon);
                        info.setName(name);
                        found.add(info);
                    }
                } catch (JSONException e) {
                    // Logs the parse error. found keeps any places added before the failure, and
                    // none if the body was not a JSON array.
                    Log.i("fdfsdf",e.getMessage());
                }
            } else {
                // The toast has to be posted to the UI thread because doInBackground runs on a
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Activity_search_location.this,"Couldn't get json from server. Check LogCat for possible errors!",Toast.LENGTH_LONG).show();
                    }

                });

            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // found is null when the request or the array parse failed, and then the previous
            // results are shown again. Tasks finish in any order, and the last to finish sets the
            // list.
            if (found != null) list = found;
            pop();
            // Dismiss the progress bar
            progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Only replaces the adapter when there are results. A search that returns [] sets list to
     * empty, and then pop changes nothing, so the earlier results stay visible.
     */
    void pop(){
        if (list.size()>0) {

            Adapter_location adapter_location=new Adapter_location(this,list);
            mlist.setAdapter(adapter_location);
            mlist.setVisibility(View.VISIBLE);


        }
    }

}
