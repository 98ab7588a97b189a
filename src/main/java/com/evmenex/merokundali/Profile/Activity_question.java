/*
 * Screen for the user's questions, built on the same list layout as the order screen. onCreate
 * reads the user ID and login flag, then calls populate, which always shows "Feature not
 * available." and hides the list, whatever plist holds. The nested GetAllOrder task calls getQnAns
 * for the stored user ID and parses each returned question into a QuestionInfo in plist. It calls
 * populate on success, on a "No data found." reply and on a parse error.
 */
package com.evmenex.merokundali.Profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.QuestionInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_question extends AppCompatActivity {
    SwipeRefreshLayout mySwipeRefreshLayout;
    TextView nodata;
    ListView mrecycler;
    /**
     * Rebuilt from each successful getQnAns reply.
     */
    ArrayList<QuestionInfo> plist = new ArrayList<>();
    String UID="";
    Boolean logined=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile_report);
        nodata = findViewById(R.id.tv_nodata);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_y_qn));
        toolbar.setNavigationIcon(R.drawable.wback);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SharedPreferences sharedPreferences = this.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        UID = sharedPreferences.getString("userID", "");
        mrecycler = findViewById(R.id.lstView);
        mySwipeRefreshLayout = findViewById(R.id.refreshly);
        SharedPreferences loginreff=this.getSharedPreferences("login_session",Context.MODE_PRIVATE);
        logined=loginreff.getBoolean("logined",false);
        // Ends on the "Feature not available." message, since populate takes no branch.
        populate();
    }

    /**
     * Ignores plist and the login flag: the message shows and the list is removed from layout on
     * every call, including the calls made from GetAllOrder.
     */
    void populate()
    {
        nodata.setVisibility(View.VISIBLE);
        nodata.setText("Feature not available.");
        mrecycler.setVisibility(View.GONE);
    }

    /**
     * Same request and parsing pattern as the order screen's task, against getQnAns; an instance
     * can be executed only once.
     */
    public class GetAllOrder extends AsyncTask<String,Void,SoapObject> {
        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        private final String SOAP_ACTION_Authentication = "WebServices/getQnAns";
        private final String METHOD_NAME_Authentication = "getQnAns";
        HttpTransportSE androidHttpTransport;

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request1 = new SoapObject(NAMESPACE,METHOD_NAME_Authentication);
            request1.addProperty("userid", UID);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            // dotNet selects ksoap2's .NET-style encoding, and debug keeps request and response
            // dumps on the transport.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request1);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            // Any failure in the call or in the cast returns null, which onPostExecute reports
            // with a "NULL" toast.
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication,
                        envelope);
                return (SoapObject) envelope.getResponse();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            // Unlike the order task, this one does not touch the swipe spinner.
            super.onPostExecute(result);
            try {
                Log.i("whatisresponse", String.valueOf(result));
                if(result!=null)
                {
                    // Property 0 holds STATUS_CODE and MESSAGE. Property 1, read only on code "0",
                    // holds one child per question with first, last, qn, qnId, status, qnDate,
                    // dob, time, adress and district fields.
                    SoapObject responseinfo = (SoapObject) result.getProperty(0);
                    String code = responseinfo.getProperty("STATUS_CODE").toString();
                    if(code.equals("0"))
                    {
                        SoapObject respinfo = (SoapObject) result.getProperty(1);
                        // Cleared only after a success code, so a null reply leaves earlier rows
                        // in place.
                        plist.clear();
                        for (int i = 0; i < respinfo.getPropertyCount(); i++) {
                            SoapObject c1 = (SoapObject) respinfo.getProperty(i);

                            String fn = c1.getProperty("first").toString();
                            // A field that prints as anyType{} becomes "-"; the else branch
                            // rereads the same property and yields the same text.
                            if (fn.equals("anyType{}")) {
                                fn = "-";
                            } else {
                                fn = c1.getProperty("first").toString();
                            }
                            String ln = c1.getProperty("last").toString();
                            if (ln.equals("anyType{}")) {
                                ln = "-";
                            } else {
                                ln = c1.getProperty("last").toString();
                            }

                            String qn = c1.getProperty("qn").toString();
                            if (qn.equals("anyType{}")) {
                                qn = "-";
                            } else {
                                qn = c1.getProperty("qn").toString();
                            }

                            String qnid = c1.getProperty("qnId").toString();
                            if (qnid.equals("anyType{}")) {
                                qnid = "-";
                            } else {
                                qnid = c1.getProperty("qnId").toString();
                            }
                            String stat = c1.getProperty("status").toString();
                            if (stat.equals("anyType{}")) {
                                stat = "-";
                            } else {
                                stat = c1.getProperty("status").toString();
                            }

                            String qndate = c1.getProperty("qnDate").toString();
                            if (qndate.equals("anyType{}")) {
                                qndate = "-";
                            } else {
                                qndate = c1.getProperty("qnDate").toString();
                            }

                            String ndate = c1.getProperty("dob").toString();
                            if (ndate.equals("anyType{}")) {
                                ndate = "-";
                            } else {
                                ndate = c1.getProperty("dob").toString();
                            }

                            String ntime = c1.getProperty("time").toString();
                            if (ntime.equals("anyType{}")) {
                                ntime = "-";
                            } else {
                                ntime = c1.getProperty("time").toString();
                            }

                            String address = c1.getProperty("adress").toString();
                            if (address.equals("anyType{}")) {
                                address = "-";
                            } else {
                                address = c1.getProperty("adress").toString();
                            }

                            String district = c1.getProperty("district").toString();
                            if (district.equals("anyType{}")) {
                                district = "-";
                            } else {
                                district = c1.getProperty("district").toString();
                            }

                            QuestionInfo inf = new QuestionInfo();
                            inf.setQnId(qnid);
                            // dob and time join with a comma and no space, so dob "A" with an
                            // empty time gives "A,-".
                            inf.setNdate(ndate+","+ntime);
                            // Address and district join the same way; the reply key is spelled
                            // adress.
                            inf.setAdress(address+","+district);
                            inf.setDate(qndate);
                            // The name is first and last with one space between.
                            inf.setName(fn+" "+ln);
                            inf.setQn(qn);
                            inf.setStatus(stat);
                            plist.add(inf);
                        }
                        if(getApplicationContext()!=null)
                        {
                            populate();
                        }
                    }
                    else {
                        // Non-zero status: only "No data found." acts, clearing plist and calling
                        // populate; any other message is dropped without a toast.
                        String mesg = responseinfo.getProperty("MESSAGE").toString();
                        if(mesg.equals("No data found."))
                        {
                            if(getApplicationContext()!=null) {
                                plist.clear();
                                populate();
                            }
                        }
                    }
                }
                else {
                    Toast.makeText(Activity_question.this,"NULL",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                // Any parse failure, such as a missing property or a child that is not a
                // SoapObject, empties plist, calls populate and toasts the exception message.
                if (getApplicationContext() != null) {
                    plist.clear();
                    populate();
                    Toast.makeText(Activity_question.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
