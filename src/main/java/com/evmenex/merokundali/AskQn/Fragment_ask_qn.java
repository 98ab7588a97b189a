/*
 * Collects a question with the asker's name, birth date and time, place and preferred answer type,
 * checks it and sends it to a SOAP web service. onCreateView binds the widgets, fills the year
 * spinner, adds error-clearing text watchers and installs the country listener. A submit tap
 * re-reads the login state, sends a logged-out user to the login screen, validates fields in a
 * fixed order and asks for confirmation. On yes, the form is copied into the fragment's string
 * fields, and api_ask_qn reads those fields on its background thread to build the request. The
 * country listener sets cstatus, which decides whether the place comes from the district spinner
 * or from the city text field.
 */
package com.evmenex.merokundali.AskQn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.NepaliDate.DateUtils;
import com.evmenex.merokundali.NepaliDate.NepaliTranslator;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_ask_qn extends Fragment {
    //Widget variable
    Spinner et_type,sp_district,spinner_country,et_year,et_month,et_day,et_hour,et_min;
    ProgressDialog progressDialog;
    /**
     * Cached login flag; the submit handler overwrites it from "login_session" before each use.
     */
    Boolean logined=false;
    AutoCompleteTextView et_qn,et_first,et_last,et_adress,et_city;
    TextInputLayout tl_year,tl_month,tl_day,tl_city,tl_district,tl_first,tl_last,tl_adress,tl_qn;
    RadioButton ck_audio,ck_text,ck_male,ck_female,ck_other;

    //  Send Question variable for api

    String uid="";
    /**
     * Request values are written by the confirm handler on the main thread just before the task
     * starts, and read by api_ask_qn.doInBackground; adress is always sent as "-".
     */
    String first="",last="",dob="",time="",adress="",district="",qn="",country="";
    /**
     * cstatus is "0" while Nepal is selected (district spinner used) and "1" otherwise (city text
     * used); gstatus is "0", "1" or "2" for male, female or other.
     */
    String ansmedium="0",cstatus="0",gstatus="0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragmet_ask_qn, container, false);
        spinner_country=view.findViewById(R.id.spp_country);
        // The id read here is refreshed on every submit tap; a missing key gives an empty string.
        SharedPreferences userSession = this.getActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        ck_audio=view.findViewById(R.id.ck_audio);
        ck_text=view.findViewById(R.id.ck_text);
        ck_male=view.findViewById(R.id.ck_male);
        ck_female=view.findViewById(R.id.ck_female);
        ck_other=view.findViewById(R.id.ck_other);
        // Text answer and male start checked, so ansmedium and gstatus match a visible choice even
        // if the user changes nothing.
        ck_text.setChecked(true);
        ck_male.setChecked(true);
        uid=userSession.getString("userID","");
        et_city=view.findViewById(R.id.et_city);
        tl_city=view.findViewById(R.id.tl_city);
        tl_district=view.findViewById(R.id.tl_district);

        // Login state and user id are read again at each submit tap, so a login finished on the
        // launched screen counts when the user comes back to this view.
        logined=this.getActivity().getSharedPreferences("login_session",  Context.MODE_PRIVATE ).getBoolean("logined", false);
        // One dialog is created per view and reused for every send; onPostExecute dismisses it on
        // each outcome it handles.
        progressDialog = new ProgressDialog(this.getActivity());

        et_hour=view.findViewById(R.id.et_hour);
        et_min=view.findViewById(R.id.et_min);
        et_qn=view.findViewById(R.id.et_qn);
        et_type=view.findViewById(R.id.et_type);
        tl_year=view.findViewById(R.id.tl_year);
        tl_month=view.findViewById(R.id.tl_month);
        tl_day=view.findViewById(R.id.tl_day);
        tl_qn=view.findViewById(R.id.tl_qn);
        tl_first=view.findViewById(R.id.tl_first);
        tl_last=view.findViewById(R.id.tl_last);
        tl_adress=view.findViewById(R.id.tl_adress);

        sp_district=view.findViewById(R.id.ditrict);
        et_year=view.findViewById(R.id.et_year);
        et_month=view.findViewById(R.id.et_month);
        et_day=view.findViewById(R.id.et_day);
        et_first=view.findViewById(R.id.et_first);
        et_last=view.findViewById(R.id.et_last);
        et_adress=view.findViewById(R.id.et_adress);

        // Validation stops at the first empty field, focusing it and putting "Required." on its
        // layout, so at most one error appears per tap. For example, an empty last name and an
        // empty question flag only the last name.
        view.findViewById(R.id.btn_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                logined=getActivity().getSharedPreferences("login_session",  Context.MODE_PRIVATE ).getBoolean("logined", false);
                uid=getActivity().getSharedPreferences("user_profile", Context.MODE_PRIVATE).getString("userID","");
                if(logined==true){
                    if(et_first.getText().toString().isEmpty()){
                        et_first.requestFocus();
                        tl_first.setError("Required.");
                    }else if(et_last.getText().toString().isEmpty()){
                        et_last.requestFocus();
                        tl_last.setError("Required.");
                    }else if(et_year.getSelectedItem().toString().isEmpty()){
                        et_year.requestFocus();
                        tl_year.setError("Required.");
                    }else if(et_month.getSelectedItem().toString().isEmpty()){
                        et_month.requestFocus();
                        tl_month.setError("Required.");
                    }else if(et_day.getSelectedItem().toString().isEmpty()){
                        et_day.requestFocus();
                        tl_day.setError("Required.");
                    }else if(cstatus==("1") && (et_city.getText().toString().isEmpty())) {
                        et_city.requestFocus();
                        tl_city.setError("Required.");
                    }
                    else if(et_qn.getText().toString().isEmpty()){
                        et_qn.requestFocus();
                        tl_qn.setError("Required.");
                    }else{
                        // Nothing is sent until the user confirms; "No" only closes the dialog and
                        // leaves the form untouched.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure want to ask Question ?");
                        builder.setPositiveButton("yes",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Connectivity is checked at confirm time; with no connection,
                                // only a toast appears and no fields are copied.
                                if(CheckNetwork.isConnected(getActivity())) {
                                    String numyer = et_year.getSelectedItem().toString();
                                    String numinenp = NepaliTranslator.getNumber2(numyer);
                                    String nummonth = Function.getMonthID(et_month.getSelectedItem().toString());
                                    String numday = NepaliTranslator.getNumber2(et_day.getSelectedItem().toString());
                                    // The birth date is joined as year/month/day from the
                                    // converted spinner texts; for example, parts "2050", "03" and
                                    // "12" give "2050/03/12".
                                    String fulldate = numinenp + "/" + nummonth + "/" + numday;

                                    String hour = NepaliTranslator.getNumber2(et_hour.getSelectedItem().toString());
                                    String min = NepaliTranslator.getNumber2(et_min.getSelectedItem().toString());
                                    String typ = et_type.getSelectedItem().toString();
                                    // For example, hour "10" and minute "30" give "10:30 "
                                    // followed by the et_type item.
                                    String time = hour + ":" + min + " " + typ;


                                    first=et_first.getText().toString();
                                    last=et_last.getText().toString();
                                    dob=fulldate;
                                    adress="-";
                                    country=spinner_country.getSelectedItem().toString();
                                    // The place source follows the cstatus value last set by the
                                    // country listener.
                                    if(cstatus.equals("0")){
                                        district=sp_district.getSelectedItem().toString();
                                    }else{
                                        district=et_city.getText().toString();
                                    }
                                    // The field must be qualified because the local time shadows
                                    // it; without the prefix the request would carry the previous
                                    // field value.
                                    Fragment_ask_qn.this.time = time;
                                    // 1 for audio answer, 0 for text answer
                                    if(ck_audio.isChecked()){
                                        ansmedium = "1";
                                    }else if(ck_text.isChecked()){
                                        ansmedium = "0";
                                    }

                                    // If no gender box is checked, the earlier gstatus value is
                                    // reused.
                                    if(ck_male.isChecked()){
                                        gstatus= "0" ;
                                    }else if(ck_female.isChecked()){
                                        gstatus = "1";
                                    }else if(ck_other.isChecked()){
                                        gstatus="2";
                                    }
                                    qn=et_qn.getText().toString();
                                    // Every request field must be set before execute, because
                                    // doInBackground reads the fields directly instead of taking
                                    // parameters. The dialog is shown first, then its window is
                                    // made transparent and filled with the custom layout. Being
                                    // cancelable, it can be closed without stopping the running
                                    // task.
                                    progressDialog.show();
                                    progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                    progressDialog.setContentView(R.layout.custom_progressdialog);
                                    progressDialog.setCancelable(true);
                                    new api_ask_qn().execute();
                                }else{
                                    Toast.makeText(getActivity(),"No Internet Connection !!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.setNegativeButton("No",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();

                    }
                }else{
                    // A logged-out tap opens the login screen and runs no validation; the form
                    // keeps its contents.
                    startActivity(new Intent(getActivity(), Activity_login_user.class));
                }
            }
        });

        popyear();
        hidetly();
        changerCountryListener();
        return view;
    }

     /**
      * Only an exact "Nepal" item shows the district spinner and clears the city text, so an old
      * city is not sent later; any other item shows the city field and sets cstatus to "1".
      */
     void changerCountryListener(){
        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(spinner_country.getSelectedItem().toString().equals("Nepal")){
                    cstatus="0";
                    tl_city.setVisibility(View.GONE);
                    et_city.setText("");
                    tl_district.setVisibility(View.VISIBLE);
                }else{
                    tl_city.setVisibility(View.VISIBLE);
                    tl_district.setVisibility(View.GONE);
                    cstatus="1";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Cuts Function.gettodaydate at fixed offsets (characters 0–3 year, 5–6 month, 8–9 day),
     * converts that date with DateUtils.getNepaliDate, and takes the first four characters of the
     * result's string form as the current year. The spinner then lists 1995 through that year
     * inclusive, each passed through NepaliTranslator.getNumber. For example, a current year of
     * 2080 gives 86 entries. A date string shorter than ten characters makes substring throw.
     */
    void popyear() {
        String d = Function.gettodaydate();
        String year = d.substring(0,4);
        String month = d.substring(5,7);
        String day = d.substring(8,10);
        int year2 = Integer.valueOf(year);
        int month2 = Integer.valueOf(month);
        int day2 = Integer.valueOf(day);
        Date todayNepaliDate = DateUtils.getNepaliDate(new Date( year2,month2,day2));
        String todaynepalidate = String.valueOf(todayNepaliDate);
        String thisYear = todaynepalidate.substring(0,4);
        List<String> nepliyear = new ArrayList<String>();
        for (int i = 1995; i <=Integer.valueOf(thisYear) ; i++){
            String inum = NepaliTranslator.getNumber(String.valueOf(i));
            nepliyear.add(inum);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, nepliyear);
        et_year.setAdapter(adapter);
    }

    /**
     * Each watcher clears its layout's error as soon as the text changes, so a "Required." from
     * the last tap goes away while the user types. The year, month, day and district layouts have
     * no watcher, so an error set on them stays until it is set again.
     */
    void hidetly(){
        et_first.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The error text is emptied before the change and error display is turned off
                // during it, which also collapses the error area.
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


        et_qn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_qn.setError("");
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_qn.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_city.setError("");
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                tl_city.setErrorEnabled(false);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    /**
     * Sends one question. Any network or parsing exception in doInBackground yields null, which
     * onPostExecute handles by closing the dialog with a "NULL" toast.
     */
    public class api_ask_qn extends AsyncTask<String, Void, SoapObject> {
        /**
         * The SOAP action is the namespace, a slash and the method name, giving
         * "WebServices/InsertUpdateQuestion".
         */
        private final String URL = AppUrl.main_url;
        private static final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/InsertUpdateQuestion";
        private final String METHOD_NAME_Authentication = "InsertUpdateQuestion";
        HttpTransportSE androidHttpTransport;
        @Override
        protected SoapObject doInBackground(String... params) {
            // Besides the form fields, the request always carries status "0" and ans "-".
            SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME_Authentication);
            request.addProperty("userid", uid);
            request.addProperty("first",first);
            request.addProperty("last",last);
            request.addProperty("dob",dob);
            request.addProperty("time",time);
            request.addProperty("adress",adress);
            request.addProperty("district",district);
            request.addProperty("qn",qn);
            request.addProperty("country",country);
            request.addProperty("ansmedium",ansmedium);
            request.addProperty("status","0");
            request.addProperty("ans","-");
            request.addProperty("gender",gstatus);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the style .NET services expect, and VER11
            // selects SOAP 1.1. debug keeps the raw request and response text on the transport.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport   = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // A failed cast of the response is caught here too and also yields null.
                return (SoapObject)envelope.getResponse();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null ;
        }
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try{
                if(result != null) {
                    SoapObject soapObject1 = (SoapObject) result.getProperty(0);
                    String code = soapObject1.getProperty("STATUS_CODE").toString();
                    if(code.equals("0")) {
                        progressDialog.dismiss();
                        // On success, only the name, address and question fields are cleared;
                        // date, time, country and place stay selected for the next question.
                        et_first.setText("");
                        et_last.setText("");
                        et_adress.setText("");
                        String country = sp_district.getSelectedItem().toString();
                        et_qn.setText("");
                        Toast.makeText(getActivity(),"Question sent successfully.",Toast.LENGTH_SHORT).show();
                    }else{
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(),soapObject1.getProperty("MESSAGE").toString(),Toast.LENGTH_SHORT).show();
                    }

                }else{
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(),"NULL",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                // The catch block dismisses the dialog and shows the exception text only while the
                // fragment is attached, since getActivity() returns null after detach.
                if(getActivity()!=null) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

    }

}
