/*
 * Lists all shop products in a grid. GetProduct calls the parameterless getProduct SOAP method,
 * rebuilds the fragment's plist on the main thread and calls populate(), which either binds a new
 * Adapter_all_product or shows a message in nodata. Loading starts when the view is created and
 * again on each swipe-to-refresh, and each start also calls populate() at once with whatever plist
 * then holds.
 */
package com.evmenex.merokundali.Shop;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_all_product;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Fragment_all_product extends Fragment {


  TextView nodata;
  GridView mgrid;
  /**
   * Shared by the task callback and populate(); replaced in full on each successful reply, kept as
   * it is on a null reply or an unexpected status.
   */
  ArrayList<ProductInfo> plist = new ArrayList<>();
  SwipeRefreshLayout mySwipeRefreshLayout;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.layout_all_shop, container, false);

    nodata = (TextView) view.findViewById(R.id.tv_nodata);
    mgrid = (GridView) view.findViewById(R.id.mgrid);
    mySwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshly);

    // populate() runs right after execute(), before any reply, so on first open the empty list
    // shows No data found. until the response arrives.
    if (CheckNetwork.isConnected(getActivity())) {

      new GetProduct().execute();
      populate();
    } else {
      nodata.setVisibility(View.VISIBLE);
      nodata.setText("No Internet Connection.");
    }

    mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // wait 2 seconds, then reload the product list
        if (getActivity() != null) {

          // The Handler is created on the main thread, so run() executes there; getActivity() is
          // checked when the gesture fires, not after the 2000 ms delay.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              mySwipeRefreshLayout.setRefreshing(true);


              if (CheckNetwork.isConnected(getActivity())) {

                new GetProduct().execute();
                populate();
              } else {
                nodata.setVisibility(View.VISIBLE);
                nodata.setText("No Internet Connection.");
              }

              // Refreshing is switched off as soon as the task has started, so the spinner does
              // not wait for the reply.
              mySwipeRefreshLayout.setRefreshing(false);
            }
          }, 2000);
        }
      }
    });


    return view;
  }


  /**
   * Builds a new adapter on every call; an empty list hides the grid with GONE and reuses nodata
   * for No data found., replacing any No Internet Connection. text.
   */
  void populate() {
    if (plist.size() > 0)
    {
      nodata.setVisibility(View.INVISIBLE);
    mgrid.setVisibility(View.VISIBLE);
    Adapter_all_product adpall = new Adapter_all_product(getActivity(), plist);
    mgrid.setAdapter(adpall);
    }else {
      mgrid.setVisibility(View.GONE);
      nodata.setVisibility(View.VISIBLE);
      nodata.setText("No data found.");
    }
  }


  public class GetProduct extends AsyncTask<String, Void, SoapObject> {


    private static final String NAMESPACE = "WebServices";
    private final String URL = AppUrl.main_url;
    private final String SOAP_ACTION_Authentication = "WebServices/getProduct";
    private final String METHOD_NAME_Authentication = "getProduct";
    HttpTransportSE androidHttpTransport;

    @Override
    protected SoapObject doInBackground(String... params) {

      // The request carries no properties; the whole product list is asked for.
      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);


      SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      envelope.dotNet = true;
      envelope.setOutputSoapObject(request);
      androidHttpTransport = new HttpTransportSE(URL);
      androidHttpTransport.debug = true;
      try {
        // Invoke web service
        androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
        // Get the response
        return (SoapObject) envelope.getResponse();
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }

    @Override
    protected void onPostExecute(SoapObject response) {
      super.onPostExecute(response);


      // A null result from a failed call changes nothing but the error toast below.
      if (response != null) {
        try {
          // Child 0 is the status with STATUS_CODE and MESSAGE, child 1 the product rows; a
          // missing child or wrong type throws into the catch, which empties the grid.
          SoapObject rootStatus = (SoapObject) response.getProperty(0);
          if (rootStatus.getProperty("STATUS_CODE").toString().equals("0")) {

            SoapObject rootdetail = (SoapObject) response.getProperty(1);
            plist.clear();

            for (int j = 0; j < rootdetail.getPropertyCount(); j++) {
              SoapObject nn = (SoapObject) rootdetail.getProperty(j);

              String pid, pname, pimage, pprice;

              // A field that comes back empty reads as anyType{} and is stored as -, so every row
              // still yields a ProductInfo.
              if (nn.getProperty("productID").toString().equals("anyType{}")) {
                pid = "-";
              } else {
                pid = nn.getProperty("productID").toString();
              }

              if (nn.getProperty("name").toString().equals("anyType{}")) {
                pname = "-";
              } else {
                pname = nn.getProperty("name").toString();
              }

              if (nn.getProperty("image").toString().equals("anyType{}")) {
                pimage = "-";
              } else {
                pimage = nn.getProperty("image").toString();
              }

              if (nn.getProperty("price").toString().equals("anyType{}")) {
                pprice = "-";
              } else {
                pprice = nn.getProperty("price").toString();
              }

              ProductInfo pp = new ProductInfo();

              pp.setPname(pname);
              pp.setProdID(pid);
              pp.setPimage(pimage);
              pp.setPprice(pprice);

              plist.add(pp);

            }

            // getActivity() is null once the fragment is detached; populate() is then skipped,
            // leaving plist filled for a later view.
            if (getActivity() != null) {
              populate();
            }


          } else if (rootStatus.getProperty("MESSAGE").toString().equals("No data found.")) {

            // No data found. empties the grid; a non-zero status with any other message leaves
            // plist and the grid as they were.
            if (getActivity() != null) {
              plist.clear();
              populate();
            }


          }

        } catch (Exception e) {
          if (getActivity() != null) {
            plist.clear();
            populate();
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }


      } else if (getActivity() != null) {
        Toast.makeText(getActivity(), "Error occured.", Toast.LENGTH_SHORT).show();
      }


    }

  }

}
