/*
 * Shows one submitted question from the launching intent's extras, then fetches its answer from a
 * SOAP web service and reveals either a text-answer card with a suggestion or an audio-answer card
 * with play and download actions. onCreate fills the header fields from the extras, loads the user
 * ID from preferences and starts api_china_detail, whose onPostExecute reads the answer rows and
 * chooses which cards to show. Picking a smiley stores the value in the rating field and runs
 * updatereact, which sends it with the question ID. Both tasks read extras, uid and rating, so
 * these are set before either task is executed.
 */
package com.evmenex.merokundali.AskQn;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Jyotish.Activity_jyotish_profile;
import com.evmenex.merokundali.R;
import com.hsalf.smilerating.SmileRating;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Screen for a single question; network calls run as inner AsyncTasks so their results can touch
 * this activity's views directly on the UI thread.
 */
public class Activity_qn_detail extends AppCompatActivity {
    /** Declare controls*/
    TextView mname,mdob,mqn,madress,txt_ans,txt_ans_by,txt_sugg,aud_ans_by;
    /**
     * Kept for the activity's lifetime because both tasks and the download listener read values
     * from it long after onCreate returns.
     */
    Bundle extras;
    /** Declare Local Variables*/
    String qnID="";
    /**
     * uid comes from the "user_profile" preferences; rating holds the latest smiley value as text
     * and is what updatereact sends.
     */
    String uid="",rating="";
    TextView tv_status,tv_today;
    /** Declare Progress Dialog*/
    ProgressDialog progressDialog;
    SmileRating smileRating;
    DownloadManager downloadManager;
    /**
     * Bound to the ly_today_panchange layout; it only gets a click listener when the answer turns
     * out to be audio.
     */
    private LinearLayout playButton;
    private LinearLayout downloadButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qn_detail);
        tv_status=findViewById(R.id.tv_Stat);
        tv_today=findViewById(R.id.tv_day_desc);
        playButton=findViewById(R.id.ly_today_panchange);
        tv_today.setText(Function.getFormatedTodayNepaliDate());
        txt_ans_by=findViewById(R.id.tv_tx_ans_by);
        txt_ans=findViewById(R.id.txt_ans);
        txt_sugg=findViewById(R.id.tv_sugg);
        aud_ans_by=findViewById(R.id.tv_aud_ans_by);
        smileRating=findViewById(R.id.smile_rating);
        downloadButton=findViewById(R.id.ly_Download);
        progressDialog=new ProgressDialog(Activity_qn_detail.this);
        /**Get Bundle Data*/
        extras=getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null otherwise and
        // this line would throw.
        qnID=extras.getString("qnID");
        /** Initialize the Views*/
        mname=findViewById(R.id.tv_name);
        mdob=findViewById(R.id.tv_dob);
        mqn=findViewById(R.id.tv_qn);
        madress=findViewById(R.id.tv_adress);
        Toolbar toolbar= findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString("name"));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /**Get Shared Reference User ID*/
        SharedPreferences prefs=getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        uid=prefs.getString("userID","");
        mname.setText(extras.getString("name"));
        mdob.setText(extras.getString("date"));
        madress.setText(extras.getString("adress"));
        mqn.setText(extras.getString("Qn"));
        // Maps the status extra to a label: "0" In Review, "1" Answered, "-2" Cancelled by Admin,
        // "-1" Cancelled by User. Any other value leaves the text as laid out, and the "status"
        // key must be present since equals is called on its value.
        if(extras.getString("status").equals("0"))
        tv_status.setText("In Review");
        else if(extras.getString("status").equals("1"))
            tv_status.setText("Answered");
        else if(extras.getString("status").equals("-2"))
            tv_status.setText("Cancelled by Admin");
        else if(extras.getString("status").equals("-1"))
            tv_status.setText("Cancelled by User");

        /** Checking Internet Connection and Opening progress dialog*/
        if (CheckNetwork.isConnected(Activity_qn_detail.this)) {
            progressDialog.show();
            // Content is set after show so it replaces the layout ProgressDialog installs when it
            // is first shown; the transparent background leaves only the custom view visible.
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.setContentView(R.layout.custom_progressdialog);
            // Lets the user dismiss the spinner with back even if the request never returns.
            progressDialog.setCancelable(true);
            /**Executing the api*/
            new Activity_qn_detail.api_china_detail().execute();
        }

        // Opens a fixed external link in whatever app handles it, regardless of the question or
        // its answer.
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/playlist?list=PLU3liFSA2x2LnZgAOfWoej9xnJDO51lXt"));
                startActivity(intent);
            }
        });
        // Fires on every selection, including reselecting the same smiley; the value is read from
        // the widget's getRating rather than from the smiley index.
        smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
            @Override
            public void onSmileySelected(int smiley, boolean reselected) {
                int rating = smileRating.getRating();
                    // Stored in the field before the task starts so doInBackground can read it,
                    // for example choosing rating 4 sends "4".
                    Activity_qn_detail.this.rating=String.valueOf(rating);
                // Offline, the selection stays on screen but nothing is sent.
                if (CheckNetwork.isConnected(Activity_qn_detail.this)) {
                    /**Executing the api*/
                        new Activity_qn_detail.updatereact().execute();
                }

            }
        });


    }

    /**API for getting the question detail*/
    public class api_china_detail extends AsyncTask<String,Void, SoapObject> {
        private final String URL=AppUrl.main_url;//YOUR WSDL URL
        /**name space*/
        private static final String NAMESPACE = "WebServices";
        /**Your method name*/
        private final String SOAP_ACTION_Authentication = "WebServices/getQnDetail";
        private final String METHOD_NAME_Authentication = "getQnDetail";
        HttpTransportSE androidHttpTransport;
        @Override
        protected SoapObject doInBackground(String... strings) {
            // Request carries the stored user ID and the question ID taken from the extras.
            SoapObject request=new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            request.addProperty("userid",uid);
            request.addProperty("qnID",extras.getString("qnID"));
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Serializes the envelope in the style .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            // Keeps the raw request and response dumps on the transport object.
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // Any failure in the call or in the cast is swallowed and turns into a null
                // result, which onPostExecute reports with a toast.
                return (SoapObject) envelope.getResponse();} catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);
            // Defaults used when the response has no rows; anstp then stays empty, so no card is
            // revealed.
            String asby="",anst="",asid="",asimg="",react="",anstp="",asmed="",audurl="",sugg="";String gend="";
            try {
                if(result!=null){

                    // Property 0 is a status object holding STATUS_CODE; property 1 holds the
                    // answer rows.
                    SoapObject resultRes = (SoapObject) result.getProperty(0);
                    String STATUS=resultRes.getProperty("STATUS_CODE").toString();
                    // Only code "0" leads to parsing; any other code just closes the dialog.
                    if(STATUS.equals("0")){

                    SoapObject resultRes2 = (SoapObject) result.getProperty(1);
                    // Each row overwrites the same locals, so only the last row's values reach the
                    // views. With two rows, the first row's answer is discarded.
                    for (int i = 0; i < resultRes2.getPropertyCount(); i++) {
                        SoapObject c = (SoapObject)resultRes2.getProperty(i);
                        // "anyType{}" is what ksoap2 prints for an empty element; it is swapped
                        // for "-" so later checks and labels see a fixed value. A row missing any
                        // named field throws and lands in the catch below.
                        if(c.getProperty("ans").toString().equals("anyType{}"))
                            anst="-";
                        else
                            anst=c.getProperty("ans").toString();
                        if(c.getProperty("ansID").toString().equals("anyType{}"))
                            asid="-";
                        else
                            asid=c.getProperty("ansID").toString();
                        if(c.getProperty("ansby").toString().equals("anyType{}"))
                            asby="-";
                        else
                            asby=c.getProperty("ansby").toString();
                        if(c.getProperty("ansImg").toString().equals("anyType{}"))
                            asimg="-";
                        else
                            asimg=c.getProperty("ansImg").toString();
                        // An empty reaction becomes "0", which the preselection check below treats
                        // as not yet rated.
                        if(c.getProperty("react").toString().equals("anyType{}"))
                            react="0";
                        else
                            react=c.getProperty("react").toString();
                        if(c.getProperty("ansmed").toString().equals("anyType{}"))
                            asmed="-";
                        else
                            asmed=c.getProperty("ansmed").toString();
                        if(c.getProperty("status").toString().equals("anyType{}"))
                            anstp="-";
                        else
                            anstp=c.getProperty("status").toString();
                        if(c.getProperty("sugg").toString().equals("anyType{}"))
                            sugg="-";
                        else
                            sugg=c.getProperty("sugg").toString();
                        if(c.getProperty("audurl").toString().equals("anyType{}"))
                            audurl="-";
                        else
                            audurl=c.getProperty("audurl").toString();
                        if(c.getProperty("gender").toString().equals("anyType{}"))
                            gend="-";
                        else
                            gend=c.getProperty("gender").toString();

                    }
                        // Only an answered row (status "1") shows the review card and an answer;
                        // every other status leaves the cards hidden.
                        if(anstp.equals("1")){
                    findViewById(R.id.cd_rev).setVisibility(View.VISIBLE);
                            // Preselects the user's earlier rating through Function.getSmile; "0"
                            // leaves the widget unselected.
                            if(!react.equals("0"))
                            smileRating.setSelectedSmile(Function.getSmile(react));

                        // ansmed picks the medium: "0" shows the text answer and suggestion cards,
                        // "1" the audio card; any other value shows only the review card.
                        if(asmed.equals("0")){
                            findViewById(R.id.cd_an).setVisibility(View.VISIBLE);
                            findViewById(R.id.cd_sug).setVisibility(View.VISIBLE);
                            txt_ans_by.setText(asby);
                            // Copies are needed because the locals are reassigned in the loop and
                            // so cannot be captured by the anonymous listeners.
                            final String finalAsby = asby;
                            final String finalAsimg = asimg;
                            final String finalAsid = asid;
                            // Tapping the answerer's name opens their profile, passing ID, image
                            // and name as pid, pimage and pname.
                            txt_ans_by.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (CheckNetwork.isConnected(Activity_qn_detail.this)) {
                                        /** calling activity jyotish profile*/
                                        Intent intent=new Intent(Activity_qn_detail.this,Activity_jyotish_profile.class);
                                        /** sending data to this activity*/
                                        intent.putExtra("pid",finalAsid);
                                        intent.putExtra("pimage",finalAsimg);
                                        intent.putExtra("pname",finalAsby);
                                        /**start the activity*/
                                        startActivity(intent);
                                    }else
                                        Toast.makeText(Activity_qn_detail.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                                }
                            });
                            txt_ans.setText(anst);
                            txt_sugg.setText(sugg);
                        }else if(asmed.equals("1")){
                            // The audio URL is captured for both the play and download listeners
                            // below.
                            final String finalAudUrl=audurl;
                            findViewById(R.id.cd_aud_down).setVisibility(View.VISIBLE);
                            aud_ans_by.setText(asby);
                            final String finalName = asby;
                            final String finalAsimg = asimg;
                            final String finalAsid = asid;
                            aud_ans_by.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (CheckNetwork.isConnected(Activity_qn_detail.this)) {
                                        /** calling activity jyotish profile*/
                                        Intent intent=new Intent(Activity_qn_detail.this,Activity_jyotish_profile.class);
                                        /** sending data to this activity*/
                                        intent.putExtra("pid",finalAsid);
                                        intent.putExtra("pimage",finalAsimg);
                                        intent.putExtra("pname", finalName);
                                        /**start the activity*/
                                        startActivity(intent);
                                    }else
                                        Toast.makeText(Activity_qn_detail.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                                }
                            });
                            playButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(CheckNetwork.isConnected(Activity_qn_detail.this)) {
                                        Intent i = new Intent();
                                        i.setAction(android.content.Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.parse(finalAudUrl), "audio/*");
                                        startActivity(i);
                                    }else{
                                        Toast.makeText(Activity_qn_detail.this, "No Internet Connection.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // Queues the file with the system download service, titled with the
                            // question text; the notification stays after completion. This
                            // listener does not check the connection first.
                            downloadButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DownloadManager downloadManager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                    Uri uri=Uri.parse(finalAudUrl);
                                    DownloadManager.Request request=new DownloadManager.Request(uri);
                                    request.setTitle(extras.getString("Qn"));
                                    request.setDescription("Downloading");
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    downloadManager.enqueue(request);
                                }
                            });
                            }
                        }
                    // Closed only after the cards are set up, so the user never sees a half-filled
                    // screen behind a dismissed spinner.
                    progressDialog.dismiss();
                    }else
                    {
                        progressDialog.dismiss();

                    }

                }else{
                    progressDialog.dismiss();
                    // A null result means the call in doInBackground failed or returned nothing.
                    Toast.makeText(Activity_qn_detail.this, "NULL", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                // Covers missing properties and failed casts while parsing; the exception message
                // is shown to the user.
                if(getApplicationContext()!=null){
                    progressDialog.dismiss();
                    Toast.makeText(Activity_qn_detail.this, "fail+2",Toast.LENGTH_SHORT).show();
                    Toast.makeText(Activity_qn_detail.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * Sends the chosen smiley rating for this question and confirms the result with a toast.
     */
    public class updatereact extends AsyncTask<String,Void, SoapObject> {
        private final String URL=AppUrl.main_url;//YOUR WSDL URL
        /**name space*/
        private static final String NAMESPACE = "WebServices";
        /**Your method name*/
        private final String SOAP_ACTION_Authentication = "WebServices/updateReact";
        private final String METHOD_NAME_Authentication = "updateReact";
        HttpTransportSE androidHttpTransport;
        @Override
        protected SoapObject doInBackground(String... strings) {
            SoapObject request=new SoapObject(NAMESPACE, METHOD_NAME_Authentication);
            // The rating field is read when the task runs, so it sends whatever the most recent
            // selection stored.
            request.addProperty("Status",rating);
            request.addProperty("qnID",extras.getString("qnID"));
            final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;
            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // As in the detail task, any failure becomes a null result handled in
                // onPostExecute.
                return (SoapObject) envelope.getResponse();} catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);

            try {
                if(result!=null){
                    // Same response layout as the detail call: property 0 holds STATUS_CODE and,
                    // on failure, MESSAGE.
                    SoapObject resultRes = (SoapObject) result.getProperty(0);
                    String STATUS=resultRes.getProperty("STATUS_CODE").toString();
                    if(STATUS.equals("0")){
                            // On success the widget is set again to the smiley matching the rating
                            // that was sent.
                            smileRating.setSelectedSmile(Function.getSmile(rating));

                        Toast.makeText(Activity_qn_detail.this, "Thank you for your review.", Toast.LENGTH_SHORT).show();
                    }else{
                        progressDialog.dismiss();
                        // Shows the server's own failure message rather than a fixed text.
                        Toast.makeText(Activity_qn_detail.this, resultRes.getProperty("MESSAGE").toString(), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    progressDialog.dismiss();
                    Toast.makeText(Activity_qn_detail.this, "NULL", Toast.LENGTH_SHORT).show();
                }

            }catch (Exception e){
                if(getApplicationContext()!=null){
                    progressDialog.dismiss();
                    Toast.makeText(Activity_qn_detail.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
