/*
 * Shows the rashifal of every sign on three pages built as ListViews. onCreate creates the lists
 * and fills each one from its table through show. It wraps them in a pager whose tabs take their
 * titles from R.array.rashifal_tabs, and, when online, starts one GetRashi task for the monthly
 * table and one for the yearly table. Each task calls the SOAP service off the main thread, then
 * back on it rewrites its table and calls show for its page, so that list switches from cached
 * rows to fresh ones.
 */
package com.evmenex.merokundali.Rashifal;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_rashifal;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.NewRashiInfo;
import com.evmenex.merokundali.Class.RashifalInfo;
import com.evmenex.merokundali.Database.MonthlyRashifalDbhelper;
import com.evmenex.merokundali.Database.TodayRashifalDbhelper;
import com.evmenex.merokundali.Database.YearlyRashifalDbhelper;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Rashifal of the twelve signs in three tabs: daily from today_rashifal_tb, which the splash
 * fills, and monthly and yearly from their tables, which this screen fills from the server when
 * online, in the way the splash fills the daily one.
 */
public class Activity_rashifal extends AppCompatActivity {
    /**
     * The sign columns, in the order of R.array.rashi_names.
     */
    static final String[] SIGNS = {"Mesh", "Brish", "Mithun", "Karkat", "Singha", "Kanya", "Tula",
            "Brishchik", "Dhanu", "Makar", "Kumbha", "Min"};

    TodayRashifalDbhelper todayDbhelper;
    MonthlyRashifalDbhelper monthlyDbhelper;
    YearlyRashifalDbhelper yearlyDbhelper;
    /**
     * The lists of the daily, monthly and yearly tabs.
     */
    ListView[] pages = new ListView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rashifal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_rashifal));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        todayDbhelper = new TodayRashifalDbhelper(this);
        monthlyDbhelper = new MonthlyRashifalDbhelper(this);
        yearlyDbhelper = new YearlyRashifalDbhelper(this);
        // Each list is created once and reused by the pager for the life of the activity.
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new ListView(this);
            show(i);
        }
        // The pager asks this array for three titles, one per page, in daily, monthly, yearly
        // order.
        final String[] tabs = getResources().getStringArray(R.array.rashifal_tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the list itself as the page key, so a page matches only
                // its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // destroyItem removes the list again, so it has no parent when the pager adds it
                // back.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs are created from the adapter's page titles and kept in step with swipes.
        tabLayout.setupWithViewPager(viewPager);
        // Offline, the tabs show what the last download left in the tables.
        if (CheckNetwork.isConnected(this)) {
            // With AsyncTask's default serial executor, the yearly call starts after the monthly
            // one finishes; each task updates only its own table and page.
            new GetRashi("getMonthlyRashi", monthlyDbhelper, "monthly_rashifal_tb", 1).execute();
            new GetRashi("getYearlyRashi", yearlyDbhelper, "yearly_rashifal_tb", 2).execute();
        }
    }

    /**
     * Lists the twelve signs of page 0 (daily), 1 (monthly) or 2 (yearly) from its table.
     */
    void show(int page) {
        // Any page other than 0 or 1 reads the yearly table.
        ArrayList<NewRashiInfo> rows = page == 0 ? todayDbhelper.getRashiList()
                : page == 1 ? monthlyDbhelper.getRashiList() : yearlyDbhelper.getRashiList();
        // names must have at least twelve entries, one for each entry of SIGNS and in the same
        // order.
        String[] names = getResources().getStringArray(R.array.rashi_names);
        // One shared resource URI for the sign image, built from the package name and the
        // drawable's resource id.
        String image = "android.resource://" + getPackageName() + "/" + R.drawable.ic_rashi;
        ArrayList<RashifalInfo> list = new ArrayList<>();
        // Each table row adds twelve entries, so a table with two rows lists 24 items.
        for (NewRashiInfo row : rows) {
            String[] texts = {row.getMesh(), row.getBrish(), row.getMithun(), row.getKarkat(), row.getSingha(),
                    row.getKanya(), row.getTula(), row.getBrishchik(), row.getDhanu(), row.getMakar(),
                    row.getKumbha(), row.getMin()};
            for (int i = 0; i < SIGNS.length; i++) {
                RashifalInfo info = new RashifalInfo();
                info.setRashid(names[i]);
                info.setRashdetail(texts[i]);
                info.setRashifalimage(image);
                list.add(info);
            }
        }
        // A new adapter replaces the old one on every call, so a reload shows only the latest
        // read.
        pages[page].setAdapter(new Adapter_rashifal(list, this));
    }

    /**
     * Calls method (getMonthlyRashi or getYearlyRashi), replaces table with its rows and shows
     * page again.
     */
    public class GetRashi extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String method;
        private final SQLiteOpenHelper dbhelper;
        private final String table;
        private final int page;

        GetRashi(String method, SQLiteOpenHelper dbhelper, String table, int page) {
            this.method = method;
            this.dbhelper = dbhelper;
            this.table = table;
            this.page = page;
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            // The request carries no parameters; only the method name varies.
            SoapObject request = new SoapObject(NAMESPACE, method);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the call the way .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            try {
                // The SOAP action is the namespace and method joined by a slash, for example
                // WebServices/getMonthlyRashi.
                androidHttpTransport.call(NAMESPACE + "/" + method, envelope);
                // A response that is not a SoapObject throws here and, like a network failure,
                // ends as null.
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // A null result, from any failure in the call, leaves the table untouched.
            if (result != null) {
                try {
                    // Property 0 carries the status and property 1 carries the rows.
                    SoapObject status = (SoapObject) result.getProperty(0);
                    SQLiteDatabase db = dbhelper.getWritableDatabase();
                    // Only status code 0 rewrites the table with the returned rows.
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject rows = (SoapObject) result.getProperty(1);
                        // The delete runs just before the inserts, so the table keeps only the
                        // latest download.
                        db.execSQL("Delete from " + table);
                        for (int i = 0; i < rows.getPropertyCount(); i++) {
                            SoapObject row = (SoapObject) rows.getProperty(i);
                            // An empty element reads as "anyType{}" and is stored as "-".
                            Object[] values = new Object[SIGNS.length];
                            for (int j = 0; j < SIGNS.length; j++) {
                                // A row lacking one sign's property throws here; the catch below
                                // then shows a toast, and show is not called.
                                String value = row.getProperty(SIGNS[j]).toString();
                                values[j] = value.equals("anyType{}") ? "-" : value;
                            }
                            // The twelve placeholders take the values in SIGNS order, which
                            // matches the column list.
                            db.execSQL("insert into " + table + "(Mesh,Brish,Mithun,Karkat,Singha,Kanya,Tula,Brishchik,Dhanu,Makar,Kumbha,Min) values(?,?,?,?,?,?,?,?,?,?,?,?)", values);
                        }
                    } else if (status.getProperty("MESSAGE").toString().equals("No data found.")) {
                        // Reached when a non-zero status carries exactly the message No data
                        // found, and the table is emptied; other failures leave it as it was.
                        db.execSQL("Delete from " + table);
                    }
                    db.close();
                    // Runs on the main thread, so the page's list can be replaced directly.
                    show(page);
                } catch (Exception e) {
                    Toast.makeText(Activity_rashifal.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
