/*
 * Shows today's panchanga details and a featured blog card, each drawn from a local cache that two
 * SOAP calls refresh. onCreate fills the screen at once from the panchanga_tb table through
 * populate and from the session_blog preferences through popBlog, and when online it also starts
 * GetAllOrder and API_GET_TODAY_BLOG. On the UI thread each task rewrites its cache from the
 * response, or empties it on a null result, a non-zero status or a parse error, and then calls the
 * matching fill method again so the views follow the cache. Each task dismisses the shared
 * progress dialog when done, and swipe-to-refresh repeats the same sequence after a delay.
 */
package com.evmenex.merokundali.Panchanga;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.PanchangaInfo;
import com.evmenex.merokundali.Class.TimeStamp;
import com.evmenex.merokundali.Database.PanchangaDBhelper;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds view references looked up in onCreate; populate and popBlog write into them, and the two
 * inner AsyncTasks call back into both methods, so the tasks depend on onCreate having finished
 * its lookups first.
 */
public class Activity_abt_today extends AppCompatActivity {
    /**
     * Views of the panchanga card, each written by populate from a cached row; mplay belongs to
     * the blog card and is the audio button that popBlog shows only when an audio URL is stored.
     */
    TextView rise, set, tithi, nakesthra, yog, karan, rahukal, murhat, yamghantak, gulikal,
            chandrarashi, anandyog, amritkal, sidhiyog, rash_n_1, rash_n_2, rash_n_3, rash_n_4,
            rash_t_1, rash_t_2, rash_t_3, rash_t_4, event, mtitle, mplay,en_date,np_date,en_day,np_day;

