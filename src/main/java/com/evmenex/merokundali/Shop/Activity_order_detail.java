/*
 * Shows the details of one past order. The order id, product name, unit price and order status
 * arrive as intent extras. When a connection is available, GetProduct fetches the order over SOAP,
 * fills the views and makes the detail layout visible. Empty response elements show as dashes, the
 * delivery date is reformatted, the delivery charge text depends on the status extra, and the
 * total is quantity times unit price.
 */
package com.evmenex.merokundali.Shop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_order_detail extends AppCompatActivity {
    ProgressDialog progressDialog;
    Bundle extras;
    TextView tv_name,tv_price,tv_qty,tv_tot_crg,tv_adress,tv_country,tv_delcharge,tv_delDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_detail);
        progressDialog=new ProgressDialog(this);
        extras=getIntent().getExtras();
        tv_name=findViewById(R.id.tv_name);
        tv_price=findViewById(R.id.tv_price);
        tv_qty=findViewById(R.id.tv_qty);
        tv_tot_crg=findViewById(R.id.tv_tot);
        tv_adress=findViewById(R.id.tv_addr);
        tv_country=findViewById(R.id.tv_countr);
        tv_delcharge=findViewById(R.id.tv_delcrg);
        tv_delDate=findViewById(R.id.tv_p_order_date);
        final android.support.v7.widget.Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString("pname"));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no connection, no request is made and no message is shown, so the views are never
        // filled.
        if(CheckNetwork.isConnected(Activity_order_detail.this)){
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            progressDialog.setCancelable(true);
            new GetProduct().execute();
        }

    }
    /**
     * Fetches one order with the getMyOrderDetail SOAP call. The first property of the response
     * carries STATUS_CODE and MESSAGE; the second holds the order rows.
     */
    public class GetProduct extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        private final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/" + "getMyOrderDetail";
        private final String METHOD_NAME_Authentication = "getMyOrderDetail";
        HttpTransportSE androidHttpTransport;


        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // The pid extra is sent as the orderID.
            request.addProperty("orderID", extras.getString("pid"));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            SoapObject response = null;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                response = (SoapObject) envelope.getResponse();
            } catch (Exception exception) {
                exception.printStackTrace();
                response = null;
            }
            return response;

        }

        @Override

        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    SoapObject MainObject = (SoapObject) result.getProperty(0);
                    if (MainObject.getProperty("STATUS_CODE").toString().equals("0")) {
                        SoapObject rows=(SoapObject)result.getProperty(1);
                        String qty="";
                        String adress="";
                        String country="";
                        String delDate="";
                        String delCharge="";
                        // Each row overwrites the same locals, so with several rows the last one
                        // wins; with no rows they all stay empty strings.
                        for (int i=0;i<rows.getPropertyCount();i++) {
                            SoapObject row = (SoapObject) rows.getProperty(i);
                            // An empty element converts with toString to the text anyType{}, so
                            // each such field is shown as a dash.
                            if(row.getProperty("qty").toString().equals("anyType{}")){
                                qty="-";
                            }else{
                                qty=row.getProperty("qty").toString();
                            }if(row.getProperty("delCharge").toString().equals("anyType{}")){
                                delCharge="-";
                            }else{
                                delCharge=row.getProperty("delCharge").toString();
                            }

                            if(row.getProperty("adress").toString().equals("anyType{}")){
                                adress="-";
                            }else{
                                adress=row.getProperty("adress").toString();
                            }
                            if(row.getProperty("country").toString().equals("anyType{}")){
                                country="-";
                            }else{
                                country=row.getProperty("country").toString();
                            }

                            if(row.getProperty("delDate").toString().equals("anyType{}")){
                                delDate="-";
                            }else{
                                delDate=row.getProperty("delDate").toString();
                            }

                        }

                        findViewById(R.id.layout).setVisibility(View.VISIBLE);
                        tv_name.setText(extras.getString("pname"));
                        tv_price.setText("Rs "+extras.getString("pprice"));
                        tv_qty.setText(qty);
                        tv_adress.setText(adress);
                        tv_country.setText(country);

                        // The delivery date is read as yyyy/MM/dd and shown as day, short month
                        // name and year. A dash or other unparsable value throws ParseException,
                        // which is only printed, leaving the date view as it was.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                        try {
                            Date date = formatter.parse(delDate);
                            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy");
                            String finalString = newFormat.format(date);
                            tv_delDate.setText(finalString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Status 0 shows fixed text instead of a charge, status 1 shows delCharge
                        // from the response, and any other status clears the view.
                        if(extras.getString("status").equals("0")){
                            tv_delcharge.setText("पुष्टिकरणको बेला सूचित गरिनेछ");
                        }else if(extras.getString("status").equals("1")){tv_delcharge.setText(delCharge);}else{
                         tv_delcharge.setText("");
                        }

                        // Total example: qty 2 with pprice 300 gives Rs 600. A dash or empty qty
                        // makes Integer.valueOf throw NumberFormatException; the outer catch then
                        // dismisses the spinner and toasts the message, after the other views are
                        // already filled.
                        int qunt=Integer.valueOf(qty);
                        int price= qunt * Integer.valueOf(extras.getString("pprice"));
                        tv_tot_crg.setText("Rs "+ String.valueOf(price));

                        progressDialog.dismiss();
                    } else {
                        // A nonzero STATUS_CODE shows the server's MESSAGE and leaves the detail
                        // layout unfilled.
                        Toast.makeText(Activity_order_detail.this, MainObject.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();

                    }
                } else {
                    progressDialog.dismiss();
                    // A null result, from any failure in doInBackground, is reported with the bare
                    // text NULL.
                    Toast.makeText(Activity_order_detail.this, "NULL", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_order_detail.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
