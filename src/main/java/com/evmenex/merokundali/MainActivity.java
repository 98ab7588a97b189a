/*
 * Builds the app's home screen: a side drawer of shortcuts, tiles that open other screens, and
 * four content sections (latest news, featured blogs, featured videos, upcoming events) that are
 * drawn from local database tables. Each section has a loader that fetches from the network and a
 * pop method that reads the table back into a list view. Loaders delete the table's rows, insert
 * the fresh ones, then call the matching pop method. News comes through a Volley JSON GET, blogs
 * and videos through SOAP calls in AsyncTasks, and events through a JSON download parsed on a
 * background thread. The login flag in shared preferences is read on create and on every resume to
 * switch the header between a login link and the user's avatar.
 */
package com.evmenex.merokundali;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.evmenex.merokundali.Adapter.Adapter_all_news;
import com.evmenex.merokundali.Adapter.Adapter_event;
import com.evmenex.merokundali.Adapter.Adapter_featured_blog;
import com.evmenex.merokundali.Adapter.Adapter_featured_video;
import com.evmenex.merokundali.AskQn.Activity_ask_qn;
import com.evmenex.merokundali.Blog.Activity_all_blog;
import com.evmenex.merokundali.Blog.BlogInfo;
import com.evmenex.merokundali.Book.Activity_all_book;
import com.evmenex.merokundali.Calculator.Activity_calculator;
import com.evmenex.merokundali.China_order.Activity_china_send;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.HttpHandler;
import com.evmenex.merokundali.Class.NewsInfo;
import com.evmenex.merokundali.Class.NonScrollListView;
import com.evmenex.merokundali.Class.VideoInfo;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.Database.JyotishDbhelper;
import com.evmenex.merokundali.Database.LatestDbhelper;
import com.evmenex.merokundali.Database.PremBlogDbhelper;
import com.evmenex.merokundali.Database.PremVideoDbhelper;
import com.evmenex.merokundali.Database.ProductInfoDbhelper;
import com.evmenex.merokundali.Database.TodayRashifalDbhelper;
import com.evmenex.merokundali.DateConverter.Activity_date_converter;
import com.evmenex.merokundali.Event.Activity_event;
import com.evmenex.merokundali.Forex.Activity_forex;
import com.evmenex.merokundali.Jyotish.Activity_all_jyotish;
import com.evmenex.merokundali.NewAppointment.Activity_new_appointment;
import com.evmenex.merokundali.News.Activity_news;
import com.evmenex.merokundali.Notes.Activity_note;
import com.evmenex.merokundali.Notification.Activity_all_notification;
import com.evmenex.merokundali.Panchanga.Activity_abt_today;
import com.evmenex.merokundali.Patro.PatroActivity;
import com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum.Activity_podcast;
import com.evmenex.merokundali.Profile.Activity_profile;
import com.evmenex.merokundali.Radio.Activity_radio;
import com.evmenex.merokundali.Rashifal.Activity_rashifal;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.evmenex.merokundali.Setting.Activity_setting;
import com.evmenex.merokundali.Share.Activity_ipo_result;
import com.evmenex.merokundali.Shop.Activity_all_shop;
import com.evmenex.merokundali.Shop.Activity_coming_shop;
import com.evmenex.merokundali.Video.Activity_all_video;
import com.evmenex.merokundali.Weather.Activity_weather;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Acts as its own drawer item listener; the list fields below hold the rows last read from each
 * table and are replaced on every pop call.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    RecyclerView blogRecycler,newsRecycler,videoRecycler;
    NonScrollListView elist;
    LatestDbhelper newsDbhelper;

    ImageView img;
    Boolean logined=false;

    /**
     * Rows read back from the news, blog, video and event tables; each pop method swaps in a fresh
     * list returned by its helper.
     */
    ArrayList<NewsInfo> nlist= new ArrayList<>();
    ArrayList<BlogInfo> blist= new ArrayList<>();
    ArrayList<VideoInfo> vlst= new ArrayList<>();
    ArrayList<EventInfo> emlist= new ArrayList<>();
    /**
     * Section headers are shown or hidden together with their recycler, so an empty table hides
     * the whole section and not just the list.
     */
    LinearLayout ly_news,ly_video,ly_blog;
    LinearLayout ly_jyotish;

    PremVideoDbhelper videoDbhelper;
    PremBlogDbhelper blogDbhelper;
    EventDbhelper eventDbhelper;

    /**
     * Single Volley queue created in onCreate; it must exist before jsonParse runs, because
     * jsonParse only adds its request to it.
     */
    private RequestQueue requestQueue;
    /**
     * Key of the array inside the top news response object; the keys below name the fields read
     * from each entry of that array.
     */
    private static final String JSON_ARRAY = "InsuranceNewsDetails";
    /**
     * Every one of these keys is required: getString throws JSONException when one is absent,
     * which sends jsonParse to its catch block and empties the news table.
     */
    private static final String NEWS_NEWS_DATE = "Date";
    private static final String NEWS_NEWS_EXCERPT = "excerpt";
    private static final String NEWS_NEWS_BANNER = "MediaLink";
    private static final String NEWS_NEWS_Title = "Title";
    private static final String NEWS_NEWS_PNAME = "NewsPortalName";
    private static final String NEWS_NEWS_PLOGO = "logo";
    private static final String NEWS_NEWS_VIEW = "ViewID";
    private static final String NEWS_NEWS_URL = "UrlLink";

    SwipeRefreshLayout mySwipeRefreshLayout;
    CircleImageView micon;
    TextView mlogin;
    TextView mcompany;
    TextView tv;
    RecyclerView JRecycler;
    JyotishDbhelper jdbhelper;

    TodayRashifalDbhelper dbhelper;
    RecyclerView prodList;
    LinearLayout ly_store;
    ProductInfoDbhelper productInfoDbhelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created before any loader can run, since the initial jsonParse call near the end of
        // onCreate and every refresh add to this queue.
        requestQueue = Volley.newRequestQueue(this);

        // Helpers are built before the pop methods run at the end of onCreate; each pop method
        // reads from exactly one of them.
        videoDbhelper=new PremVideoDbhelper(this);
        newsDbhelper=new LatestDbhelper(this);

        // The event list is a NonScrollListView rather than a RecyclerView; it receives its
        // adapter only in popEvent.
        elist=findViewById(R.id.mlist);

        blogRecycler=findViewById(R.id.blogrecycler);
        videoRecycler=findViewById(R.id.videorecycler);
        newsRecycler=findViewById(R.id.recycler_news);
        eventDbhelper=new EventDbhelper(this);

        blogDbhelper=new PremBlogDbhelper(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ly_blog=findViewById(R.id.ly_blog);
        ly_video=findViewById(R.id.ly_video);
        ly_news=findViewById(R.id.ly_news);

        newsRecycler.setFocusable(false);
        blogRecycler.setFocusable(false);
        videoRecycler.setFocusable(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar; syncState sets its indicator to match whether
        // the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        mcompany = navigationView.getHeaderView(0).findViewById(R.id.nav_header_textView);
        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices fall back
        // to the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mcompany.setText(Html.fromHtml("<font color=\"#76777a\">By</font> "+"<font color=\"#c5161c\">Acme</font>"+" <font color=\"#349\">Softworks</font>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            mcompany.setText(Html.fromHtml("<font color=\"#76777a\">By</font> "+"<font color=\"#c5161c\">Acme</font>"+" <font color=\"#349\">Softworks</font>"));
        }

        findViewById(R.id.ic_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,Activity_all_notification.class));
            }
        });
        ly_jyotish=findViewById(R.id.ly_jyotish);
        mlogin= findViewById(R.id.tv_login);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);
        micon= findViewById(R.id.imgvieww);
        JRecycler=findViewById(R.id.jyotishRecycler);
        jdbhelper=new JyotishDbhelper(this);

        dbhelper=new TodayRashifalDbhelper(MainActivity.this);
        img=findViewById(R.id.imageView);



        ly_store=findViewById(R.id.ly_kundali_store);
        productInfoDbhelper =new ProductInfoDbhelper(this);
        prodList=findViewById(R.id.prodrecycler);

        // Read here so the click handlers below can branch on it; tooglelogin rereads the same
        // preference on each resume, so a login made on another screen is seen on return.
        SharedPreferences pref = getSharedPreferences("login_session", MODE_PRIVATE);
        logined = pref.getBoolean("logined",false);

        prodList.setFocusable(false);
        findViewById(R.id.ly_today_panchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_abt_today.class));
            }
        });
        findViewById(R.id.ly_patro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, PatroActivity.class));
            }
        });
        findViewById(R.id.ly_rashi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_rashifal.class));
            }
        });
        findViewById(R.id.ly_ask_qn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_weather.class));
            }
        });
        findViewById(R.id.ly_date_convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_date_converter.class));
            }
        });
        findViewById(R.id.ly_ex_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_forex.class));
            }
        });
        findViewById(R.id.ly_podcast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity( new Intent(MainActivity.this, Activity_podcast.class));
            }
        });
        findViewById(R.id.ly_radio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity( new Intent(MainActivity.this, Activity_radio.class));
            }
        });
        findViewById(R.id.cd_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_news.class));
            }
        });
        findViewById(R.id.cdlivevideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,Activity_ipo_result.class));
            }
        });
        findViewById(R.id.ly_puja_psal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_coming_shop.class));
            }
        });
        findViewById(R.id.cd_blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_all_blog.class));
            }
        });
        findViewById(R.id.cdVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_all_video.class));
            }
        });
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(logined==false){
                    startActivity(new Intent(MainActivity.this, Activity_login_user.class));
                }else{
                    startActivity(new Intent(MainActivity.this, Activity_profile.class));
                }
            }
        });
        findViewById(R.id.btn_more_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this,Activity_all_video.class));
            }
        });

        findViewById(R.id.ly_appoint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,Activity_new_appointment.class));
            }
        });
        findViewById(R.id.btn_more_blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_all_blog.class));
            }
        });
        findViewById(R.id.btn_more_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_news.class));
            }
        });
        findViewById(R.id.ly_more_news).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_news.class));
            }
        });
        // A pull waits two seconds, then starts the blog, video and news loaders and at once
        // redraws those three sections from whatever the tables hold; each loader redraws its
        // section again when its own result arrives. Events are not reloaded by a pull.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(!(getApplicationContext()==null)){
                            // The Handler is created on the main thread, so the delayed runnable
                            // also runs there and may touch views directly.
                            new Handler().postDelayed(new Runnable() {
                                @Override public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    // Offline, nothing is fetched and the three sections are
                                    // redrawn from the rows already cached.
                                    if(CheckNetwork.isConnected(MainActivity.this)){
                                        new GetAllBlog().execute();
                                        new getpremvideo().execute();
                                        jsonParse();
                                        popBlog();
                                        popVideo();
                                        popNews();
                                    }
                                    // The spinner is cleared right after the loaders are started,
                                    // because they complete asynchronously and report back through
                                    // their own callbacks.
                                    mySwipeRefreshLayout.setRefreshing(false);

                                }
                            }, 2000);
                        }

                    }
                }
        );
        findViewById(R.id.btn_sell_jyotish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_all_jyotish.class));
            }
        });
        findViewById(R.id.btn_sell_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_all_shop.class));
            }
        });
        // Loaders start only with a connection. Offline the page shows what the tables already
        // hold, and the event list stays without an adapter because popEvent is called only from
        // GetEvent's onPostExecute.
        if(CheckNetwork.isConnected(this)){
            new GetAllBlog().execute();
            new getpremvideo().execute();
            jsonParse();
            new GetEvent().execute();
        }
        // These calls draw the cached rows immediately; when a loader started above finishes, it
        // rewrites its table and calls the same pop method again.
        tooglelogin();
        popNews();
        popBlog();
        popVideo();
        popNews();


    }
    /**
     * Fetches top news with a Volley GET, replaces every latest_news_tb row with the returned
     * entries, then redraws the news section. Volley delivers both callbacks on the main thread,
     * so the table writes and popNews run there. A parse failure or a failed request clears the
     * table, which leaves the news section hidden.
     */
    private void jsonParse() {

        String url=AppUrl.API_GET_TOP_NEWS_DETAIL;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A response without this array throws before the delete below runs,
                            // going straight to the catch block.
                            JSONArray array = response.getJSONArray(JSON_ARRAY);
                            // Old rows are deleted once the array is found, so each successful
                            // response fully replaces the table instead of appending to it.
                            SQLiteDatabase sqLiteDatabase=newsDbhelper.getWritableDatabase();
                            sqLiteDatabase.execSQL("Delete from latest_news_tb");
                            sqLiteDatabase.close();
                            // A missing key in entry i throws after entries 0 to i-1 were
                            // inserted; the catch block then deletes them all. For five entries
                            // where the third lacks UrlLink, two rows are inserted and then
                            // removed.
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject o = array.getJSONObject(i);
                                String mDATE = o.getString(NEWS_NEWS_DATE);
                                String mExcertp = o.getString(NEWS_NEWS_EXCERPT);
                                String mbanner = o.getString(NEWS_NEWS_BANNER);
                                String nTitle = o.getString(NEWS_NEWS_Title);
                                String pname = o.getString(NEWS_NEWS_PNAME);
                                String plogo = o.getString(NEWS_NEWS_PLOGO);
                                String view_id = o.getString(NEWS_NEWS_VIEW);
                                String n_url = o.getString(NEWS_NEWS_URL);

                                // Each insert opens and closes its own handle. The bound values
                                // map excerpt to tdesc, MediaLink to nbanner, ViewID to nview and
                                // UrlLink to nurl.
                                SQLiteDatabase database = newsDbhelper.getWritableDatabase();
                                database.execSQL("insert into latest_news_tb(pname,plogo,date,ntitle,tdesc,nbanner,nview,nurl)" +
                                        " values(?,?,?,?,?,?,?,?)",
                                        new Object[]{pname, plogo, mDATE, nTitle, mExcertp, mbanner, view_id, n_url});
                                database.close();

                            }
                            // Redraws once, after every row is written, so the new adapter sees
                            // the complete table.
                            popNews();
                        } catch (JSONException e) {
                            if(!(getApplicationContext()==null)) {
                                SQLiteDatabase sqLiteDatabase=newsDbhelper.getWritableDatabase();
                                sqLiteDatabase.execSQL("Delete from latest_news_tb");
                                sqLiteDatabase.close();
                                popNews();
                                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(!(getApplicationContext()==null)) {
                            SQLiteDatabase sqLiteDatabase=newsDbhelper.getWritableDatabase();
                            sqLiteDatabase.execSQL("Delete from latest_news_tb");
                            sqLiteDatabase.close();
                            popNews();
                            Toast.makeText(MainActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Replaces vlst with the rows from videoDbhelper and shows them in a horizontal list under a
     * new adapter each time; with no rows both the header and the list are set to GONE.
     */
    void popVideo(){
        vlst.clear();
        vlst=videoDbhelper.getvideoinfo();
        if(vlst.size()>0) {
            ly_video.setVisibility(View.VISIBLE);
            videoRecycler.setVisibility(View.VISIBLE);
            Adapter_featured_video adapter_featured_video = new Adapter_featured_video(vlst, MainActivity.this, "Featured Video");
            videoRecycler.setAdapter(adapter_featured_video);
            videoRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));

        }
        else{
            ly_video.setVisibility(View.GONE);
            videoRecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Same pattern as popVideo for blog rows: a new horizontal adapter when rows exist, otherwise
     * the header and the list are both hidden.
     */
    void popBlog(){
        blist.clear();
        blist=blogDbhelper.getBlogInfo();
        if(blist.size() >0) {
            ly_blog.setVisibility(View.VISIBLE);
            blogRecycler.setVisibility(View.VISIBLE);
            Adapter_featured_blog adapter_featured_blog = new Adapter_featured_blog(blist,
                    MainActivity.this,"Featured Blog");
            blogRecycler.setAdapter(adapter_featured_blog);
            blogRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        }
        else{
            ly_blog.setVisibility(View.GONE);
            blogRecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Same pattern for news, laid out vertically. This is the only redraw path for news, used by
     * onCreate, by a pull to refresh and by every outcome of jsonParse.
     */
    void popNews(){
        nlist.clear();
        nlist=newsDbhelper.getNewsInfo();
        if(nlist.size()>0) {
            ly_news.setVisibility(View.VISIBLE);
            newsRecycler.setVisibility(View.VISIBLE);
            Adapter_all_news adapter_latestNews = new Adapter_all_news(nlist, MainActivity.this, "Latest");
            newsRecycler.setAdapter(adapter_latestNews);
            newsRecycler.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.VERTICAL, false));
        }
        else{
            ly_news.setVisibility(View.GONE);
            newsRecycler.setVisibility(View.GONE);
        }
    }
    /**
     * Loads events for the value returned by Function.getTodayNepaliDate(). When the query returns
     * nothing, the adapter is left as it was, so a list set earlier keeps showing and the list is
     * never hidden.
     */
    void popEvent(){
        emlist.clear();
        emlist=eventDbhelper.getUpcomingEvent(Function.getTodayNepaliDate());
        if(emlist.size() >0) {
            Adapter_event adapter_event=new Adapter_event(this,emlist);
            elist.setAdapter(adapter_event);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.nav_today_panchang) {
            startActivity(new Intent(MainActivity.this, Activity_abt_today.class));

        } else if (id == R.id.nav_user_profile) {
            // Uses logined as last set by onCreate or tooglelogin, so it follows the most recent
            // resume.
            if(logined==false){
                Intent intent =new Intent(MainActivity.this,Activity_login_user.class);
                startActivity(intent);
            }else{
                Intent intent =new Intent(MainActivity.this,Activity_profile.class);
                startActivity(intent);
            }
        } else if (id == R.id.nav_patro) {
            Intent intent =new Intent(MainActivity.this,Activity_event.class);
            startActivity(intent);
        } else if (id == R.id.nav_ask_qn) {
            Intent intent =new Intent(MainActivity.this,Activity_ask_qn.class);
            startActivity(intent);
        } else if (id == R.id.nav_news) {

            startActivity(new Intent(MainActivity.this, Activity_news.class));
        }else if (id == R.id.nav_live_tv) {
            startActivity(new Intent(MainActivity.this, Activity_coming_soon.class));
        } else if (id == R.id.nav_ipo_result) {
            startActivity(new Intent(MainActivity.this,Activity_ipo_result.class));
        } else if (id == R.id.nav_weather) {
            startActivity(new Intent(MainActivity.this,Activity_weather.class));

        } else if (id == R.id.nav_blog) {
            startActivity(new Intent(MainActivity.this, Activity_all_blog.class));

        } else if (id == R.id.nav_podcast) {
            startActivity(new Intent(MainActivity.this, Activity_podcast.class));

        }else if (id == R.id.nav_video) {
            startActivity(new Intent(MainActivity.this, Activity_all_video.class));

        }
        else if(id == R.id.nav_radio){
            startActivity(new Intent(MainActivity.this, Activity_radio.class));
        }else if(id == R.id.nav_online_pasal){
            startActivity(new Intent(MainActivity.this, Activity_coming_shop.class));
        }else if(id == R.id.nav_china_order){
            startActivity(new Intent(MainActivity.this, Activity_china_send.class));
        }
        else if(id==R.id.nav_note){
            startActivity(new Intent(MainActivity.this, Activity_note.class));
        }
        else if(id==R.id.nav_ebook){
            startActivity(new Intent(MainActivity.this, Activity_all_book.class));
        }
        else if(id==R.id.nav_date_converter){
            startActivity(new Intent(MainActivity.this, Activity_date_converter.class));
        }
        else if(id==R.id.nav_exchange){
            startActivity(new Intent(MainActivity.this, Activity_forex.class));
        }
        else if(id==R.id.nav_calc){
            startActivity(new Intent(MainActivity.this, Activity_calculator.class));
        }
        else if(id==R.id.nav_app_setting){
            startActivity(new Intent(MainActivity.this, Activity_setting.class));
        }
        else if(id==R.id.nav_rate_app){
            Intent intent =new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evmenex.merokundali"));
            startActivity(intent);

        }
        else if(id==R.id.nav_report_app){
            startActivity(new Intent(MainActivity.this, Activity_report_problem.class));
        }
        else if(id==R.id.nav_abt_mero_kundali){
            startActivity(new Intent(MainActivity.this, Activity_about_mero_kundali.class));
        }
        else if(id==R.id.nav_ab_elite_infotech){
            startActivity(new Intent(MainActivity.this, Activity_abt_elite_infotech.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Rereads the login flag and switches the header: logged in shows the round avatar, which
     * opens the profile; logged out shows the login text, which opens the login screen. A logout
     * on another screen is reflected on the next resume because both views' visibilities are set
     * in each branch.
     */
    void tooglelogin(){
        SharedPreferences pref = getSharedPreferences("login_session", MODE_PRIVATE);
        logined = pref.getBoolean("logined",false);

        if(logined){
            SharedPreferences pref1 = getSharedPreferences("user_profile", MODE_PRIVATE);
            String photo = pref1.getString("photo", "-");
            mlogin.setVisibility(View.GONE);
            micon.setVisibility(View.VISIBLE);
            micon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this,Activity_profile.class));
                }
            });
            // The photo preference uses "-" as its absent marker; in that case the default icon is
            // set without any network load.
            if(photo.equals("-")){
                micon.setImageResource(R.drawable.ic_usericon);
            }else{
                // Picasso shows the default icon while loading and again if the load fails; fit
                // with centerCrop scales the image to fill the view.
                Picasso.with(this)
                        .load(photo)
                        .placeholder(R.drawable.ic_usericon)
                        .error(R.drawable.ic_usericon)
                        .centerCrop().fit()
                        .into(micon);
            }

        }else{
            mlogin.setVisibility(View.VISIBLE);
            micon.setVisibility(View.GONE);
            mlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this,Activity_login_user.class));
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        tooglelogin();
    }

    /**
     * Downloads the event calendar, rewrites tbl_event on the background thread, then fills the
     * event list on the main thread. Each day row is dated with Function.getTodayNepaliYear(), so
     * every row is stored under the current year.
     */
    private class GetEvent extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://calendar.example/merokundali/event.json";
            String jsonStr = sh.makeServiceCall(url);

            // A null body skips all database work, so existing rows stay; the toast is posted
            // through runOnUiThread because this code runs off the main thread.
            if (jsonStr != null) {
                try {
                    // The body must be a top-level JSON array; anything else throws JSONException
                    // before the delete, leaving the old rows in place.
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // Rows are removed only after the body has parsed as an array.
                    SQLiteDatabase database=eventDbhelper.getWritableDatabase();
                    database.execSQL("Delete from tbl_event");
                    database.close();
                    // one entry per month of the year
                    for (int i = 0; i < 12; i++) {
                        // Indexes 0 to 11 are read regardless of the array's length; a shorter
                        // array throws JSONException at the first missing index, after the earlier
                        // months were already inserted.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONArray days = jsonObject.getJSONArray("days");
                        String mnthInEn = jsonObject.getString("month");
                        for (int j = 0; j < days.length(); j++) {
                            JSONObject day = days.getJSONObject(j);
                            String dayInEn = day.getString("dayInEn");
                            // Month and day are zero-padded for the date string: month "4" and day
                            // "7" give year + "/04/07", while the month column keeps "4" and the
                            // day column gets "7" from parsing "07".
                            String paddedMonth = Integer.valueOf(mnthInEn) < 10 ? ("0" + mnthInEn) : mnthInEn;
                            dayInEn = Integer.valueOf(dayInEn) < 10 ? ("0" + dayInEn) : dayInEn;

                            int dayno = Integer.parseInt(dayInEn);
                            String date = Function.getTodayNepaliYear() + "/" + paddedMonth + "/" + dayInEn;
                            String isHoliday = day.getString("isHoliday");
                            String event = day.getString("event");
                            String tithi = day.getString("tithi");
                            // Only the exact string "true" maps to "1"; every other value,
                            // including "True", is stored as "0".
                            isHoliday = (isHoliday.equals("true") ? "1" : "0");

                            SQLiteDatabase sqLiteDatabase= eventDbhelper.getWritableDatabase();
                            sqLiteDatabase.execSQL("insert into tbl_event(nepalidate,year,month,day,event,tithi,isholiday)" +
                                    " values(?,?,?,?,?,?,?)",
                                    new Object[]{date, Function.getTodayNepaliYear(), mnthInEn, String.valueOf(dayno), event, tithi, isHoliday});
                            sqLiteDatabase.close();

                        }
                    }
                } catch (final JSONException e) {
                    Log.i("fdfsdf",e.getMessage());

                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this,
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
            popEvent();

        }

    }

    /**
     * Calls the getPremiumBlog SOAP operation off the main thread, then on the main thread
     * replaces the pre_all_blog_tb rows with the returned blogs and calls popBlog. A null
     * response, a status other than "0", or an exception while reading empties the table instead,
     * hiding the blog section.
     */
    public class GetAllBlog extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getPremiumBlog";
        private final String METHOD_NAME_Authentication = "getPremiumBlog";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet switches ksoap2 to its .NET-compatible encoding; the request object carries
            // no parameters, so the operation is called with none.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(soapObject);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                // Any failure, including a response that is not a SoapObject, is caught here and
                // becomes null, which onPostExecute handles by clearing the table.
                return (SoapObject)soapEnvelope.getResponse();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try{
                Log.i("whatisresponse", String.valueOf(response));
                if (response != null) {
                    // Property 0 of the response is a status object read for STATUS_CODE and
                    // MESSAGE; property 1 holds the list, one child per blog.
                    SoapObject base = (SoapObject) response.getProperty(0);
                    // Status "0" is the only path that inserts rows.
                    if (base.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject soapObject = (SoapObject) response.getProperty(1);
                        SQLiteDatabase database2=blogDbhelper.getWritableDatabase();
                        database2.execSQL("Delete from pre_all_blog_tb");
                        database2.close();
                        for (int i=0;i<soapObject.getPropertyCount();i++){
                            SoapObject tempobj = (SoapObject) soapObject.getProperty(i);
                            // A field whose text is "anyType{}" is stored as "-" instead of that
                            // text.
                            String blogid=(tempobj.getProperty("blogID").toString().equals("anyType{}")?"-":tempobj.getProperty("blogID").toString());
                            String title=(tempobj.getProperty("title").toString().equals("anyType{}")?"-":tempobj.getProperty("title").toString());
                            String banner=(tempobj.getProperty("banner").toString().equals("anyType{}")?"-":tempobj.getProperty("banner").toString());
                            String descr=(tempobj.getProperty("descr").toString().equals("anyType{}")?"-":tempobj.getProperty("descr").toString());
                            String date=(tempobj.getProperty("addedDate").toString().equals("anyType{}")?"-":tempobj.getProperty("addedDate").toString());
                            String author=(tempobj.getProperty("author").toString().equals("anyType{}")?"-":tempobj.getProperty("author").toString());
                            String logo=(tempobj.getProperty("logo").toString().equals("anyType{}")?"-":tempobj.getProperty("logo").toString());
                            String nview = Math.random() < 0.5?"0":"1";
                            SQLiteDatabase database1= blogDbhelper.getWritableDatabase();
                            // author and logo go into pname and plogo, title into ntitle, descr
                            // into tdesc, banner into nbanner, and nurl is always an empty string.
                            database1.execSQL("insert into pre_all_blog_tb(blogid,pname,plogo,date,ntitle,tdesc,nbanner,nview,nurl)" +
                                    " values(?,?,?,?,?,?,?,?,'')",
                                    new Object[]{blogid, author, logo, date, title, descr, banner, nview});
                            database1.close();
                        }
                        if(!(getApplicationContext()==null)) {
                            popBlog();
                        }
                    } else {
                        // Whether the message is "No data found." or anything else, the table is
                        // cleared and popBlog hides the section.
                        if((base.getProperty("MESSAGE").toString().equals("No data found."))){
                            if(!(getApplicationContext()==null)) {
                                SQLiteDatabase database2=blogDbhelper.getWritableDatabase();
                                database2.execSQL("Delete from pre_all_blog_tb");
                                database2.close();
                                popBlog();
                            }
                        }else{
                            SQLiteDatabase database2=blogDbhelper.getWritableDatabase();
                            database2.execSQL("Delete from pre_all_blog_tb");
                            database2.close();
                            popBlog();
                        }

                    }

                } else {
                    SQLiteDatabase database2=blogDbhelper.getWritableDatabase();
                    database2.execSQL("Delete from pre_all_blog_tb");
                    database2.close();
                    popBlog();
                    Toast.makeText(getApplicationContext(),"NULL",Toast.LENGTH_SHORT).show();
                }
            }

            catch (Exception e){
                if(!(getApplicationContext()==null)) {
                    SQLiteDatabase database2=blogDbhelper.getWritableDatabase();
                    database2.execSQL("Delete from pre_all_blog_tb");
                    database2.close();
                    popBlog();
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
    /**
     * Same flow as GetAllBlog for the getPremVideo operation, writing all_prem_video and redrawing
     * through popVideo.
     */
    public class getpremvideo extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getPremVideo";
        private final String METHOD_NAME_Authentication = "getPremVideo";
        HttpTransportSE androidHttpTransport;
        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject soapObject = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(soapObject);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, soapEnvelope);
                return (SoapObject)soapEnvelope.getResponse();
            } catch (Exception exception) {
                exception.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject response) {
            super.onPostExecute(response);
            try{
                Log.i("whatisresponse", String.valueOf(response));
                if (response != null) {
                    SoapObject base = (SoapObject) response.getProperty(0);
                    if (base.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject soapObject = (SoapObject) response.getProperty(1);
                        // Old rows are removed only once the status is "0" and the list property
                        // has been read.
                        SQLiteDatabase database1=videoDbhelper.getWritableDatabase();
                        database1.execSQL("Delete from all_prem_video");
                        database1.close();
                        for (int i=0;i<soapObject.getPropertyCount();i++){
                            SoapObject tempobj = (SoapObject) soapObject.getProperty(i);
                            // Each "anyType{}" field is stored as "-", as in the blog loader;
                            // there is no banner field for videos.
                            String videoId=(tempobj.getProperty("videoID").toString().equals("anyType{}")?"-":tempobj.getProperty("videoID").toString());
                            String title=(tempobj.getProperty("title").toString().equals("anyType{}")?"-":tempobj.getProperty("title").toString());
                            String date=(tempobj.getProperty("addedDate").toString().equals("anyType{}")?"-":tempobj.getProperty("addedDate").toString());
                            String author=(tempobj.getProperty("author").toString().equals("anyType{}")?"-":tempobj.getProperty("author").toString());
                            String logo=(tempobj.getProperty("logo").toString().equals("anyType{}")?"-":tempobj.getProperty("logo").toString());
                            String descr=(tempobj.getProperty("descr").toString().equals("anyType{}")?"-":tempobj.getProperty("descr").toString());
                            SQLiteDatabase database= videoDbhelper.getWritableDatabase();
                            // author and logo go into pname and plogo, title into ntitle, descr
                            // into tdesc, and videoID into videoid.
                            database.execSQL("insert into all_prem_video(pname,plogo,date,ntitle,tdesc,videoid)" +
                                    " values(?,?,?,?,?,?)",
                                    new Object[]{author, logo, date, title, descr, videoId});
                            database.close();

                        }
                        if(!(getApplicationContext()==null)) {
                            popVideo();
                        }
                    } else {
                        // Both message cases clear all_prem_video, so any non-zero status leaves
                        // the video section hidden.
                        if((base.getProperty("MESSAGE").toString().equals("No data found."))){
                            if(!(getApplicationContext()==null)) {
                                SQLiteDatabase database=videoDbhelper.getWritableDatabase();
                                database.execSQL("Delete from all_prem_video");
                                database.close();
                                popVideo();
                            }
                        }else{
                            SQLiteDatabase database=videoDbhelper.getWritableDatabase();
                            database.execSQL("Delete from all_prem_video");
                            database.close();
                            popVideo();
                        }
                    }
                } else {
                    SQLiteDatabase database=videoDbhelper.getWritableDatabase();
                    database.execSQL("Delete from all_prem_video");
                    database.close();
                    popVideo();
                    Toast.makeText(MainActivity.this,"NULL",Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e){
                if(!(getApplicationContext()==null)) {
                    SQLiteDatabase database=videoDbhelper.getWritableDatabase();
                    database.execSQL("Delete from all_prem_video");
                    database.close();
                    popVideo();
                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

}
