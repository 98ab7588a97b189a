/*
 * Collects birth details for a new order, checks them, and hands them to Activity_confirm_china
 * without sending anything itself. onCreateView reads the stored user id and login flag, binds the
 * spinners, the text fields and their TextInputLayouts, and wires the submit button. It then calls
 * popyear to fill the year spinner and hidetly to attach watchers that clear field errors. On
 * submit, a logged-out user is sent to Activity_login_user. Otherwise the fields are checked in a
 * fixed order, two date strings and two time strings are built, and, when a network connection
 * exists, all values travel as Intent extras to the confirm screen.
 */
package com.evmenex.merokundali.China_order;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;

import java.util.ArrayList;
import java.util.List;

public class Fragment_china_order extends Fragment {
    /**
     * Read from the login_session preferences only when the view is created. The submit handler
     * branches on this copy, so a login made elsewhere is not seen until the view is rebuilt.
     */
    Boolean logined = false;
    Spinner et_hour, et_min, et_type, et_year, et_month, et_day, sp_district;
    AutoCompleteTextView et_first, et_last, et_adress, et_fname, et_mname;
    TextInputLayout tl_year, tl_month, tl_day, tl_first, tl_last, tl_adress, tl_fname, tl_mname;
    ProgressDialog progressDialog;
    String uid = "", first = "", last = "", dob = "", time = "", adress = "", district = "", fname = "", mname = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_fragment_china_order, container, false);
        // When the preferences hold no entry, uid falls back to an empty string and logined to
        // false, so a fresh install behaves as logged out.
        SharedPreferences preferences_user = getActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        uid = preferences_user.getString("userID", "");
        SharedPreferences preferences_login_session = getActivity().getSharedPreferences("login_session", Context.MODE_PRIVATE);
        logined = preferences_login_session.getBoolean("logined", false);

        /*Spinner*/
        et_hour = root.findViewById(R.id.et_hour);
        et_min = root.findViewById(R.id.et_min);
        et_type = root.findViewById(R.id.et_type);

        progressDialog = new ProgressDialog(getActivity());

        tl_year = root.findViewById(R.id.tl_year);
        tl_month = root.findViewById(R.id.tl_month);
        tl_day = root.findViewById(R.id.tl_day);
        tl_first = root.findViewById(R.id.tl_first);
        tl_last = root.findViewById(R.id.tl_last);
        tl_adress = root.findViewById(R.id.tl_adress);
        tl_fname = root.findViewById(R.id.tl_fname);
        tl_mname = root.findViewById(R.id.tl_mname);

        sp_district = root.findViewById(R.id.ditrict);
        et_year = root.findViewById(R.id.et_year);
        et_month = root.findViewById(R.id.et_month);
        et_day = root.findViewById(R.id.et_day);
        et_first = root.findViewById(R.id.et_first);
        et_last = root.findViewById(R.id.et_last);
        et_adress = root.findViewById(R.id.et_adress);
        et_fname = root.findViewById(R.id.et_fname);
        et_mname = root.findViewById(R.id.et_mname);

        /*onclicklistener*/
        root.findViewById(R.id.btn_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logged-out user skips every field check and goes straight to the login screen,
                // in the else branch at the end.
                if (logined) {
                    // Fields are checked in this order: first, last, year, month, day, address,
                    // et_fname, et_mname. Only the first empty one gets focus and a "Required."
                    // error per click. The district spinner and the hour, minute and type spinners
                    // are never checked.
                    if (et_first.getText().toString().isEmpty()) {
                        et_first.requestFocus();
                        tl_first.setError("Required.");
                    } else if (et_last.getText().toString().isEmpty()) {
                        et_last.requestFocus();
                        tl_last.setError("Required.");
                    } else if (et_year.getSelectedItem().toString().isEmpty()) {
                        et_year.requestFocus();
                        tl_year.setError("Required.");
                    } else if (et_month.getSelectedItem().toString().isEmpty()) {
                        et_month.requestFocus();
                        tl_month.setError("Required.");
                    } else if (et_day.getSelectedItem().toString().isEmpty()) {
                        et_day.requestFocus();
                        tl_day.setError("Required.");
                    } else if (et_adress.getText().toString().isEmpty()) {
                        et_adress.requestFocus();
                        tl_adress.setError("Required.");
                    } else if (et_fname.getText().toString().isEmpty()) {
                        et_fname.requestFocus();
                        tl_fname.setError("Required.");
                    } else if (et_mname.getText().toString().isEmpty()) {
                        et_mname.requestFocus();
                        tl_mname.setError("Required.");
                    } else {
                        // Joins three parts with slashes: the year as shown, the month passed
                        // through Function.getMonthID and then NepaliTranslator.getNumber, and the
                        // day as shown.
                        String dob = et_year.getSelectedItem().toString() + "/" + NepaliTranslator.getNumber(Function.getMonthID(et_month.getSelectedItem().toString())) + "/" + et_day.getSelectedItem().toString();
                        // Uses the same three parts as dob, but runs the year and day through
                        // NepaliTranslator.getNumber2 and keeps the month as getMonthID returns
                        // it. The confirm screen receives both forms.
                        String endob = NepaliTranslator.getNumber2(et_year.getSelectedItem().toString()) + "/" + Function.getMonthID(et_month.getSelectedItem().toString()) + "/" + NepaliTranslator.getNumber2(et_day.getSelectedItem().toString());
                        String time = et_hour.getSelectedItem().toString() +":"+ et_min.getSelectedItem().toString() +" "+ et_type.getSelectedItem().toString();
                        // Built like time (hour, colon, minute, space, the et_type item), except
                        // that hour and minute are first run through getNumber2.
                        String entime = NepaliTranslator.getNumber2(et_hour.getSelectedItem().toString()) +":"+ NepaliTranslator.getNumber2(et_min.getSelectedItem().toString()) +" "+ et_type.getSelectedItem().toString();
                        // The network check comes after validation, so a missing field is reported
                        // even when offline. When offline, only a toast appears and no activity is
                        // started.
                        if (CheckNetwork.isConnected(getActivity())) {
                            // These key strings are the only link to Activity_confirm_china. A key
                            // changed here has to change wherever the extras are read.
                            Intent intent = new Intent(getActivity(), Activity_confirm_china.class);
                            intent.putExtra("first", et_first.getText().toString());
                            intent.putExtra("last", et_last.getText().toString());
                            intent.putExtra("dob", dob);
                            intent.putExtra("endob", endob);
                            intent.putExtra("time", time);
                            intent.putExtra("entime", entime);
                            intent.putExtra("adress", et_adress.getText().toString());
                            intent.putExtra("district", sp_district.getSelectedItem().toString());
                            intent.putExtra("fname", et_fname.getText().toString());
                            intent.putExtra("mname", et_mname.getText().toString());
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    startActivity(new Intent(getActivity(), Activity_login_user.class));
                }
            }
        });
        // Both helpers run after every view is bound, because popyear sets the adapter on et_year
        // and hidetly attaches watchers to the text fields.
        popyear();
        /*textWacher*/
        hidetly();
        return root;
    }

    /**
     * Fills et_year with every year from 1995 up to the year of the date that
     * DateUtils.getNepaliDate returns for today. The string from Function.gettodaydate is cut by
     * position (year at characters 0-3, month at 5-6, day at 8-9), so it must keep those offsets,
     * and a non-digit there makes Integer.valueOf throw. The converted year is the first four
     * characters of the converted date's string form. If that year is 2080, the loop adds 86
     * entries, 1995 through 2080, each passed through NepaliTranslator.getNumber. The month and
     * day spinners are not filled here.
     */
    void popyear() {
        String todaydate = Function.gettodaydate();
        String tyear = todaydate.substring(0, 4);
        String tmonth = todaydate.substring(5, 7);
        String tdate = todaydate.substring(8, 10);
        int year = Integer.valueOf(tyear);
        int month = Integer.valueOf(tmonth);
        int day = Integer.valueOf(tdate);
        Date today = new Date(year, month, day);
        Date ntoday = DateUtils.getNepaliDate(today);
        String stringdate = String.valueOf(ntoday);
        String cyear = stringdate.substring(0, 4);
        List<String> spYearList = new ArrayList<>();
        for (int i = 1995; i <= Integer.valueOf(cyear); i++) {
            spYearList.add(NepaliTranslator.getNumber(String.valueOf(i)));
        }
        // No separate dropdown resource is set, so simple_spinner_dropdown_item serves both the
        // closed spinner and its open list.
        ArrayAdapter<String> spYearAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spYearList);
        et_year.setAdapter(spYearAdapter);
    }

    /**
     * Attaches one watcher to each of the five text fields. A "Required." error set by the submit
     * handler then disappears as soon as the user edits that field: beforeTextChanged blanks the
     * message and onTextChanged turns the error area off. Nothing here clears errors set on the
     * year, month and day layouts.
     */
    void hidetly() {
        et_first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_first.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_first.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_last.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_last.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_last.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_adress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_adress.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_adress.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_fname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_fname.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_fname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        et_mname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_mname.setError("");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_mname.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
