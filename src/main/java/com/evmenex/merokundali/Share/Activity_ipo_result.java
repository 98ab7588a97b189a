/*
 * Looks up the IPO allotment for one BOID and keeps a local history of lookups. At startup, the
 * company spinner is filled from a local company table, and a remote company list refreshes that
 * table when online. Submitting sends a GET request built from the fields code (set by the
 * spinner) and boid (set on submit). The reply is shown, saved as a row in the BOID table, and
 * then the autocomplete suggestions and recent list are reloaded. Both requests share one Volley
 * queue and one progress dialog, and each reply path dismisses that dialog.
 */
package com.evmenex.merokundali.Share;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evmenex.merokundali.Adapter.Adapter_BOID;
import com.evmenex.merokundali.Adapter.Adapter_saved_boid;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.IPOInfo;
import com.evmenex.merokundali.Database.BOIDDbhelper;
import com.evmenex.merokundali.Database.CompanyDbhelper;
import com.evmenex.merokundali.R;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ipo_result extends AppCompatActivity {
    TextView mans;
    Spinner mcom;
    AutoCompleteTextView mboid;
    TextInputLayout til_boid;
    Button btn;
    BOIDDbhelper boidDbhelper;

    ProgressDialog progressDialog;
    CompanyDbhelper companyDbhelper;
    RecyclerView mrecycler;
    /**
     * Company rows backing the spinner; spinner positions index straight into this list, so it
     * must be the same list the adapter holds.
     */
    ArrayList<IPOInfo> clst = new ArrayList<>();
    ArrayList<IPOInfo> blst = new ArrayList<>();
    private RequestQueue requestQueue;
    /**
     * code stays "" until the spinner listener fires a selection; boid is copied from the input
     * only when a submit passes validation.
     */
    String code = "", boid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ipo_result);
        companyDbhelper = new CompanyDbhelper(this);
        mrecycler = findViewById(R.id.recycler);
        boidDbhelper = new BOIDDbhelper(this);

        progressDialog = new ProgressDialog(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_ipo_result));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mans = findViewById(R.id.txt_output);
        mcom = findViewById(R.id.emi_tenure_mode);
        mboid = findViewById(R.id.emi_interest);
        btn = findViewById(R.id.emi_submit);

        til_boid = findViewById(R.id.tl_interest);
        // One queue serves both the company-list request and every result request.
        requestQueue = Volley.newRequestQueue(this);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty input, then the length must be exactly 16 characters
                // (any characters count), then connectivity. For example, a 15-character entry
                // shows the length error and sends no request.
                if (mboid.getText().toString().isEmpty()) {
                    til_boid.setError("Required.");
                    mboid.requestFocus();
                } else if (mboid.getText().toString().length() != 16) {
                    til_boid.setError("BOID number should be of 16 digit.");
                    mboid.requestFocus();
                } else if (CheckNetwork.isConnected(Activity_ipo_result.this)) {
                    progressDialog.show();
                    // The dialog is given a custom layout on a transparent background; being
                    // cancelable, it can be dismissed by the user while the request keeps running.
                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    progressDialog.setContentView(R.layout.custom_progressdialog);
                    progressDialog.setCancelable(true);
                    // getIPOResult reads this field together with code when it builds the URL.
                    boid = mboid.getText().toString();
                    getIPOResult();
                } else {
                    Toast.makeText(Activity_ipo_result.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens an external result page in an in-app web view with a styled toolbar and
                // progress bar; back press does not close it.
                new FinestWebView.Builder(Activity_ipo_result.this).titleDefault("Loading...")
                        .updateTitleFromHtml(true)
                        .toolbarColor(getResources().getColor(R.color.temp))
                        .titleColor(getResources().getColor(R.color.black))
                        .iconDefaultColor(getResources().getColor(R.color.black))
                        .iconDisabledColorRes(R.color.black)
                        .iconPressedColorRes(R.color.black)
                        .toolbarScrollFlags(0)
                        .progressBarColor(getResources().getColor(R.color.sd))
                        .progressBarHeight(4)
                        .backPressToClose(false)
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                        .show("https://insurancekhabar.com/ipo-result-2/");
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the answer panel, empties the input and moves the spinner to its first
                // item, which can also update code through the selection listener.
                findViewById(R.id.ly_ans).setVisibility(View.GONE);
                mboid.setText("");
                mcom.setSelection(0);
                til_boid.setErrorEnabled(false);
            }
        });

        // Any edit to the BOID field removes the error shown under it.
        mboid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_boid.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_boid.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The company list is refreshed only when online; offline, populate at the end of onCreate
        // still fills the spinner from the previously stored table.
        if (CheckNetwork.isConnected(this)) {
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            jsonParse();
        } else {
            Toast.makeText(this, "No Internet connection !!", Toast.LENGTH_SHORT).show();
        }
        findViewById(R.id.btn_more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_ipo_result.this, Activity_all_ipo_result.class));
            }
        });
        // These run before any network reply, so stored data shows at once; the company reply
        // later calls populate again.
        populateac();
        popRecent();
        populate();
    }

    private void getIPOResult() {
        // The URL combines both fields, so code is still "" if no spinner selection has happened.
        final String url = AppUrl.API_GET_IPO_RESULT(code, boid);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A reply that is not a JSON array goes to the catch block, which
                            // hides the panel and shows the parse message as the input error.
                            JSONArray jsonArray = new JSONArray(response);
                            String out = "";
                            String qty = "", status = "";
                            // Each element overwrites qty and status, so the stored row carries
                            // the last element's values, while out concatenates the text of all
                            // elements. On an empty array, out stays empty and a row with empty
                            // qty and status is still inserted.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                String result = jo.getString("result");
                                qty = jo.getString("alloted_kitta");
                                // The answer panel is shown only when the array has at least one
                                // element.
                                findViewById(R.id.ly_ans).setVisibility(View.VISIBLE);

                                // Example: {"result":"not_alloted","alloted_kitta":"0"} gives the
                                // text "Result : Not Alloted", stored qty "Not" and status "Not
                                // Alloted". Any other result with kitta "10" gives "Result :
                                // Alloted", a blank line, "Alloted Quantity : 10", and status "10
                                // Alloted". Texts from several elements join with no separator.
                                if (result.equals("not_alloted")) {
                                    out = out + "Result : " + "Not Alloted";
                                    qty = "Not";
                                    status = "Not Alloted";
                                } else {
                                    out = out + "Result : " + "Alloted" + "\n\n" + "Alloted Quantity : " + qty;
                                    status = qty + " Alloted";
                                }
                            }
                            mans.setText(out);

                            SQLiteDatabase db = boidDbhelper.getWritableDatabase();
                            // The stored BOID is read from the input at reply time, not from the
                            // boid field; values are bound as arguments.
                            db.execSQL("insert into boid_tb(boid,compcode,qty,status) values(?,?,?,?)",
                                    new Object[]{mboid.getText().toString(), code, qty, status});
                            db.close();
                            // Reloads suggestions and the recent list so the new row appears in
                            // both.
                            populateac();
                            popRecent();
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            findViewById(R.id.ly_ans).setVisibility(View.GONE);
                            til_boid.setError(e.getLocalizedMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure, the panel is hidden and the error message
                        // is shown under the BOID field.
                        progressDialog.dismiss();
                        findViewById(R.id.ly_ans).setVisibility(View.GONE);
                        til_boid.setError(error.getLocalizedMessage());
                    }
                });

        requestQueue.add(stringRequest);
    }

    /**
     * Fills the BOID autocomplete with saved BOIDs through Adapter_BOID; with no rows, no adapter
     * is set by this call.
     */
    void populateac() {
        ArrayList<IPOInfo> boids = boidDbhelper.getAllBOID();
        if (boids.size() > 0) {
            Adapter_BOID spinnerAdapter = new Adapter_BOID(Activity_ipo_result.this, R.layout.layout_item_spinner, R.id.ccontName, boids);
            mboid.setThreshold(1); // will start working from first character
            mboid.setAdapter(spinnerAdapter);
        }
    }

    /**
     * Replaces the local company table with the remote list. A non-array reply fails before the
     * delete and keeps the old table. Otherwise all rows are deleted first, then each symbol/name
     * pair is inserted using its own writable handle. If an element lacks a key, the loop stops
     * with only the earlier rows inserted, and the spinner is not repopulated.
     */
    private void jsonParse() {
        final String url = AppUrl.API_GET_COMPANY;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            SQLiteDatabase db = companyDbhelper.getWritableDatabase();
                            db.execSQL("delete from tbl_comp_list");
                            db.close();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = jsonArray.getJSONObject(i);
                                // This local code shadows the field; the selected company code is
                                // not changed here.
                                String code = jo.getString("company_symbol");
                                String name = jo.getString("company_name");
                                SQLiteDatabase db1 = companyDbhelper.getWritableDatabase();
                                db1.execSQL("insert into tbl_comp_list(code,name) values(?,?)", new Object[]{code, name});
                                db1.close();
                            }
                            populate();
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                });

        requestQueue.add(stringRequest);
    }

    /**
     * Shows the recent container with rows from getTop5Latest, or hides the whole container when
     * there are none.
     */
    void popRecent() {
        blst.clear();
        blst = boidDbhelper.getTop5Latest();
        if (blst.size() > 0) {
            findViewById(R.id.lay).setVisibility(View.VISIBLE);
            Adapter_saved_boid adapterstock = new Adapter_saved_boid(blst, this);
            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext());
            mrecycler.setLayoutManager(mLayoutManager1);
            mrecycler.setAdapter(adapterstock);
        } else {
            findViewById(R.id.lay).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the company spinner from the stored table; ArrayAdapter displays each IPOInfo
     * through its toString. With no rows the spinner is hidden and code keeps its previous value.
     */
    void populate() {
        clst.clear();
        clst = companyDbhelper.getCompanyList();
        if (clst.size() > 0) {
            ArrayAdapter<IPOInfo> spinnerArrayAdapter = new ArrayAdapter<IPOInfo>(this, android.R.layout.simple_spinner_dropdown_item, clst);
            mcom.setAdapter(spinnerArrayAdapter);
            mcom.setVisibility(View.VISIBLE);
            mcom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, picking position 2 sets code to clst.get(2).getCode(); the
                    // listener reads the field, so it always uses the list from the latest
                    // populate.
                    code = clst.get(position).getCode();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            mcom.setVisibility(View.GONE);
        }
    }
}
