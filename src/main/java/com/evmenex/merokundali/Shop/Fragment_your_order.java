/*
 * Shows the signed-in user's product orders, fetched from a SOAP web service, in a list that can
 * be refreshed by swiping. onCreateView reads the user ID and login flag from shared preferences,
 * then starts GetAllOrder on a background thread. GetAllOrder's onPostExecute fills the shared
 * plist on the main thread and calls populate, which switches between the list and the nodata
 * message. The same login and network checks run again on each refresh. populate is also called
 * right after execute, so it first shows whatever plist held before the request finished.
 */
package com.evmenex.merokundali.Shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_product_order;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_your_order extends Fragment {
    /**
     * Filled only by GetAllOrder.onPostExecute, which clears it before each successful parse;
     * populate reads it to decide what to show.
     */
    ArrayList<ProductInfo> plist=new ArrayList<>();
    /**
     * Sent unchanged as the "userid" request property, so it is an empty string when no user ID is
     * stored.
     */
    String UID ="";
    ListView mlist;
    TextView nodata;
    /**
     * Read once in onCreateView; the refresh handler reuses this value rather than reading
     * preferences again.
     */
    Boolean logined=false;
    SwipeRefreshLayout mySwipeRefreshLayout;

    public Fragment_your_order() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.layout_fragment_your_order, container, false);
        mlist=(ListView)view.findViewById(R.id.list);
        nodata=(TextView)view.findViewById(R.id.tv_nodata);
        mySwipeRefreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.refreshly);
        // A missing userID gives an empty string, and a missing flag counts as logged out.
        SharedPreferences preferences_user=getActivity().getSharedPreferences("user_profile",Context.MODE_PRIVATE);
        UID=preferences_user.getString("userID","");
        SharedPreferences preferences_login_session=getActivity().getSharedPreferences("login_session",Context.MODE_PRIVATE);
        logined=preferences_login_session.getBoolean("logined",false);
        if(!logined){
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("User not logged in.");
        }else{
            nodata.setVisibility(View.GONE);
            if(CheckNetwork.isConnected(getActivity())){
                // The task runs asynchronously, so this call returns before any orders arrive.
                new Fragment_your_order.GetAllOrder().execute();
                // Runs before the task finishes, so it renders the previous contents of plist; the
                // task calls populate again once its data is parsed.
                populate();
            }else{
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Internet Connection.");
            }
        }
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(getActivity()!=null) {
                            // The refresh work starts 2000 ms after the gesture. The spinner is
                            // set on and then off within the same run, because the request itself
                            // runs inside the task.
                            new Handler().postDelayed(new Runnable() {

                                @Override

                                public void run() {

                                    // This method will be executed once the timer is over

                                    mySwipeRefreshLayout.setRefreshing(true);

                                    if (!logined) {
                                        nodata.setVisibility(View.VISIBLE);
                                        nodata.setText("User not logged in.");
                                    } else {
                                        nodata.setVisibility(View.GONE);
                                        if (CheckNetwork.isConnected(getActivity())) {
                                            new Fragment_your_order.GetAllOrder().execute();
                                            populate();
                                        } else {
                                            nodata.setVisibility(View.VISIBLE);
                                            nodata.setText("No Internet Connection.");
                                        }
                                    }

                                    mySwipeRefreshLayout.setRefreshing(false);

                                }

                            }, 2000);
                        }
                    }
                }
        );

        return view;
    }
    /**
     * Builds a new adapter over plist on every call, so the list always matches its current
     * contents; with zero items it hides the list and shows "No data found." instead.
     */
    void populate(){
        if(plist.size()>0) {
            mlist.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the message's layout space, unlike the GONE used in the other
            // branches.
            nodata.setVisibility(View.INVISIBLE);
            Adapter_product_order adapter_product_order = new Adapter_product_order(getActivity(), plist);
            mlist.setAdapter(adapter_product_order);
        }else{
            nodata.setVisibility(View.VISIBLE);
            nodata.setText("No data found.");
            mlist.setVisibility(View.GONE);
        }
    }
    /**
     * Sends one getMyOrderLisr request carrying UID. doInBackground returns the response object,
     * or null on any failure, and onPostExecute parses it on the main thread.
     */
    public class GetAllOrder extends AsyncTask<String, Void, SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getMyOrderLisr";
        private final String METHOD_NAME_Authentication = "getMyOrderLisr";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userid", UID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            // With debug on, the ksoap2 transport keeps the raw request and response dumps.
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // The result element is expected to hold a header at index 0 and the order list at
                // index 1.
                SoapObject response = (SoapObject) envelope.getResponse();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when the call or the cast threw; onPostExecute then leaves plist and
            // the screen untouched.
            return null;
        }

        @Override
        protected void onPostExecute(SoapObject soapObject) {
            super.onPostExecute(soapObject);
            if (soapObject != null) {
                try {
                    SoapObject header = (SoapObject) soapObject.getProperty(0);
                    String status = header.getProperty("STATUS_CODE").toString();
                    // A STATUS_CODE of "0" is the success case; any other code leaves plist as it
                    // was unless the message says there is no data.
                    if(status.equals("0")) {
                        SoapObject orders = (SoapObject) soapObject.getProperty(1);
                        plist.clear();
                        for(int x=0;x<orders.getPropertyCount();x++){
                            SoapObject obj=(SoapObject)orders.getProperty(x);
                            // ksoap2 prints an empty or nil element as "anyType{}", so each such
                            // field is stored as "-" instead.
                            String prodID=obj.getProperty("productID").toString().equals("anyType{}")?"-":obj.getProperty("productID").toString();
                            String name=obj.getProperty("name").toString().equals("anyType{}")?"-":obj.getProperty("name").toString();
                            String price=obj.getProperty("price").toString().equals("anyType{}")?"-":obj.getProperty("price").toString();
                            String qty=obj.getProperty("qty").toString().equals("anyType{}")?"-":obj.getProperty("qty").toString();
                            String orderStatus=obj.getProperty("status").toString().equals("anyType{}")?"-":obj.getProperty("status").toString();
                            String img=obj.getProperty("image").toString().equals("anyType{}")?"-":obj.getProperty("image").toString();

                            ProductInfo items=new ProductInfo();
                            items.setPname(name);
                            items.setProdID(prodID);
                            items.setQty(qty);
                            items.setStatus(orderStatus);
                            items.setPprice(price);
                            items.setPimage(img);
                            plist.add(items);
                        }
                        // The fragment may have been detached while the request ran, and populate
                        // needs a live activity for the adapter.
                        if(getActivity()!=null)
                            populate();
                    }else{
                        String msg=header.getProperty("MESSAGE").toString();
                        // Only this exact message clears the list; any other error message keeps
                        // the earlier orders on screen.
                        if(msg.equals("No data found.")){
                            if(getActivity()!=null) {
                                plist.clear();
                                populate();
                            }
                        }
                    }
                }catch (Exception e){
                    // A missing property or a failed cast while parsing ends up here: the list is
                    // emptied, "No data found." is shown and the exception text is toasted.
                    if(getActivity()!=null) {
                        plist.clear();
                        populate();
                        Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }
}
