/*
 * Shows foreign exchange rates kept in a local SQLite table and converts an amount between two
 * currencies picked from spinners. When the device is online, a background task downloads the rate
 * list as JSON and replaces the table's rows. It then calls populate() on the main thread to
 * redraw the list and the date from the table. populate() and popSpinner() read only the table and
 * a string array, so previously stored rates still show without a network. The submit button
 * passes the two spinner labels and the typed amount to CurrencyDbhelper, which does the
 * conversion.
 */
package com.evmenex.merokundali.Forex;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_currency;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.CountryFlags;
import com.evmenex.merokundali.Class.CurrencyInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.HttpHandler;
import com.evmenex.merokundali.Class.NonScrollListView;
import com.evmenex.merokundali.Database.CurrencyDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_forex extends AppCompatActivity {
    Spinner mfrom,mto;
    EditText efrom, eto;
    NonScrollListView mlist;
    /**
     * Holds the rows last read by populate(), which replaces the list on each run instead of
     * filling it in place.
     */
    ArrayList<CurrencyInfo> clist = new ArrayList<>();
    CurrencyDbhelper dbhelper;
    TextView updatedOn;
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextInputLayout tl_from;
    /**
     * Kept in a field so that a later popSpinner() call can detach the watcher an earlier call
     * attached.
     */
    TextWatcher fromWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forex);
        tl_from = findViewById(R.id.tl_from);
        mlist = findViewById(R.id.mlist);
        dbhelper = new CurrencyDbhelper(this);
        updatedOn = findViewById(R.id.tv_updated_on);
        mfrom = findViewById(R.id.from);
        mto = findViewById(R.id.to);
        efrom = findViewById(R.id.et_from);
        eto = findViewById(R.id.et_to);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_forex));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // execute() returns at once, so these populate() and popSpinner() calls draw whatever rows
        // the table already holds, and GetEvent's onPostExecute redraws once the new rows are
        // stored.
        if (CheckNetwork.isConnected(this)) {
            new GetEvent().execute();
            populate();
            popSpinner();
        } else
            Toast.makeText(Activity_forex.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        if (getApplicationContext() != null) {
                            // The refresh runs 2000 ms after the swipe, and execute() does not
                            // wait for the download, so the indicator is turned off right after
                            // the task starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);

                                    //refresh logic
                                    if (CheckNetwork.isConnected(Activity_forex.this)) {
                                        new GetEvent().execute();
                                        populate();
                                        popSpinner();
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);

                                }
                            }, 2000);
                        }
                    }
                });
        // These run whether or not the device is online, so stored rates and spinners appear
        // offline too; when online, they run a second time after the calls above.
        populate();
        popSpinner();
    }

    void popSpinner() {
        // Each entry is split on "-", so "XX - Name" gives "XX " and " Name", trimmed to XX and
        // Name, and the label becomes the flag for region XX, a space, then Name.
        String[] countries = getResources().getStringArray(R.array.country_flag);
        List<String> al = new ArrayList<String>();
        String country_flag;
        al.clear();
        for (int i = 0; i < countries.length; i++) {
            country_flag = countries[i];
            String CountryCode = country_flag.split("-")[0].trim();
            String CountryName = country_flag.split("-")[1].trim();
            Locale locale = new Locale("", CountryCode);
            al.add(CountryFlags.localeToEmoji(locale) + " " + CountryName);
        }
        // One adapter serves both spinners, so both list the same labels in the same order.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, al);
        mfrom.setAdapter(countryAdapter);
        mto.setAdapter(countryAdapter);
        mfrom.setSelection(1);
        mto.setSelection(21);
        Log.i("dsfsdfasf",mfrom.getSelectedItem().toString());

        findViewById(R.id.emi_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty amount sets an error and stops; equal labels
                // copy the amount unchanged; a Nepali Rupees source or target uses a one-sided
                // helper conversion; any other pair goes to getValue. Every branch passes the full
                // label text, including the flag prefix.
                if (efrom.getText().toString().isEmpty()) {
                    efrom.requestFocus();
                    tl_from.setError("Required.");
                } else if (mfrom.getSelectedItem().toString().equals(mto.getSelectedItem().toString())) {
                    eto.setText(efrom.getText().toString());
                } else if (mfrom.getSelectedItem().toString().equals("\uD83C\uDDF3\uD83C\uDDF5 Nepali Rupees")) {
                    eto.setText(dbhelper.convertFromNepali(mto.getSelectedItem().toString(), efrom.getText().toString()));
                } else if (mto.getSelectedItem().toString().equals("\uD83C\uDDF3\uD83C\uDDF5 Nepali Rupees")) {
                    eto.setText(dbhelper.convertToNepali(mfrom.getSelectedItem().toString(), efrom.getText().toString()));
                } else {
                    eto.setText(dbhelper.getValue(mfrom.getSelectedItem().toString(), mto.getSelectedItem().toString(), efrom.getText().toString()));
                }

            }
        });
        // popSpinner runs again on each refresh, so the watcher it added before is taken off first.
        efrom.removeTextChangedListener(fromWatcher);
        // Any edit clears and disables the error that the submit button sets for an empty amount.
        fromWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tl_from.setError("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tl_from.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        efrom.addTextChangedListener(fromWatcher);
    }

    void populate() {
        clist.clear();
        clist = dbhelper.getcurrencyList();
        // An empty table, such as one left by a failed parse, hides the ly_ container instead of
        // showing an empty list.
        if (clist.size() > 0) {
            findViewById(R.id.ly_).setVisibility(View.VISIBLE);
            Adapter_currency adapter = new Adapter_currency(this, clist);
            mlist.setAdapter(adapter);
            updatedOn.setText("Updated on " + Function.getFormattedDateOf_(dbhelper.getDate()));
            if (dbhelper.getcurrencyList().size() > 0) {
                // Whenever rows exist, the amount is reset to 1 and the result to the helper's
                // UstToNepali value, which overwrites the user's input each time populate() runs,
                // including after each download.
                efrom.setText("1");

                eto.setText(dbhelper.UstToNepali());
            }
        } else {
            findViewById(R.id.ly_).setVisibility(View.GONE);
        }
    }

    /**
     * The download and the table rewrite run in doInBackground off the main thread, and
     * onPostExecute redraws the views on the main thread.
     */
    private class GetEvent extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = AppUrl.API_GET_FOREX;
            String jsonStr = sh.makeServiceCall(url);

            // A null response leaves the table untouched and only posts a toast through
            // runOnUiThread, because this code runs on a worker thread.
            if (jsonStr != null) {
                // The delete and the inserts (or the catch's delete) are one transaction on the
                // helper's open database, so populate() on the main thread waits for it and reads
                // the old rates or the new ones, never a part.
                SQLiteDatabase db1 = dbhelper.getWritableDatabase();
                db1.beginTransaction();
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray payload = jsonObj.getJSONObject("data").getJSONArray("payload");

                    // Only the first payload element is read, and its published_on value becomes
                    // the date of every stored rate row.
                    JSONObject c = payload.getJSONObject(0);
                    String pubDate = c.getString("published_on");
                    Log.i("pubDate", pubDate);
                    //Delete list from table
                    // All rows are deleted before any insert, so rates from different publications
                    // never mix.
                    db1.execSQL("Delete from currency_tb");
                    JSONArray rates = c.getJSONArray("rates");
                    for (int i = 0; i < rates.length(); i++) {
                        JSONObject rate = rates.getJSONObject(i);

                        JSONObject currencyJson = rate.getJSONObject("currency");

                        // getString or getInt throws JSONException when a key is missing or unit
                        // is not numeric, which sends control to the catch.
                        String currencyCode = currencyJson.getString("iso3");
                        String currencyName = currencyJson.getString("name");
                        String buy = rate.getString("buy");
                        String sell = rate.getString("sell");
                        String unit = String.valueOf(currencyJson.getInt("unit"));

                        String info = "";
                        info = info + "Country Code :" + currencyCode + "\n";
                        Locale locale = new Locale("", currencyCode);


                        info = info + "Country name :" + currencyName + "\n";

                        info = info + "buy :" + buy + "\n";
                        info = info + "sell :" + sell + "\n";

                        Log.i("fdsddffs", info);

                        // Adding data in database
                        SQLiteDatabase db = dbhelper.getWritableDatabase();
                        String sql_query = "insert into currency_tb(date,country,countrcode,buy,sell,unit) values(?,?,?,?,?,?)";
                        // The label is built like the spinner labels: a flag from a Locale whose
                        // region is the iso3 code, a space, then the currency name.
                        db.execSQL(sql_query, new Object[]{pubDate, CountryFlags.localeToEmoji(locale) + " " + currencyName, currencyCode, buy, sell, unit});
                    }
                } catch (final JSONException e) {
                    // A JSONException, even one thrown after some inserts, deletes every row, and
                    // the transaction is still marked successful below, so the table is committed
                    // empty and populate() then hides the list.
                    SQLiteDatabase dbdel = dbhelper.getWritableDatabase();
                    dbdel.execSQL("Delete from currency_tb");
                    Log.i("fdfsdf", e.getMessage());
                }
                db1.setTransactionSuccessful();
                db1.endTransaction();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Activity_forex.this,
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the table is rewritten, so the list, the date and the
            // default conversion reflect the new rows.
            populate();

        }

    }
}
