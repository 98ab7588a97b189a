/*
 * Shows one shop product. The header (name, price, discount and image) comes straight from the
 * launching Intent's extras. Two SOAP tasks run in parallel, both keyed by the same pid extra:
 * api_loan fetches the English and Nepali descriptions, and GetProduct fetches a list of other
 * products. Both tasks read the activity's extras field and write to its views from onPostExecute.
 * GetProduct also refills the shared plist and is the only one that closes the shared
 * progressDialog. The order button goes to Activity_login_user or Activity_confirm_order,
 * depending on a login flag in the login_session preferences.
 */
package com.evmenex.merokundali.Shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Adapter.Adapter_ten_product;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_product_detail extends AppCompatActivity {


  /**
   * Extras from the launching Intent, read by every method here for pid, pname, pprice, pdiscount
   * or pimage, so the Intent must carry extras; a missing pdiscount shows as null% Discount.
   */
  Bundle extras;
  Button orderBtn;
  ImageView mimg;
  TextView mname, mprice, tv_disc;
  RecyclerView motherProduct;
  LinearLayout ly_other, ly_eng, ly_nep;
  TextView tv_eng, tv_nep;
  /**
   * Other products from getOther10Product; only GetProduct fills it and popproduct hands it to the
   * adapter.
   */
  ArrayList<ProductInfo> plist = new ArrayList<>();
  /**
   * Shown for both tasks but dismissed only in GetProduct's callback, so the spinner stays up
   * until the other-products call returns, whatever api_loan does.
   */
  ProgressDialog progressDialog;
  Boolean logined = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_product_detail);
    progressDialog = new ProgressDialog(Activity_product_detail.this);

    motherProduct = findViewById(R.id.recyclerview);
    ly_other = findViewById(R.id.ly_other_product);
    ly_eng = findViewById(R.id.ly_eng);
    ly_nep = findViewById(R.id.ly_nep);
    tv_disc = findViewById(R.id.tv_p_discount);
    tv_eng = findViewById(R.id.tv_eng);
    tv_nep = findViewById(R.id.tv_nep);
    mname = findViewById(R.id.tv_p_name);
    mprice = findViewById(R.id.tv_p_price);
    orderBtn = findViewById(R.id.btn_p_order);

    mimg = findViewById(R.id.img);
    extras = getIntent().getExtras();

    SharedPreferences sharedpreferences = getSharedPreferences("login_session", Context.MODE_PRIVATE);
    // Read again on each order tap, so a login finished in Activity_login_user takes effect on
    // return.
    logined = sharedpreferences.getBoolean("logined", false);

    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(extras.getString("pname"));
    toolbar.setNavigationIcon(R.drawable.wback);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    orderBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        logined = sharedpreferences.getBoolean("logined", false);
        // Logged in: the order screen gets the same pid, pname and pprice extras this screen
        // received; offline, the tap only shows a toast.
        if (logined) {

          if (CheckNetwork.isConnected(Activity_product_detail.this)) {
            Intent myIntent = new Intent(Activity_product_detail.this, Activity_confirm_order.class);
            myIntent.putExtra("pid", extras.getString("pid"));
            myIntent.putExtra("pname", extras.getString("pname"));
            myIntent.putExtra("pprice", extras.getString("pprice"));
            startActivity(myIntent);
          } else {
            Toast.makeText(Activity_product_detail.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
          }

        } else {
          // Not logged in: opens the login screen without waiting for a result; the next tap
          // re-checks the flag.
          Intent in = new Intent(Activity_product_detail.this, Activity_login_user.class);
          startActivity(in);
        }


      }
    });


    // When offline, no task runs; populate() below still fills the header from the extras.
    if (CheckNetwork.isConnected(this)) {

      progressDialog.show();
      progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
      progressDialog.setContentView(R.layout.custom_progressdialog);
      // Cancelable lets Back close the spinner while both calls keep running.
      progressDialog.setCancelable(true);

      // The two tasks are independent and may finish in either order; each touches its own views,
      // plus populate() from api_loan.
      new api_loan().execute();
      new GetProduct().execute();
    }

    populate();

  }

  @Override
  protected void onDestroy() {
    // Closes the dialog with its window; a task finishing later then dismisses nothing.
    progressDialog.dismiss();
    super.onDestroy();
  }


  /**
   * Fills the header only from the extras, so calling it again after a response redraws the same
   * values; e.g. pdiscount 10 and pprice 500 give 10% Discount and Rs 500.
   */
  void populate() {

    tv_disc.setText(extras.getString("pdiscount") + "% Discount");
    mname.setText(extras.getString("pname"));
    mprice.setText("Rs " + extras.getString("pprice"));
    Picasso.with(this).load(extras.getString("pimage")).centerCrop().fit().into(mimg);
  }


  /**
   * Builds a new adapter on each call; an empty list hides both the strip and its ly_other section
   * with GONE, so they take no space.
   */
  void popproduct() {
    if (plist.size() > 0) {

      ly_other.setVisibility(View.VISIBLE);
      motherProduct.setVisibility(View.VISIBLE);
      Adapter_ten_product adp2 = new Adapter_ten_product(plist, Activity_product_detail.this);
      motherProduct.setAdapter(adp2);
      motherProduct.setLayoutManager(new LinearLayoutManager(Activity_product_detail.this,LinearLayoutManager.HORIZONTAL,false));
    } else {
      motherProduct.setVisibility(View.GONE);
      ly_other.setVisibility(View.GONE);
    }
  }


  /**
   * Sends the pid extra as ID to getProductDetail; any transport or cast failure in the background
   * returns null, which onPostExecute skips silently.
   */
  public class api_loan extends AsyncTask<String, Void, SoapObject> {

    private static final String NAMESPACE = "WebServices";
    private final String URL = AppUrl.main_url;
    private final String SOAP_ACTION_Authentication = "WebServices/getProductDetail";
    private final String METHOD_NAME_Authentication = "getProductDetail";
    HttpTransportSE androidHttpTransport;

    @Override
    protected SoapObject doInBackground(String... params) {

      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

      request.addProperty("ID", extras.getString("pid"));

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
      try {


        if (response != null) {
          // The reply is read by position: child 0 holds STATUS_CODE and MESSAGE, child 1 the
          // detail rows; any other shape throws into the catch below and only shows a toast.
          SoapObject rootStatus = (SoapObject) response.getProperty(0);
          if (rootStatus.getProperty("STATUS_CODE").toString().equals("0")) {

            SoapObject rootdetail = (SoapObject) response.getProperty(1);

            // Each row overwrites the same two text views, so with several rows only the last
            // row's descriptions stay visible.
            for (int j = 0; j < rootdetail.getPropertyCount(); j++) {
              SoapObject nn = (SoapObject) rootdetail.getProperty(j);

              String eng_about;
              // An empty field arrives as the text anyType{} and becomes -, which then hides its
              // section with INVISIBLE, keeping its space; e.g. eng_about anyType{} gives -, so
              // ly_eng is hidden and tv_eng keeps its old text.
              if (nn.getProperty("eng_about").toString().equals("anyType{}")) {
                eng_about = "-";
              } else {
                eng_about = nn.getProperty("eng_about").toString();
              }

              String nep_about;
              if (nn.getProperty("nep_about").toString().equals("anyType{}")) {
                nep_about = "-";
              } else {
                nep_about = nn.getProperty("nep_about").toString();
              }

              if (eng_about.equals("-")) {
                ly_eng.setVisibility(View.INVISIBLE);
              } else {
                ly_eng.setVisibility(View.VISIBLE);
                tv_eng.setText(eng_about);
              }

              if (nep_about.equals("-")) {
                ly_nep.setVisibility(View.INVISIBLE);
              } else {
                ly_nep.setVisibility(View.VISIBLE);
                tv_nep.setText(nep_about);
              }

            }

            if (getApplicationContext() != null) {
              populate();
            }


          } else if (rootStatus.getProperty("MESSAGE").toString().equals("No data found.")) {

            if (getApplicationContext() != null) {
              populate();
            }


          }

        }
      } catch (Exception e) {
        if (getApplicationContext() != null) {
          Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }


    }

  }


  /**
   * Sends pid as prodID to getOther10Product, then rebuilds plist and the strip on the main
   * thread.
   */
  public class GetProduct extends AsyncTask<String, Void, SoapObject> {


    private static final String NAMESPACE = "WebServices";
    private final String URL = AppUrl.main_url;
    private final String SOAP_ACTION_Authentication = "WebServices/getOther10Product";
    private final String METHOD_NAME_Authentication = "getOther10Product";
    HttpTransportSE androidHttpTransport;

    @Override
    protected SoapObject doInBackground(String... params) {

      SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

      request.addProperty("prodID", extras.getString("pid"));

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
      try {


        if (response != null) {
          SoapObject rootStatus = (SoapObject) response.getProperty(0);
          if (rootStatus.getProperty("STATUS_CODE").toString().equals("0")) {

            SoapObject rootdetail = (SoapObject) response.getProperty(1);
            // Cleared right before refilling, so entries never pile up if the task runs again.
            plist.clear();

            for (int j = 0; j < rootdetail.getPropertyCount(); j++) {
              SoapObject nn = (SoapObject) rootdetail.getProperty(j);

              String pid, pname, pimage, pprice;

              // Each missing field becomes -, so a row is added even with no id, name, image or
              // price, and the adapter then receives - as that value.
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

              pp.setProdID(pid);
              pp.setPname(pname);
              pp.setPimage(pimage);
              pp.setPprice(pprice);

              plist.add(pp);

            }

            if (getApplicationContext() != null) {
              popproduct();
            }

            // Each branch of this callback dismisses the dialog, including a null reply and, when
            // the context exists, a parsing error.
            progressDialog.dismiss();


          } else if (rootStatus.getProperty("MESSAGE").toString().equals("No data found.")) {

            if (getApplicationContext() != null) {
              plist.clear();
              popproduct();
              progressDialog.dismiss();
            }

          } else {

            progressDialog.dismiss();
          }

        }
        else
        {
          progressDialog.dismiss();
        }
      } catch (Exception e) {
        if (getApplicationContext() != null) {
          plist.clear();
          popproduct();
          progressDialog.dismiss();
          Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }


    }

  }


}
