/*
 * Loads the podcast album catalogue from a SOAP web service and shows it as a vertical list of
 * category sections, each holding a horizontal row of albums. GetAllOrder fetches the data off the
 * main thread. Its onPostExecute then fills the shared lists bInfo, with one PodcastInfo per
 * album, and lstString, with one "catName|ord" key per album, and calls populate. populate groups
 * bInfo by category into sorted SectionPodcastModel objects and hands them to a PodcastAdapter.
 * Pull-to-refresh runs the same fetch again.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_podcast extends AppCompatActivity {
    /**
     * Section models rebuilt by populate: the same list object is cleared and refilled on each
     * call, then handed to a new adapter.
     */
    ArrayList<SectionPodcastModel> sections;
    RecyclerView my_recycler_view;
    TextView mnointernet;
    LinearLayout mprogress;
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Albums parsed from the latest handled response, written by onPostExecute and read by
     * populate, both on the main thread.
     */
    ArrayList<PodcastInfo> bInfo =new ArrayList<>();
    /**
     * Holds one "catName|ord" key per album in the same order as bInfo, so it normally holds
     * repeated keys.
     */
    ArrayList<String> lstString =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_podcast);
        // Panel shown while a fetch runs and hidden once its result, success or failure, has been
        // handled.
        mprogress = findViewById(R.id.ly_no_data);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_pod));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        my_recycler_view = findViewById(R.id.my_recycler_view);
        sections = new ArrayList<>();
        mnointernet = findViewById(R.id.tv_nodata);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);
        // Shows the progress panel and starts the asynchronous fetch. bInfo is still empty during
        // onCreate, so the populate call here hides the list until onPostExecute rebuilds
        // it.
        if (CheckNetwork.isConnected(this)) {
            mprogress.setVisibility(View.VISIBLE);
            mnointernet.setVisibility(View.GONE);
            new GetAllOrder().execute();
            populate();
        } else {
            Toast.makeText(Activity_podcast.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
            mnointernet.setVisibility(View.VISIBLE);
        }

        // Runs on both branches, so without a connection the list is hidden as well as the
        // no-internet text being shown.
        populate();

        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(getApplicationContext() != null) {
                            // The refresh work starts 2000 ms after the pull, and the spinner is
                            // switched on and off within that same run, so it stops before the new
                            // fetch returns.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if (CheckNetwork.isConnected(Activity_podcast.this)) {
                                        new Activity_podcast.GetAllOrder().execute();
                                        // Runs before the task has finished, so it redraws from
                                        // the previous bInfo; the fresh data is shown by the
                                        // populate call inside onPostExecute.
                                        populate();
                                    }

                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000);
                        }
                    }
                }
        );
    }

    /**
     * Builds one section per distinct key in lstString, or hides the list when bInfo is empty.
     * Each section gathers every album whose category name equals the key's trimmed name exactly.
     * Its catID comes from the last album whose name matches ignoring case, and is stored in
     * lowercase. Two albums of one category with different ord values give two keys, and so two
     * sections with the same header. Example: keys "News|2", "News|2" and "Talk|10" give News (ord
     * "2") and then Talk (ord "10").
     */
    public void populate() {
        if(bInfo.size()>0) {
            // entries are "catName|order"; the set leaves one entry per category
            HashSet<String> lsts = new HashSet<String>(lstString);
            sections.clear();
            for (String listItem : lsts) {
                // split takes a regular expression, so the pipe has to be escaped; value[0] is the
                // category name and value[1] is the ord.
                String[] value=listItem.split("\\|");
                SectionPodcastModel dm = new SectionPodcastModel();
                for(int y=0;y<bInfo.size();y++) {
                    if (value[0].trim().toLowerCase().equals(bInfo.get(y).getCatname().toLowerCase())) {
                        dm.setCatID(bInfo.get(y).getCatID().toLowerCase());
                    }
                }
                dm.setHeaderTitle(value[0]);
                dm.setOrd(value[1]);
                ArrayList<SecPodcast> singleItem = new ArrayList<SecPodcast>();
                singleItem.clear();
                for (int i = 0; i < bInfo.size(); i++) {
                    if (bInfo.get(i).getCatname().equals(value[0].trim())) {
                        singleItem.add(new SecPodcast(bInfo.get(i).getCatname(), bInfo.get(i).getAlbumPrev(), bInfo.get(i).getAlbumName(), bInfo.get(i).getCatID(),bInfo.get(i).getAlbumID()));
                    }
                }
                dm.setAllItemsInSection(singleItem);
                sections.add(dm);
                // A shorter ord sorts first, so "2" comes before "10", and a missing ord ("-")
                // sorts before any number. Sorting after every add gives the same final order as a
                // single sort at the end.
                Collections.sort(sections, new Comparator<SectionPodcastModel>() {
                    @Override
                    public int compare(SectionPodcastModel o1, SectionPodcastModel o2) {
                        if (o1.getOrd().length() != o2.getOrd().length()) {
                            return o1.getOrd().length() - o2.getOrd().length();
                        }
                        return o1.getOrd().compareTo(o2.getOrd());
                    }
                });
            }

            // A new adapter and layout manager are attached on every call, so the whole list is
            // rebuilt rather than updated in place.
            my_recycler_view.setVisibility(View.VISIBLE);
            my_recycler_view.setHasFixedSize(true);
            // "o" is the type forwarded to each row's AlbumPodAdapter; "1" is only stored as the
            // adapter's status.
            PodcastAdapter adapter = new PodcastAdapter("o","1",Activity_podcast.this, sections);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(Activity_podcast.this, LinearLayoutManager.VERTICAL, false);
            my_recycler_view.setLayoutManager(mLayoutManager);
            my_recycler_view.setAdapter(adapter);
        }else {
            my_recycler_view.setVisibility(View.GONE);
        }
    }

    /**
     * Inner, non-static task, so it reads and writes the activity's fields directly. Each fetch
     * needs a new instance, because an AsyncTask can be executed only once.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        HttpTransportSE androidHttpTransport;
        private final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = "WebServices/" + "getPodAlbum";
        private final String METHOD_NAME_Authentication = "getPodAlbum";
        @Override
        protected SoapObject doInBackground(String... strings) {
            // The request carries no parameters; getPodAlbum is called with an empty body.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            // Any network, SOAP or cast failure returns null, which onPostExecute handles by
            // clearing the lists and showing a "NULL" toast.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        @Override
        protected void onPostExecute(SoapObject soapObject) {
            super.onPostExecute(soapObject);
            try {
                Log.i("whatisresponse", String.valueOf(soapObject));
                if (soapObject != null) {
                    // The response's first child holds STATUS_CODE and MESSAGE. Only a code of "0"
                    // leads to the album list being read from the second child.
                    SoapObject status = (SoapObject) soapObject.getProperty(0);
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject data = (SoapObject) soapObject.getProperty(1);

                        lstString.clear();
                        bInfo.clear();
                        for(int i=0;i<data.getPropertyCount();i++) {
                            SoapObject album = (SoapObject) data.getProperty(i);
                            // A field whose string form is "anyType{}" is stored as "-", so the
                            // later code never sees that text as a name, id or URL.
                            String catName=album.getProperty("catName").toString().equals("anyType{}")?"-":album.getProperty("catName").toString();
                            String catId=album.getProperty("catID").toString().equals("anyType{}")?"-":album.getProperty("catID").toString();
                            String albumId=album.getProperty("albumID").toString().equals("anyType{}")?"-":album.getProperty("albumID").toString();
                            String albumName=album.getProperty("albumName").toString().equals("anyType{}")?"-":album.getProperty("albumName").toString();
                            String albumPrev=album.getProperty("albumPrev").toString().equals("anyType{}")?"-":album.getProperty("albumPrev").toString();
                            String ord=album.getProperty("pord").toString().equals("anyType{}")?"-":album.getProperty("pord").toString();
                            PodcastInfo info=new PodcastInfo();
                            info.setCatID(catId);
                            info.setCatname(catName);
                            info.setAlbumName(albumName);
                            info.setAlbumPrev(albumPrev);
                            info.setAlbumID(albumId);
                            bInfo.add(info);
                            // The "catName|ord" format is what populate splits on.
                            // Duplicates from albums in the same category are removed there.
                            lstString.add(catName+"|"+ord);
                        }
                        // Hidden before populate, so the progress panel goes away even when
                        // populate ends up hiding the list.
                        mprogress.setVisibility(View.GONE);
                        if(getApplicationContext() != null) {

                            populate();
                        }
                    }else if(status.getProperty("MESSAGE").toString().equals("No data found.")){
                        mprogress.setVisibility(View.GONE);
                        if(getApplicationContext() != null) {
                            lstString.clear();
                            bInfo.clear();
                            populate();
                        }
                    } else {
                        mprogress.setVisibility(View.GONE);
                    }
                } else {
                    mprogress.setVisibility(View.GONE);
                    lstString.clear();
                    bInfo.clear();
                    populate();
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                // A parse error, such as a child that is not a SoapObject, throws partway through
                // the loop. The partly built lists are then cleared before the redraw, so sections
                // never mix old and new albums.
                if(getApplicationContext() != null) {
                    mprogress.setVisibility(View.GONE);
                    lstString.clear();
                    bInfo.clear();
                    populate();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
