/*
 * Lets a user order one product. The product name, id and unit price arrive as intent extras, plus
 * and minus buttons set the quantity, and the delivery contact, address and country are read from
 * the user_profile preferences. Each quantity change recomputes both the total on screen and the
 * price string sent with the order. Once the user confirms in a dialog and the network check
 * passes, InsertOrder posts the order over SOAP in the background; on success it replaces this
 * screen with the order success screen.
 */
package com.evmenex.merokundali.Shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_update_profile;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_confirm_order extends AppCompatActivity {
Bundle extras;
    /**
     * Chosen quantity, kept between 1 and 5 by increaseInteger and decreaseInteger and sent as
     * qty.
     */
    int  minteger = 1;
    TextView displayInteger,del_cont,del_addr,del_count,mname,mprice,mtotal;
    Button minc,mdec;
    ProgressDialog progressDialog;
    /**
     * Shared with InsertOrder on its worker thread: UID comes from preferences, mtotalpri from
     * display, and number, adress and countv from pop_del_info. The submit button checks the last
     * three before ordering.
     */
    String userid="",mtotalpri="",number="",adress="",countv="",UID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_confirm_order);
        progressDialog=new ProgressDialog(this);
        // The extras must hold pname, pprice and pid, and pprice must parse as an int because
        // display multiplies it.
        extras=getIntent().getExtras();
        del_cont=findViewById(R.id.et_numer);
        del_addr=findViewById(R.id.et_addr);
        del_count=findViewById(R.id.et_count);
        displayInteger =findViewById(R.id.integer_number);
        minc=findViewById(R.id.increase);
        mdec=findViewById(R.id.decrease);
        mname=findViewById(R.id.tv_name);
        mprice=findViewById(R.id.tv_price);
        mtotal=findViewById(R.id.tot);
        SharedPreferences sprefs = this.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // A missing userID yields an empty string, which is still sent as userid.
        UID=sprefs.getString("userID","");
        final android.support.v7.widget.Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Confirm Order");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        minc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                increaseInteger();


            }
        });
        mdec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               decreaseInteger();

            }
        });

        mname.setText(extras.getString("pname"));
        mprice.setText("Rs "+ extras.getString("pprice"));
        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the values last loaded from preferences, not the view text, which
                // reads Required when a value is empty.
                if(!number.isEmpty() && !adress.isEmpty() && !countv.isEmpty()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Activity_confirm_order.this);
                    // Setting Dialog Message
                    alertDialogBuilder.setMessage("Are you sure want to confirm order ?");
                    alertDialogBuilder.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (CheckNetwork.isConnected(Activity_confirm_order.this)) {

                                        // The spinner gets a transparent window background and a
                                        // custom layout. Because it is cancelable, back dismisses
                                        // it while the request keeps running.
                                        progressDialog.show();
                                        progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                                        progressDialog.setContentView(R.layout.custom_progressdialog);
                                        progressDialog.setCancelable(true);
                                        // InsertOrder reads the shared fields when doInBackground
                                        // runs, so it sends the quantity and total current at that
                                        // moment.
                                        new InsertOrder().execute();

                                    } else {
                                        Toast.makeText(Activity_confirm_order.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }else{
                    Toast.makeText(Activity_confirm_order.this,"Please complete your delivery information.",Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the profile editor; on return, onResume calls pop_del_info so the changed delivery
        // details are used.
        findViewById(R.id.et_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_confirm_order.this,Activity_update_profile.class));
            }
        });




            // Starts at quantity 1, matching the initial minteger, so the total first shows the
            // unit price.
            display(1);
        pop_del_info();

    }
    /**
     * Adds one up to a cap of 5; at 5 the tap does nothing and the display is not refreshed.
     */
    public void increaseInteger() {

            if(minteger<5) {
                minteger = minteger + 1;
                display(minteger);
            }


    }
    /**
     * Subtracts one but never goes below 1; at 1 the tap is ignored.
     */
    public void decreaseInteger() {
        if(minteger>1) {
            minteger = minteger - 1;
            display(minteger);
        }


    }
    /**
     * Copies the saved contact, address and country into the fields and views, showing a red
     * Required marker for any empty value. Country defaults to Nepal when its key is absent, so it
     * is empty only if an empty string was saved.
     */
    void pop_del_info(){
        SharedPreferences sharedPrefs = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
         number=sharedPrefs.getString("cnumber","");

         adress=sharedPrefs.getString("cadress","");
         countv=sharedPrefs.getString("country","Nepal");

        if(!number.isEmpty()){
            del_cont.setText(number);
        }else{
            del_cont.setText(Html.fromHtml("<font color=\"red\">"+ "Required" +"</font>"));
        }
        if(!adress.isEmpty()){
            del_addr.setText(adress);
        }else{
            del_addr.setText(Html.fromHtml("<font color=\"red\">"+ "Required" +"</font>"));
        }
        if(!countv.isEmpty()){
            del_count.setText(countv);
        }else{
            del_count.setText(Html.fromHtml("<font color=\"red\">"+ "Required" +"</font>"));
        }
    }

    /**
     * This method displays the given quantity value on the screen.
     */
    private void display(int number) {
        // The total is unit price times quantity: with pprice 250 and quantity 3 the view shows Rs
        // 750 and mtotalpri becomes 750, the string sent as price. A non-integer pprice makes
        // Integer.valueOf throw NumberFormatException.
        displayInteger.setText("" + number);
        mtotal.setText("Rs "+ ""+Integer.valueOf(extras.getString("pprice"))*number);
        mtotalpri=String.valueOf(number*Integer.valueOf(extras.getString("pprice")));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on resume refreshes the delivery details after a return from the profile
        // editor.
        pop_del_info();
    }

    @Override
    protected void onDestroy() {
        // Closes the spinner with its window; the order task finishing later then dismisses nothing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Sends one InsertOrder SOAP 1.1 call to AppUrl.main_url in the WebServices namespace. The
     * first property of the response holds STATUS_CODE and MESSAGE.
     */
    public class InsertOrder extends AsyncTask<String, Void, SoapObject> {
        private final String URL = AppUrl.main_url;
        private final String NAMESPACE = "WebServices";
        private final String SOAP_ACTION_Authentication = NAMESPACE + "/" + "InsertOrder";
        private final String METHOD_NAME_Authentication = "InsertOrder";
        HttpTransportSE androidHttpTransport;


        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userid", UID);
            request.addProperty("productid", extras.getString("pid"));
            // Quantity goes as an int, price as the string total from display, and status 0 as the
            // initial order status.
            request.addProperty("qty", minteger);
            request.addProperty("price", mtotalpri);
            request.addProperty("status", "0");
            request.addProperty("del_adress", adress);
            request.addProperty("del_country", countv);
            request.addProperty("del_cont",number);




            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet mode makes ksoap2 encode the request the way a .NET web service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            SoapObject response = null;
            // Any transport or parsing failure is printed and turned into a null result, which
            // onPostExecute reports as Error occured.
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
                    // STATUS_CODE 0 means the order was stored. The success screen starts with
                    // CLEAR_TOP and NEW_TASK, and this screen finishes so back does not return to
                    // it.
                    if (MainObject.getProperty("STATUS_CODE").toString().equals("0")) {
                        progressDialog.dismiss();
                Intent intent = new Intent(Activity_confirm_order.this,Activity_order_success.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

                    } else if (MainObject.getProperty("MESSAGE").toString().equals("No data found.")) {
                        if (getApplicationContext() != null) {
                            progressDialog.dismiss();
                            startActivity(new Intent(Activity_confirm_order.this,Activity_order_success.class));
                        }
                    } else {
                        Toast.makeText(Activity_confirm_order.this, MainObject.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(Activity_confirm_order.this, "Error occured.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                if (getApplicationContext() != null) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

}