    /**
     * Author, relative posting time and joined body text of the featured blog card, all set by
     * popBlog.
     */
    TextView mauthor, mdate, mexcerpt;
    /**
     * Banner and circular logo of the blog card, filled by Picasso from the stored URLs.
     */
    ImageView mbanner;
    CircleImageView mlogo;
    /**
     * Created once in onCreate; populate reads through it, and GetAllOrder deletes and inserts
     * panchanga_tb rows through it.
     */
    PanchangaDBhelper panchangaDBhelper;
    /**
     * Rows of the panchanga cache; populate replaces this list on every call.
     */
    ArrayList<PanchangaInfo> lst = new ArrayList<>();
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Shared by both tasks; each dismisses it after handling its own response, so it can close
     * while the other request is still running.
     */
    ProgressDialog progressDialog;
    /**
     * Featured blog card, hidden by popBlog whenever any of its eleven preference keys is missing.
     */
    CardView bCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_panchanga);
        bCard = findViewById(R.id.cd_blog);
        panchangaDBhelper = new PanchangaDBhelper(this);
        progressDialog = new ProgressDialog(this);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(getString(R.string.tv_today));
        mToolbar.setNavigationIcon(R.drawable.wback);
        // The back arrow simply finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // These lookups must come before the populate and popBlog calls at the end of onCreate,
        // which write into the fields without null checks.
        en_date = findViewById(R.id.tv_en_date);
        np_date = findViewById(R.id.tv_np_date);
        en_day = findViewById(R.id.tv_en_day);
        np_day = findViewById(R.id.tv_np_day);
        rise = findViewById(R.id.tv_sun_rise);
        set = findViewById(R.id.tv_sun_set);
        tithi = findViewById(R.id.tv_tithi);
        nakesthra = findViewById(R.id.tv_nakeshtra);
        yog = findViewById(R.id.tv_yog);
        karan = findViewById(R.id.tv_karan);
        rahukal = findViewById(R.id.tv_kal);
        yamghantak = findViewById(R.id.tv_yam);
        gulikal = findViewById(R.id.tv_gulik);
        murhat = findViewById(R.id.tv_murhat);
        chandrarashi = findViewById(R.id.tv_chandra_rashi);
        anandyog = findViewById(R.id.tv_anand_yog);
        amritkal = findViewById(R.id.tv_amrit_kal);
        sidhiyog = findViewById(R.id.tv_sidhi_yog);
        rash_n_1 = findViewById(R.id.tv_r_1);
        rash_n_2 = findViewById(R.id.tv_r_2);
        rash_n_3 = findViewById(R.id.tv_r_3);
        rash_n_4 = findViewById(R.id.tv_r_4);
        rash_t_1 = findViewById(R.id.tv_r_t_1);
        rash_t_2 = findViewById(R.id.tv_r_t_2);
        rash_t_3 = findViewById(R.id.tv_r_t_3);
        rash_t_4 = findViewById(R.id.tv_r_t_4);
        event = findViewById(R.id.tv_event);
        mtitle = findViewById(R.id.tv_title);
        mauthor = findViewById(R.id.tv_b_author);
        mdate = findViewById(R.id.tv_b_posted_date);
        mplay = findViewById(R.id.mplay);
        mexcerpt = findViewById(R.id.excerpt);
        mlogo = findViewById(R.id.logo);
        mbanner = findViewById(R.id.banner);
        mySwipeRefreshLayout = this.findViewById(R.id.refreshly);
        // Pull-to-refresh reloads both caches, but only when a network connection is reported.
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (getApplicationContext() != null) {
                            // The Handler is created on the main thread, so after the 2000 ms
                            // delay run executes on the UI thread where the views can be touched.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The spinner is cleared later in this same run, right after
                                    // the tasks are started, so it never waits for either
                                    // response; populate and popBlog here redraw from the cache as
                                    // it stands, and the tasks redraw again when their results
                                    // arrive.
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    // Offline, nothing is started and the views keep whatever they
                                    // showed; only the spinner is switched off.
                                    if (CheckNetwork.isConnected(Activity_abt_today.this)) {
                                        new GetAllOrder().execute();
                                        new API_GET_TODAY_BLOG().execute();
                                        popBlog();
                                        populate();
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);
                        }
                    }
                }
        );
        // Online start shows a cancelable dialog with a custom layout on a transparent window
        // background, then starts both requests.
        if (CheckNetwork.isConnected(Activity_abt_today.this)) {
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetAllOrder().execute();
            new API_GET_TODAY_BLOG().execute();
        }else {
            // Offline, the dialog was never shown, so dismissing it changes nothing; the toast is
            // the only notice.
            progressDialog.dismiss();
            Toast.makeText(Activity_abt_today.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the network is up, so data cached by an earlier run appears at once;
        // onPostExecute of the tasks is posted to the UI thread, so it can only run after onCreate
        // returns and these calls always come first.
        populate();
        popBlog();

    }

    /**
     * Rebuilds the blog card from the session_blog preferences, with "@" as the marker for a
     * missing key. The card is shown only when all eleven keys are present; after a task clears
     * the preferences every read returns "@" and the card is hidden.
     */
    void popBlog() {
        SharedPreferences prefs = getSharedPreferences("session_blog", MODE_PRIVATE);
        String title = prefs.getString("title", "@");
        String banner = prefs.getString("banner", "@");
        String excerpt = prefs.getString("excerpt", "@");
        String desc1 = prefs.getString("desc1", "@");
        String desc2 = prefs.getString("desc2", "@");
        String desc3 = prefs.getString("desc3", "@");
        String desc4 = prefs.getString("desc4", "@");
        String addedDate = prefs.getString("addedDate", "@");
        String audUrl = prefs.getString("audUrl", "@");
        String author = prefs.getString("author", "@");
        String logo = prefs.getString("logo", "@");
        if (!title.equals("@") && !banner.equals("@") && !excerpt.equals("@") && !desc1.equals("@") && !desc2.equals("@")
                && !desc3.equals("@") && !desc4.equals("@") && !addedDate.equals("@") && !audUrl.equals("@") && !author.equals("@")
                && !logo.equals("@")) {
            mtitle.setText(title);
            bCard.setVisibility(View.VISIBLE);
            // addedDate is not shown as stored but passed through TimeStamp.getAgo, whose result
            // becomes the posted-time text.
            mdate.setText(TimeStamp.getAgo(addedDate));
            mauthor.setText(author);
            // excerpt, desc1 and desc2 are always added, even when they hold "-", each as a
            // tab-indented line ending in a newline; for example excerpt "A" and desc1 "B" start
            // the text as tab A newline tab B newline.
            String excrpt = "";
            excrpt += "\t"+excerpt + "\n";
            excrpt += "\t"+desc1+ "\n";
            excrpt += "\t"+desc2+ "\n";
            // desc3, desc4 and audUrl may hold "-" for an empty server field. Such lines are left
            // out, and the play button is hidden.
            if(!desc3.equals("-")){
                excrpt+="\t"+desc3+ "\n";
            }
            if(!desc4.equals("-")){
                excrpt+="\t"+desc4+ "\n";
            }
            mexcerpt.setText(excrpt);
            // Picasso loads both images asynchronously and shows the placeholder colour until they
            // arrive; fit sizes the request to the view and centerCrop fills it.
            Picasso.with(this).load(banner).centerCrop().fit().placeholder(R.color.placeholder).into(mbanner);
            Picasso.with(this).load(logo).centerCrop().fit().placeholder(R.color.placeholder).into(mlogo);
            if(!audUrl.equals("-")){
                mplay.setVisibility(View.VISIBLE);
                mplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CheckNetwork.isConnected(Activity_abt_today.this)) {
                            Intent in = new Intent();
                            in.setAction(Intent.ACTION_VIEW);
                            in.setDataAndType(Uri.parse(audUrl), "audio/*");
                            startActivity(in);
                        }else {
                            Toast.makeText(Activity_abt_today.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {
                mplay.setVisibility(View.GONE);
            }
        }else {
            bCard.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the panchanga card from the rows getpachangeofToday returns; an empty result hides
     * the whole card. Every row writes into the same views, so with several rows the last one
     * decides what is shown.
     */
    void populate() {
        // Empties the previous list before the field is pointed at the helper's new list.
        lst.clear();
        lst = panchangaDBhelper.getpachangeofToday();
        if (lst.size() > 0) {
            findViewById(R.id.cd).setVisibility(View.VISIBLE);
            for (int i = 0; i < lst.size(); i++) {
                en_date.setText(Function.getFormattedDateOf(lst.get(i).getEn_date()));
                np_date.setText(Function.getFormatedFullNepaliDate(lst.get(i).getNp_date()));
                en_day.setText(lst.get(i).getDay());
                np_day.setText(Function.getDayInNepali(lst.get(i).getDay()));
                rise.setText(lst.get(i).getSunrise());
                set.setText(lst.get(i).getSunset());
                tithi.setText(lst.get(i).getTithi());
                nakesthra.setText(lst.get(i).getNakeshtra());
                yog.setText(lst.get(i).getYog());
                karan.setText(lst.get(i).getKaran());
                rahukal.setText(lst.get(i).getRahukal());
                yamghantak.setText(lst.get(i).getYamghantak());
                gulikal.setText(lst.get(i).getGulikal());
                murhat.setText(lst.get(i).getAbhijitmurhat());
                chandrarashi.setText(lst.get(i).getChandrarashi());
                anandyog.setText(lst.get(i).getAnandyog());
                // A "-" value, which GetAllOrder stores for an empty server field, hides the whole
                // amrit kal row instead of showing a dash.
                if (!lst.get(i).getAmrtikal().equals("-")) {
                    findViewById(R.id.ly_amritkal).setVisibility(View.VISIBLE);
                    amritkal.setText(lst.get(i).getAmrtikal());
                } else {
                    findViewById(R.id.ly_amritkal).setVisibility(View.GONE);
                }

                // Same rule as amrit kal: "-" hides the sidhi yog row.
                if (!lst.get(i).getSwarthasidhiyog().equals("-")) {
                    findViewById(R.id.ly_sidhi_yog).setVisibility(View.VISIBLE);
                    sidhiyog.setText(lst.get(i).getSwarthasidhiyog());
                } else {
                    findViewById(R.id.ly_sidhi_yog).setVisibility(View.GONE);
                }

                // rashiname holds four comma-separated names; "A, B, C, D" splits and trims to A,
                // B, C and D. A stored "-" splits into one part, and any count other than four
                // leaves the rashi section and its texts as they were.
                String[] rashiname = lst.get(i).getRashiname().split(",");
                if (rashiname.length == 4) {
                    if (!rashiname[0].trim().equals("-") && !rashiname[1].trim().equals("-") && !rashiname[2].trim().equals("-") && !rashiname[3].trim().equals("-")) {
                        findViewById(R.id.ly_rashi).setVisibility(View.VISIBLE);
                        rash_n_1.setText(rashiname[0].trim());
                        rash_n_2.setText(rashiname[1].trim());
                        rash_n_3.setText(rashiname[2].trim());
                        rash_n_4.setText(rashiname[3].trim());
                    } else {
                        findViewById(R.id.ly_rashi).setVisibility(View.GONE);
                    }
                }
                // The times pass the same four-part check and set the same ly_rashi section, so
                // when both strings have four parts this second check decides visibility: valid
                // names with times "1, -, 2, 3" leave the section hidden.
                String[] rashitime = lst.get(i).getRashitime().split(",");
                if (rashitime.length == 4) {
                    if (!rashitime[0].trim().equals("-") && !rashitime[1].trim().equals("-") && !rashitime[2].trim().equals("-") && !rashitime[3].trim().equals("-")) {
                        findViewById(R.id.ly_rashi).setVisibility(View.VISIBLE);
                        rash_t_1.setText(rashitime[0].trim());
                        rash_t_2.setText(rashitime[1].trim());
                        rash_t_3.setText(rashitime[2].trim());
                        rash_t_4.setText(rashitime[3].trim());
                    } else {
                        findViewById(R.id.ly_rashi).setVisibility(View.GONE);
                    }
                }
                event.setText(lst.get(i).getTd_event());
            }
        } else {
            findViewById(R.id.cd).setVisibility(View.GONE);

        }
    }

    /**
     * Fetches the panchanga rows with a getPanchanga SOAP call that sends no parameters, and
     * replaces panchanga_tb with them. A null result, a non-zero status and a parse error all
     * empty the table, so populate hides the card rather than showing older rows.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;// main url
        /**
         * The SOAP action is the namespace joined to the method name, and both must match what the
         * service at AppUrl.main_url expects.
         */
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/getPanchanga";
        private final String METHOD_NAME_Authentication = "getPanchanga";
        HttpTransportSE androidHttpTransport;


        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // SOAP 1.1 envelope with ksoap2's dotNet mode, its setting for .NET-style web
            // services.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            // Runs off the UI thread; any failure, network or cast, is printed and turned into a
            // null result for onPostExecute.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                return (SoapObject) soapEnvelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            // These start empty but each is reassigned for every row before the insert, so the
            // empty values are never written.
            String en_date = "", np_date = "", day = "", sunrise = "", sunset = "", tithi = "", rahukal = "", yamghantak = "", gulikal = "", abhijitmurhat = "",
                    karan = "", nakeshtra = "", yog = "", chandrarashi = "", anandyog = "", amrtikal = "", swarthasidhiyog = "",
                    rashiname = "", rashitime = "", td_event = "";

            try {
                Log.i("whatisresponse", String.valueOf(response));
                // No response: the cache is emptied so the card is hidden, and a "NULL" toast is
                // shown.
                if (response == null) {
                    progressDialog.dismiss();
                    SQLiteDatabase sdb = panchangaDBhelper.getWritableDatabase();
                    sdb.execSQL("Delete from panchanga_tb");
                    sdb.close();
                    populate();
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                } else {
                    // Property 0 of the response is a status object with STATUS_CODE and MESSAGE,
                    // and property 1 holds the rows when STATUS_CODE is "0"; anything else at
                    // these positions throws and ends in the catch block below.
                    SoapObject status = (SoapObject) response.getProperty(0);
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {// status code 0 means the data came back
                        SoapObject rows = (SoapObject) response.getProperty(1);
                        SQLiteDatabase sdb = panchangaDBhelper.getWritableDatabase();
                        // Old rows are deleted first, so the table holds only this response's
                        // rows; no transaction wraps the delete and the inserts, and each insert
                        // opens and closes the database on its own.
                        sdb.execSQL("Delete from panchanga_tb");
                        sdb.close();
                        for (int i = 0; i < rows.getPropertyCount(); i++) {
                            SoapObject b = (SoapObject) rows.getProperty(i);
                            // A field whose text is "anyType{}", as ksoap2 prints an empty
                            // element, is stored as "-", the marker populate tests for.
                            en_date = b.getProperty("en_date").toString().equals("anyType{}") ? "-" : b.getProperty("en_date").toString();
                            np_date = b.getProperty("np_date").toString().equals("anyType{}") ? "-" : b.getProperty("np_date").toString();
                            day = b.getProperty("day").toString().equals("anyType{}") ? "-" : b.getProperty("day").toString();
                            sunrise = b.getProperty("sunrise").toString().equals("anyType{}") ? "-" : b.getProperty("sunrise").toString();
                            sunset = b.getProperty("sunset").toString().equals("anyType{}") ? "-" : b.getProperty("sunset").toString();
                            tithi = b.getProperty("tithi").toString().equals("anyType{}") ? "-" : b.getProperty("tithi").toString();
                            rahukal = b.getProperty("rahukal").toString().equals("anyType{}") ? "-" : b.getProperty("rahukal").toString();
                            yamghantak = b.getProperty("yamghantak").toString().equals("anyType{}") ? "-" : b.getProperty("yamghantak").toString();
                            gulikal = b.getProperty("gulikal").toString().equals("anyType{}") ? "-" : b.getProperty("gulikal").toString();
                            abhijitmurhat = b.getProperty("abhijitmurhat").toString().equals("anyType{}") ? "-" : b.getProperty("abhijitmurhat").toString();
                            karan = b.getProperty("karan").toString().equals("anyType{}") ? "-" : b.getProperty("karan").toString();
                            nakeshtra = b.getProperty("nakeshtra").toString().equals("anyType{}") ? "-" : b.getProperty("nakeshtra").toString();
                            yog = b.getProperty("yog").toString().equals("anyType{}") ? "-" : b.getProperty("yog").toString();
                            chandrarashi = b.getProperty("chandrarashi").toString().equals("anyType{}") ? "-" : b.getProperty("chandrarashi").toString();
                            anandyog = b.getProperty("anandyog").toString().equals("anyType{}") ? "-" : b.getProperty("anandyog").toString();
                            amrtikal = b.getProperty("amrtikal").toString().equals("anyType{}") ? "-" : b.getProperty("amrtikal").toString();
                            swarthasidhiyog = b.getProperty("swarthasidhiyog").toString().equals("anyType{}") ? "-" : b.getProperty("swarthasidhiyog").toString();
                            rashiname = b.getProperty("rashiname").toString().equals("anyType{}") ? "-" : b.getProperty("rashiname").toString();
                            rashitime = b.getProperty("rashitime").toString().equals("anyType{}") ? "-" : b.getProperty("rashitime").toString();
                            td_event = b.getProperty("td_event").toString().equals("anyType{}") ? "-" : b.getProperty("td_event").toString();
                            sdb = panchangaDBhelper.getWritableDatabase();
                            // Values are bound to the twenty placeholders in the order of the
                            // column list, so a column added here needs its value at the same
                            // position in the array.
                            sdb.execSQL("insert into panchanga_tb" +
                                    "(" +
                                    "en_date," +
                                    "np_date," +
                                    "day," +
                                    "sunrise," +
                                    "sunset," +
                                    "tithi," +
                                    "rahukal," +
                                    "yamghantak," +
                                    "gulikal," +
                                    "abhijitmurhat," +
                                    "karan," +
                                    "nakeshtra," + "yog," +
                                    "chandrarashi," + "anandyog," +
                                    "amrtikal," + "swarthasidhiyog," +
                                    "rashiname," + "rashitime," + "td_event" +
                                    ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                    new Object[]{
                                    en_date,
                                    np_date,
                                    day,
                                    sunrise,
                                    sunset,
                                    tithi,
                                    rahukal,
                                    yamghantak,
                                    gulikal,
                                    abhijitmurhat,
                                    karan,
                                    nakeshtra,
                                    yog,
                                    chandrarashi,
                                    anandyog,
                                    amrtikal,
                                    swarthasidhiyog,
                                    rashiname,
                                    rashitime,
                                    td_event});
                            sdb.close();
                        }
                        // Redraws only after every row is inserted, so the card never shows a
                        // half-written table.
                        if(getApplicationContext() != null){
                            populate();
                        }
                        progressDialog.dismiss();
                    } else {
                        // The "No data found." message and any other non-zero status take the same
                        // path, emptying the table and hiding the card; only the first branch
                        // checks getApplicationContext before doing so.
                        if (status.getProperty("MESSAGE").toString().equals("No data found.")) {
                            if(getApplicationContext() != null) {
                                SQLiteDatabase sdb = panchangaDBhelper.getWritableDatabase();
                                sdb.execSQL("Delete from panchanga_tb");
                                sdb.close();
                                populate();
                            }
                            progressDialog.dismiss();
                        } else {
                            SQLiteDatabase sdb = panchangaDBhelper.getWritableDatabase();
                            sdb.execSQL("Delete from panchanga_tb");
                            sdb.close();
                            populate();
                            progressDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                // A cast or parse error also empties the cache, redraws and shows the exception
                // message as a toast; when getApplicationContext returns null none of this runs
                // and the dialog stays open.
                if (getApplicationContext() != null) {
                    SQLiteDatabase sdb = panchangaDBhelper.getWritableDatabase();
                    sdb.execSQL("Delete from panchanga_tb");
                    sdb.close();
                    populate();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fetches the featured blog for the date from Function.gettodaydate through getFeaturedBlog
     * and stores it in the session_blog preferences that popBlog reads. Every failure path clears
     * those preferences, so popBlog then hides the card.
     */
    public class API_GET_TODAY_BLOG extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        HttpTransportSE androidHttpTransport;
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/getFeaturedBlog";
        private final String METHOD_NAME_Authentication = "getFeaturedBlog";

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // The property name todayEngDate must match the parameter the service expects.
            request.addProperty("todayEngDate", Function.gettodaydate());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                return (SoapObject) soapEnvelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try {
                // Same status layout as the panchanga response: property 0 is the status object
                // and property 1 the rows.
                Log.i("whatisresponse", String.valueOf(response));
                if (response == null) {
                    progressDialog.dismiss();
                    getSharedPreferences("session_blog", MODE_PRIVATE).edit().clear().commit();
                    popBlog();
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                } else {
                    SoapObject status = (SoapObject) response.getProperty(0);
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {// status code 0 means the data came back
                        SoapObject rows = (SoapObject) response.getProperty(1);
                        // With zero rows every value stays empty and is saved that way; since an
                        // empty string is not "@", popBlog then shows the card with empty text.
                        // With several rows each one overwrites the previous, so only the last is
                        // kept.
                        String title = "", banner = "", excerpt = "", desc1 = "", desc2 = "",
                                desc3 = "", desc4 = "", addedDate = "", audUrl = "", author = "", logo = "";
                        for (int i = 0; i < rows.getPropertyCount(); i++) {
                            SoapObject b = (SoapObject) rows.getProperty(i);
                            title = b.getProperty("title").toString().equals("anyType{}") ? "-" : b.getProperty("title").toString();
                            banner = b.getProperty("banner").toString().equals("anyType{}") ? "-" : b.getProperty("banner").toString();
                            excerpt = b.getProperty("excerpt").toString().equals("anyType{}") ? "-" : b.getProperty("excerpt").toString();
                            desc1 = b.getProperty("desc1").toString().equals("anyType{}") ? "-" : b.getProperty("desc1").toString();
                            desc2 = b.getProperty("desc2").toString().equals("anyType{}") ? "-" : b.getProperty("desc2").toString();
                            desc3 = b.getProperty("desc3").toString().equals("anyType{}") ? "-" : b.getProperty("desc3").toString();
                            desc4 = b.getProperty("desc4").toString().equals("anyType{}") ? "-" : b.getProperty("desc4").toString();
                            addedDate = b.getProperty("addedDate").toString().equals("anyType{}") ? "-" : b.getProperty("addedDate").toString();
                            audUrl = b.getProperty("audUrl").toString().equals("anyType{}") ? "-" : b.getProperty("audUrl").toString();
                            author = b.getProperty("author").toString().equals("anyType{}") ? "-" : b.getProperty("author").toString();
                            logo = b.getProperty("logo").toString().equals("anyType{}") ? "-" : b.getProperty("logo").toString();
                        }

                        // The keys must match those popBlog reads. apply writes to disk in the
                        // background but updates the in-memory preferences at once, so the popBlog
                        // call just below already sees the new values; the clear paths use commit,
                        // which writes synchronously.
                        SharedPreferences.Editor editor = getSharedPreferences("session_blog", MODE_PRIVATE).edit();
                        editor.putString("title", title);
                        editor.putString("banner", banner);
                        editor.putString("excerpt",excerpt);
                        editor.putString("desc1",desc1);
                        editor.putString("desc2",desc2);
                        editor.putString("desc3",desc3);
                        editor.putString("desc4",desc4);
                        editor.putString("addedDate",addedDate);
                        editor.putString("audUrl",audUrl);
                        editor.putString("author",author);
                        editor.putString("logo",logo);
                        editor.apply();
                        if(getApplicationContext() != null){
                            popBlog();
                        }
                        progressDialog.dismiss();
                    } else {
                        // "No data found." and any other non-zero status both clear the
                        // preferences and hide the card; only the first branch checks
                        // getApplicationContext before doing so.
                        if (status.getProperty("MESSAGE").toString().equals("No data found.")) {
                            if (getApplicationContext() != null) {
                                getSharedPreferences("session_blog", MODE_PRIVATE).edit().clear().commit();
                                popBlog();

                            }
                            progressDialog.dismiss();
                        } else {
                            getSharedPreferences("session_blog", MODE_PRIVATE).edit().clear().commit();
                            popBlog();
                            progressDialog.dismiss();
                        }
                    }
                }
            } catch (Exception e) {
                // A cast or parse error clears the stored blog, hides the card and shows the
                // exception message; when getApplicationContext returns null nothing runs and the
                // dialog stays open.
                if (getApplicationContext() != null) {
                    getSharedPreferences("session_blog", MODE_PRIVATE).edit().clear().commit();
                    popBlog();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


}
