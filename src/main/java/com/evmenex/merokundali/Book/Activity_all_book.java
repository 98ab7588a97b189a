/*
 * Shows online books grouped into sections by category, built from a SOAP getBookInfo response
 * held only in memory. onCreate sets up the toolbar, a button that opens a web page and the
 * pull-to-refresh. It then starts GetAllOrder with a progress dialog when the network is up, or
 * shows the no-data view when it is not. onPostExecute turns each book into a BookInfo in bInfo
 * and a "category|order" key in lstString. populate then builds one section per distinct key with
 * that category's books and view type, sorts the sections by order and hands them to a new
 * adapter.
 */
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

public class Activity_all_book extends AppCompatActivity {

    RecyclerView my_recycler_view;
    /**
     * Section list rebuilt by populate and handed to the adapter.
     */
    ArrayList<SectionDataModel> sections;
    /**
     * Books from the last successful response; while this list is empty, populate does nothing and
     * the screen keeps what it showed.
     */
    ArrayList<BookInfo> bInfo = new ArrayList<BookInfo>();
    ArrayList<BookInfo> header = new ArrayList<BookInfo>();
    SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * One "category|order" key per book, with repeats, in response order.
     */
    ArrayList<String> lstString = new ArrayList<String>();
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_book);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_online_book));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressDialog = new ProgressDialog(this);
        my_recycler_view = findViewById(R.id.my_recycler_view);
        sections = new ArrayList<SectionDataModel>();
        mySwipeRefreshLayout = findViewById(R.id.refreshly);

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web page through whatever app handles ACTION_VIEW links.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookshop.example/category/book"));
                startActivity(browserIntent);
            }
        });

        if(CheckNetwork.isConnected(Activity_all_book.this))
        {
            // The dialog gets a transparent background and a custom layout, and onPostExecute
            // dismisses it once the response has been handled.
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetAllOrder().execute();
            // On first launch bInfo is still empty, so this call and the one at the end of
            // onCreate change nothing; sections appear once the task calls populate.
            populate();
            findViewById(R.id.nodata).setVisibility(View.GONE);
        }
        else{
            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        }
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (getApplicationContext() != null) {
                    // The refresh runs two seconds later on the main thread without the progress
                    // dialog; the spinner is turned off as soon as the task is started.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if(CheckNetwork.isConnected(Activity_all_book.this))
                                    {
                                        new GetAllOrder().execute();
                                        populate();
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
        populate();
    }

    /**
     * Rebuilds sections from bInfo and lstString and sets a new adapter on the list; with no books
     * it returns without touching the screen.
     */
    public void populate() {
        if (bInfo.size() > 0) {
            // The set drops repeated keys, so three books keyed "Novel|2" and one keyed "Poetry|1"
            // give two sections. Its iteration order is arbitrary, and the sort below puts the
            // sections in order.
            Set<String> set = new HashSet<String>(lstString);

            sections.clear();

            for (String s : set) {
                // value[1] relies on every key holding a "|" followed by a non-empty order, as built
                // in onPostExecute.
                String[] value = s.split("\\|");

                SectionDataModel dm = new SectionDataModel();
                // Category names are compared ignoring case, and the last matching book sets the
                // section's view type; if none match, setViewType is not called.
                for(int i=0;i<bInfo.size();i++)
                {
                    if (value[0].trim().toLowerCase().equals(bInfo.get(i).getCat().toLowerCase()))
                    {
                        dm.setViewType(bInfo.get(i).getViewType());
                    }
                }
                dm.setHeaderTitle(value[0].trim());
                dm.setOrd(value[1].trim());
                ArrayList<SingleItemModel> singleItemModel = new ArrayList<SingleItemModel>();
                singleItemModel.clear();
                // Unlike the view type loop, books are matched to the section by exact,
                // case-sensitive category name, in response order.
                for (int j = 0; j < bInfo.size(); j++) {
                    if (bInfo.get(j).getCat().equals(value[0].trim().toString())) {
                        singleItemModel.add(new SingleItemModel(bInfo.get(j).getCatID(), bInfo.get(j).getName(), bInfo.get(j).getUrl(), bInfo.get(j).getRedID(), bInfo.get(j).getCatID(), bInfo.get(j).getPrev()));
                    }
                }

                dm.setAllItemsInSection(singleItemModel);
                sections.add(dm);
                // Sorting runs after every section is added. A shorter order sorts first, so "2"
                // comes before "10".
                Collections.sort(sections, new Comparator<SectionDataModel>() {
                    @Override
                    public int compare(SectionDataModel o1, SectionDataModel o2) {
                        if (o1.getOrd().length() != o2.getOrd().length()) {
                            return o1.getOrd().length() - o2.getOrd().length();
                        }
                        // Equal lengths fall back to character order, so "09" sorts before "12". A
                        // missing order stored as "-" sorts before "1" because '-' comes before
                        // '1'.
                        return o1.getOrd().compareTo(o2.getOrd());
                    }
                });
            }

            // Tells the RecyclerView that adapter changes never change its own size, so it can
            // skip measuring itself again.
            my_recycler_view.setHasFixedSize(true);
            // A fresh adapter over the same sections list is built and set on each rebuild.
            RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter("o", "1", Activity_all_book.this, sections);
            my_recycler_view.setLayoutManager(new LinearLayoutManager(Activity_all_book.this, LinearLayoutManager.VERTICAL, false));
            my_recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Sends a getBookInfo request with no parameters and turns the reply into bInfo and lstString
     * on the main thread.
     */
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
            // Any failure in the call returns null, which onPostExecute treats as an empty result
            // with a "NULL" toast.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                return (SoapObject) envelope.getResponse();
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
                    // Property 0 is the status object with STATUS_CODE and MESSAGE; property 1
                    // holds the book list only when the code is "0".
                    SoapObject status = (SoapObject) result.getProperty(0);
                    if (status.getProperty("STATUS_CODE").toString().equals("0")) {

                        SoapObject books = (SoapObject) result.getProperty(1);

                        // Both lists are emptied before refilling so a refresh does not add the
                        // books twice.
                        bInfo.clear();
                        lstString.clear();
                        for (int i = 0; i < books.getPropertyCount(); i++) {
                            SoapObject book = (SoapObject) books.getProperty(i);

                            // ksoap2 renders an empty element as "anyType{}" and such fields
                            // become "-", so a book with no category order is keyed "category|-".
                            String nname = book.getProperty("bookName").toString().equals("anyType{}") ? "-" : book.getProperty("bookName").toString();
                            String nprev = book.getProperty("bookPrev").toString().equals("anyType{}") ? "-" : book.getProperty("bookPrev").toString();
                            String nurl = book.getProperty("bookUrl").toString().equals("anyType{}") ? "-" : book.getProperty("bookUrl").toString();
                            String nredID = book.getProperty("redID").toString().equals("anyType{}") ? "-" : book.getProperty("redID").toString();
                            String ncat = book.getProperty("catName").toString().equals("anyType{}") ? "-" : book.getProperty("catName").toString();
                            String V_type = book.getProperty("viewType").toString().equals("anyType{}") ? "-" : book.getProperty("viewType").toString();
                            String catorder = book.getProperty("catorder").toString().equals("anyType{}") ? "-" : book.getProperty("catorder").toString();

                            BookInfo info = new BookInfo();
                            info.setCat(ncat);
                            info.setName(nname);
                            info.setViewType(V_type);
                            info.setUrl(nurl);
                            info.setPrev(nprev);
                            info.setRedID(nredID);
                            bInfo.add(info);

                            // One key per book; populate deduplicates and splits it on "|".
                            lstString.add(ncat + "|" + catorder);

                        }
                        if (getApplicationContext() != null) {
                            // The sections are rebuilt from the new lists before the dialog is
                            // dismissed.
                            populate();
                        }
                        progressDialog.dismiss();

                    }
                    else if(status.getProperty("MESSAGE").toString().equals("No data found."))
                    {
                        // Emptying the lists does not clear the screen, since populate
                        // skips an empty bInfo.
                        if (getApplicationContext() != null) {
                            bInfo.clear();
                            lstString.clear();
                            progressDialog.dismiss();
                            populate();
                        }
                    }
                    else {
                        // A non-zero status with any other message empties the lists the same way,
                        // without the context check, and closes the dialog.
                        bInfo.clear();
                        lstString.clear();
                        populate();
                        progressDialog.dismiss();
                    }

                } else {
                    // A null result means the call failed in doInBackground; the lists are emptied
                    // and a "NULL" toast is shown.
                    bInfo.clear();
                    lstString.clear();
                    populate();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                if (getApplicationContext() != null) {
                    // A missing property or failed cast while parsing ends here: the lists are
                    // emptied, the dialog closed and the exception message shown.
                    bInfo.clear();
                    lstString.clear();
                    populate();
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }

    }
}
