/*
 * Shows a branded splash screen for two seconds and then opens MainActivity. If a network
 * connection is present, it also fetches the daily rashi list from a SOAP service and stores it in
 * today_rashifal_tb. On start it subscribes to a messaging topic and applies the language saved
 * under "lang" in the "app_set" preferences, which defaults to "np". The redirect timer and the
 * fetch run independently, so the activity can finish before onPostExecute writes to the database
 * through the helper created in onCreate. A status code of "0" replaces the table's rows with the
 * returned list, the message "No data found." empties the table, and any other status leaves it
 * unchanged.
 */
package com.evmenex.merokundali.Session;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.MainEvent;
import com.evmenex.merokundali.Class.SubEvent;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.Database.TodayRashifalDbhelper;
import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_splash extends AppCompatActivity {
    TodayRashifalDbhelper dbhelper;
    EventDbhelper eventDbhelper;
    ArrayList<MainEvent> mlist = new ArrayList<>();
    ArrayList<SubEvent> slist = new ArrayList<>();
    TextView tv_brand;
    /**
     * Language code read from preferences in onCreate and passed to ChangeLangTo.
     */
    String lang="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);
        tv_brand = findViewById(R.id.tv_brand_name);
        dbhelper = new TodayRashifalDbhelper(this);
        eventDbhelper = new EventDbhelper(this);
        // Runs on every launch; the call returns at once and its outcome is not checked.
        FirebaseMessaging.getInstance().subscribeToTopic("merokundali");
        SharedPreferences sharedPreferences = getSharedPreferences("app_set", MODE_PRIVATE);
         lang = sharedPreferences.getString("lang", "np");
        // Applied after setContentView, so text already inflated into this layout keeps the
        // strings it was loaded with; only lookups made afterwards through the updated resources
        // use the new locale.
        ChangeLangTo(lang);
        // The two-argument Html.fromHtml exists from API 24; older devices use the one-argument
        // form, and FROM_HTML_MODE_LEGACY renders the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_brand.setText(Html.fromHtml("<font color=\"#76777a\">By</font> <font color=\"red\">Elite</font> <font color=\"#349\">Infotech</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_brand.setText(Html.fromHtml("<font color=\"#76777a\">By</font> <font color=\"red\">Elite</font> <font color=\"#349\">Infotech</font>"));

        }

        // When the app starts offline, the fetch is skipped and the rows already stored stay as
        // they are.
        if (CheckNetwork.isConnected(this)) {
            new eventapi().execute();
        }
        // The handler is created on the main thread, so the redirect runs there after 2000 ms
        // whether or not the fetch has finished; finish() takes the splash out of the back stack.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent a = new Intent(Activity_splash.this, MainActivity.class);
                startActivity(a);
                finish();
            }
        }, 2000);


    }
    /**
     * Sets the JVM default locale and pushes a fresh Configuration that carries only this locale
     * into the base context's resources.
     */
    public void ChangeLangTo(String lang_code) {
        Locale myLocale = new Locale(lang_code);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    //daily rashi
    public class eventapi extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getDailyRashi";
        private final String METHOD_NAME_Authentication = "getDailyRashi";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            // The request carries no properties; the service returns the whole list.
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(Request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(SoapObject s) {
            super.onPostExecute(s);
            // A null result, from any failed call, is ignored, and the stored rows stay unchanged.
            if (s != null) {
                try {
                    // Property 0 holds the status; when the status is "0", property 1 holds one
                    // child per stored row.
                    SoapObject status_obj = (SoapObject) s.getProperty(0);
                    String code = status_obj.getProperty("STATUS_CODE").toString();
                    if (code.equals("0")) {
                        SoapObject rashiList = (SoapObject) s.getProperty(1);
                        SQLiteDatabase db = dbhelper.getWritableDatabase();
                        // Cleared before inserting so only the latest response's rows remain; with
                        // zero children the table ends up empty. The delete and the inserts are one
                        // transaction, so a child that fails to parse leaves the old rows.
                        db.beginTransaction();
                        db.execSQL("Delete from today_rashifal_tb");
                        for (int i = 0; i < rashiList.getPropertyCount(); i++) {
                            SoapObject sd_list = (SoapObject) rashiList.getProperty(i);
                            String mesh = "";
                            // ksoap2 renders an empty element as the text "anyType{}", so each
                            // empty sign field is stored as "-" instead; the same rule repeats for
                            // all twelve fields.
                            if (sd_list.getProperty("Mesh").toString().equals("anyType{}")) {
                                mesh = "-";
                            } else {
                                mesh = sd_list.getProperty("Mesh").toString();
                            }
                            String brish = "";
                            if (sd_list.getProperty("Brish").toString().equals("anyType{}")) {
                                brish = "-";
                            } else {
                                brish = sd_list.getProperty("Brish").toString();
                            }
                            String mithun = "";
                            if (sd_list.getProperty("Mithun").toString().equals("anyType{}")) {
                                mithun = "-";
                            } else {
                                mithun = sd_list.getProperty("Mithun").toString();
                            }
                            String karkat = "";
                            if (sd_list.getProperty("Karkat").toString().equals("anyType{}")) {
                                karkat = "-";
                            } else {
                                karkat = sd_list.getProperty("Karkat").toString();
                            }
                            String singha = "";
                            if (sd_list.getProperty("Singha").toString().equals("anyType{}")) {
                                singha = "-";
                            } else {
                                singha = sd_list.getProperty("Singha").toString();
                            }

                            String kanya = "";
                            if (sd_list.getProperty("Kanya").toString().equals("anyType{}")) {
                                kanya = "-";
                            } else {
                                kanya = sd_list.getProperty("Kanya").toString();
                            }

                            String tula = "";
                            if (sd_list.getProperty("Tula").toString().equals("anyType{}")) {
                                tula = "-";
                            } else {
                                tula = sd_list.getProperty("Tula").toString();
                            }
                            String brishchik = "";
                            if (sd_list.getProperty("Brishchik").toString().equals("anyType{}")) {
                                brishchik = "-";
                            } else {
                                brishchik = sd_list.getProperty("Brishchik").toString();
                            }
                            String dhanu = "";
                            if (sd_list.getProperty("Dhanu").toString().equals("anyType{}")) {
                                dhanu = "-";
                            } else {
                                dhanu = sd_list.getProperty("Dhanu").toString();
                            }
                            String makar = "";
                            if (sd_list.getProperty("Makar").toString().equals("anyType{}")) {
                                makar = "-";
                            } else {
                                makar = sd_list.getProperty("Makar").toString();
                            }
                            String kumbha = "";
                            if (sd_list.getProperty("Kumbha").toString().equals("anyType{}")) {
                                kumbha = "-";
                            } else {
                                kumbha = sd_list.getProperty("Kumbha").toString();
                            }
                            String min = "";
                            if (sd_list.getProperty("Min").toString().equals("anyType{}")) {
                                min = "-";
                            } else {
                                min = sd_list.getProperty("Min").toString();
                            }
                            // The helper hands back the same open database, inside the transaction.
                            SQLiteDatabase db1 = dbhelper.getWritableDatabase();
                            // The bind arguments fill the twelve placeholders in order, so the
                            // Object array must list the values in the same order as the column
                            // list.
                            db1.execSQL("insert into today_rashifal_tb(Mesh,Brish,Mithun,Karkat,Singha,Kanya,Tula,Brishchik,Dhanu,Makar,Kumbha,Min) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{mesh, brish, mithun, karkat, singha, kanya, tula, brishchik, dhanu, makar, kumbha, min});

                        }
                        // Marking the transaction successful before ending it commits the delete
                        // and the inserts together; ending it without this mark would roll both
                        // back.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        db.close();
                    } else if (status_obj.getProperty("MESSAGE").toString().equals("No data found.")
                            && getApplicationContext() != null) {
                        // Only the exact message "No data found." empties the table, and it does
                        // so outside any transaction; any other message leaves the rows in place.
                        SQLiteDatabase db = dbhelper.getWritableDatabase();
                        db.execSQL("Delete from today_rashifal_tb");
                        db.close();
                    }
                } catch (Exception e) {
                    // Parse failures, such as a missing field or a child that is not a SoapObject,
                    // roll back the open transaction and show the exception text.
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    // Exceptions raised before beginTransaction, such as a missing STATUS_CODE,
                    // find no transaction open and skip this block.
                    if (db.inTransaction()) {
                        db.endTransaction();
                        db.close();
                    }
                    // The toast is shown only when getApplicationContext() returns non-null.
                    if (getApplicationContext() != null) {
                        Toast.makeText(Activity_splash.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }
}
