/*
 * Fetches a forecast for the coordinates in lat and lon on a background task and shows it as a
 * three-column grid with the place name above. onCreate loads the default coordinates at once; a
 * place picked in Activity_search_location replaces them and loads again. GetWeather writes place
 * while parsing, and onPostExecute shows it only together with a non-empty list from the same
 * response.
 */
package com.evmenex.merokundali.Weather;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_today_forecast;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.HttpHandler;
import com.evmenex.merokundali.Class.WeatherInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forecast for a place, three steps a day, starting at Kathmandu. The search button opens
 * Activity_search_location, whose chosen place (result code 2, "lati", "longi") is loaded next.
 */
public class Activity_weather extends AppCompatActivity {
    RecyclerView mrecycler;
    TextView tv_place;
    ArrayList<WeatherInfo> list = new ArrayList<>();
    String place = "";
    /**
     * The coordinates stay strings from start to request: these defaults and the picked place's
     * extras go straight into API_GET_WEATHER.
     */
    String lat = "27.7083", lon = "85.3206";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_weather);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_weather));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_place = findViewById(R.id.tv_place);
        mrecycler = findViewById(R.id.recycler);
        // Three columns per row, so a list of nine steps fills three rows.
        mrecycler.setLayoutManager(new GridLayoutManager(this, 3));

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 2 is sent, but onActivityResult tests only the result code.
                startActivityForResult(new Intent(Activity_weather.this, Activity_search_location.class), 2);
            }
        });
        load();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 carries "lati" and "longi"; any other result, such as RESULT_CANCELED
        // after a back press, keeps the current place and loads nothing.
        if (resultCode == 2) {
            lat = data.getStringExtra("lati");
            lon = data.getStringExtra("longi");
            load();
        }
    }

    void load() {
        // Without a connection no task starts, so the grid keeps what it showed before.
        if (CheckNetwork.isConnected(this)) {
            new GetWeather().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each step shows its date (MM-dd) with its time.
     */
    private class GetWeather extends AsyncTask<Void, Void, ArrayList<WeatherInfo>> {

        @Override
        protected ArrayList<WeatherInfo> doInBackground(Void... arg0) {
            // A null response skips parsing and returns the empty list, which onPostExecute
            // reports as a failure.
            String jsonStr = new HttpHandler().makeServiceCall(AppUrl.API_GET_WEATHER(lat, lon));
            ArrayList<WeatherInfo> forecast = new ArrayList<>();
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Written on the background thread and read in onPostExecute after the task
                    // has finished.
                    place = jsonObj.getString("place");
                    JSONArray array = jsonObj.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        WeatherInfo info = new WeatherInfo();
                        info.setDescr(obj.getString("descr"));
                        info.setTemp(obj.getString("temp"));
                        // substring(5) drops the year and its dash from a yyyy-MM-dd date before
                        // the time is appended.
                        info.setTime(obj.getString("date").substring(5) + " " + obj.getString("time"));
                        forecast.add(info);
                    }
                } catch (JSONException e) {
                    // A JSONException ends parsing; steps added before it stay in forecast and are
                    // shown.
                    Log.i("weather", e.getMessage());
                }
            }
            return forecast;
        }

        @Override
        protected void onPostExecute(ArrayList<WeatherInfo> forecast) {
            super.onPostExecute(forecast);
            // An empty result leaves the previous list, place text and adapter on screen.
            if (forecast.isEmpty()) {
                Toast.makeText(Activity_weather.this, "Couldn't get the forecast.", Toast.LENGTH_SHORT).show();
            } else {
                // The list is replaced, not merged, and a new adapter is built on it.
                list = forecast;
                tv_place.setText(place);
                mrecycler.setAdapter(new Adapter_today_forecast(list, Activity_weather.this));
            }
        }
    }
}
