package com.evmenex.merokundali.Book;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.RecyclerViewDataAdapter;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.BookInfo;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.SectionDataModel;
import com.evmenex.merokundali.Class.SingleItemModel;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Online books grouped into one section per category and ordered by catorder, from getBookInfo;
 * the data lives only in memory.
 */
public class Activity_all_book extends AppCompatActivity {

    RecyclerView my_recycler_view;
    ArrayList<SectionDataModel> allSampleData;
    ArrayList<BookInfo> bInfo = new ArrayList<BookInfo>();
    ArrayList<BookInfo> header = new ArrayList<BookInfo>();
    SwipeRefreshLayout mySwipeRefreshLayout;
    ArrayList<String> lstString = new ArrayList<String>();
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_book);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_online_book));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);
        allSampleData = new ArrayList<SectionDataModel>();
        mySwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshly);

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookshop.example/category/book"));
                startActivity(browserIntent);
            }
        });

        if(CheckNetwork.isConnected(Activity_all_book.this))
        {
            // show() comes first because the dialog builds its default layout on first show;
            // setContentView afterwards replaces it with the custom one.
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetAllOrder().execute();
            // bInfo is still empty here, so this call does nothing; sections appear when the task
            // finishes.
            createDummyData();
            findViewById(R.id.nodata).setVisibility(View.GONE);
        }
        else{
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        }
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (getApplicationContext() != null) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if(CheckNetwork.isConnected(Activity_all_book.this))
                                    {
                                        new GetAllOrder().execute();
                                        createDummyData();
                                        findViewById(R.id.nodata).setVisibility(View.GONE);
                                    }
                                    else{
                                        findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                                    }
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }, 2000); // Delay in millis
                }
            }
        });
        createDummyData();
    }

    /**
     * Rebuilds all sections from bInfo and lstString. It returns early when bInfo is empty, so
     * after an empty or failed fetch the previous sections stay on screen.
     */
    public void createDummyData() {
        if (bInfo.size() > 0) {
            // The HashSet drops repeated "category|order" keys, so three books keyed "Astro|2"
            // give one section; one category seen with two different orders gives two sections.
            Set<String> set = new HashSet<String>(lstString);

            allSampleData.clear();

            for (String s : set) {
                // str[1] relies on every key holding a "|" followed by a non-empty order, as built
                // in onPostExecute.
                String[] str = s.split("\\|");

                SectionDataModel dm = new SectionDataModel();
                for(int i=0;i<bInfo.size();i++)
                {
                    // View type matching ignores case and the last matching book wins, while item
                    // collection below is case-sensitive.
                    if (str[0].trim().toLowerCase().equals(bInfo.get(i).getCat().toLowerCase()))
                    {
                        dm.setViewType(bInfo.get(i).getViewType());
                    }
                }
                dm.setHeaderTitle(str[0].trim());
                dm.setOrd(str[1].trim());
                ArrayList<SingleItemModel> singleItemModel = new ArrayList<SingleItemModel>();
                singleItemModel.clear();
                for (int j = 0; j < bInfo.size(); j++) {
                    if (bInfo.get(j).getCat().equals(str[0].trim().toString())) {
                        singleItemModel.add(new SingleItemModel(bInfo.get(j).getCatID(), bInfo.get(j).getName(), bInfo.get(j).getUrl(), bInfo.get(j).getRedID(), bInfo.get(j).getCatID(), bInfo.get(j).getPrev()));
                    }
                }

                dm.setAllItemsInSection(singleItemModel);
                allSampleData.add(dm);
                // Sorting runs after every section is added. A shorter order sorts first, so "2"
                // comes before "10".
                Collections.sort(allSampleData, new Comparator<SectionDataModel>() {
                    @Override
                    public int compare(SectionDataModel o1, SectionDataModel o2) {
                        if (o1.getOrd().length() != o2.getOrd().length()) {
                            return o1.getOrd().length() - o2.getOrd().length();
                        }
                        return o1.getOrd().compareTo(o2.getOrd());
                    }
                });
            }

            my_recycler_view.setHasFixedSize(true);
            RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter("o", "1", Activity_all_book.this, allSampleData);
            my_recycler_view.setLayoutManager(new LinearLayoutManager(Activity_all_book.this, LinearLayoutManager.VERTICAL, false));
            my_recycler_view.setAdapter(adapter);
        }
    }

    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getBookInfo";
        private final String METHOD_NAME_Authentication = "getBookInfo";
        HttpTransportSE androidHttpTransport;

        protected SoapObject doInBackground(String... arg0) {

            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                SoapObject response = (SoapObject) envelope.getResponse();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {

                Log.i("whatisresponse", String.valueOf(result));
                if (result != null) {
                    SoapObject obj = (SoapObject) result.getProperty(0);
                    // STATUS_CODE "0" is success.
                    if (obj.getProperty("STATUS_CODE").toString().equals("0")) {

                        SoapObject obj1 = (SoapObject) result.getProperty(1);

                        // Both lists are cleared before refilling so repeated refreshes don't
                        // duplicate books or keys.
                        bInfo.clear();
                        lstString.clear();
                        for (int i = 0; i < obj1.getPropertyCount(); i++) {
                            SoapObject obj2 = (SoapObject) obj1.getProperty(i);

                            String nname = obj2.getProperty("bookName").toString().equals("anyType{}") ? "-" : obj2.getProperty("bookName").toString();
                            String nprev = obj2.getProperty("bookPrev").toString().equals("anyType{}") ? "-" : obj2.getProperty("bookPrev").toString();
                            String nurl = obj2.getProperty("bookUrl").toString().equals("anyType{}") ? "-" : obj2.getProperty("bookUrl").toString();
                            String nredID = obj2.getProperty("redID").toString().equals("anyType{}") ? "-" : obj2.getProperty("redID").toString();
                            String ncatID = obj2.getProperty("catName").toString().equals("anyType{}") ? "-" : obj2.getProperty("catName").toString();
                            String V_type = obj2.getProperty("viewType").toString().equals("anyType{}") ? "-" : obj2.getProperty("viewType").toString();
                            String catorder = obj2.getProperty("catorder").toString().equals("anyType{}") ? "-" : obj2.getProperty("catorder").toString();

                            BookInfo info = new BookInfo();
                            info.setCat(ncatID);
                            info.setName(nname);
                            info.setViewType(V_type);
                            info.setUrl(nurl);
                            info.setPrev(nprev);
                            info.setRedID(nredID);
                            bInfo.add(info);

                            // One key per book; createDummyData deduplicates and splits it on "|".
                            lstString.add(ncatID + "|" + catorder);

                        }
                        if (getApplicationContext() != null) {
                            createDummyData();
                        }
                        progressDialog.dismiss();

                    }
                    else if(obj.getProperty("MESSAGE").toString().equals("No data found."))
                    {
                        // Emptying the lists does not clear the screen, since createDummyData
                        // skips an empty bInfo.
                        if (getApplicationContext() != null) {
                            bInfo.clear();
                            lstString.clear();
                            progressDialog.dismiss();
                            createDummyData();
                        }
                    }
                    else {
                        bInfo.clear();
                        lstString.clear();
                        createDummyData();
                        progressDialog.dismiss();
                    }

                } else {
                    // A null result means the request or cast in doInBackground failed.
                    bInfo.clear();
                    lstString.clear();
                    createDummyData();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                if (getApplicationContext() != null) {
                    bInfo.clear();
                    lstString.clear();
                    createDummyData();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
}
