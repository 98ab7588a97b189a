/*
 * Shows one blog post in two stages. onCreate fills the title, category, author, date, excerpt,
 * logo and banner straight from the intent extras, with Picasso loading the images. When online,
 * getBlogContent then asks the getblogdetailOf service for the post's body using the "bid" extra.
 * It fills the body from four description fields and shows a share button only when the response
 * carries a redirect URL. Offline, only the excerpt is shown.
 */
package com.evmenex.merokundali.Blog;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Activity_blog_detail extends AppCompatActivity {
    TextView mcat, mtitle, mauth, mdate, mcontent, mexcerpt;
    Bundle extras;
    ImageView banner, mshare;
    CircleImageView mlogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_blog_detail);
        mshare=findViewById(R.id.ic_notification);
        // The extras must be present; title, cat, auth, date, desc, logo, banner and bid are all
        // read from them.
        extras = getIntent().getExtras();
        Toolbar toolbarinfo = findViewById(R.id.toolbar);
        toolbarinfo.setTitle(extras.getString("title"));

        toolbarinfo.setNavigationIcon(R.drawable.wback);
        toolbarinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mcat = findViewById(R.id.cat);
        mtitle = findViewById(R.id.title);
        mauth = findViewById(R.id.tv_author);
        mdate = findViewById(R.id.tv_posted_date);
        mlogo = findViewById(R.id.imageView);
        banner = findViewById(R.id.banner);
        mexcerpt = findViewById(R.id.excerpt);
        mcontent = findViewById(R.id.tv_descr);
        mcat.setText(extras.getString("cat"));
        mtitle.setText(extras.getString("title"));
        mauth.setText(extras.getString("auth"));
        mdate.setText(extras.getString("date"));
        // The leading tab gives the excerpt a first-line indent, matching the body paragraphs
        // built later.
        mexcerpt.setText("\t" + extras.getString("desc"));
        Picasso.with(this)
                .load(extras.getString("logo"))
                .centerCrop().fit()
                .into(mlogo);


        Picasso.with(this)
                .load(extras.getString("banner"))
                .centerCrop().fit()
                .into(banner);

        if (CheckNetwork.isConnected(Activity_blog_detail.this)) {

            new getBlogContent().execute();


        } else {
            Toast.makeText(Activity_blog_detail.this, "No Internet Connection !!", Toast.LENGTH_SHORT).show();
            // Offline, the excerpt from the extras is the only text shown, because the body
            // request never runs.
            findViewById(R.id.excerpt).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the full body of one post off the UI thread; its result decides whether the body, the
     * excerpt and the share button are shown.
     */
    public class getBlogContent extends AsyncTask<String, Void, SoapObject> {

        private static final String NAMESPACE = "WebServices";
        private final String URL = AppUrl.main_url;
        HttpTransportSE androidHttpTransport;

        private final String SOAP_ACTION_Authentication = "WebServices/getblogdetailOf";
        private final String METHOD_NAME_Authentication = "getblogdetailOf";

        public getBlogContent() {
            super();
        }

        @Override
        protected SoapObject doInBackground(String... params) {
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_Authentication);

            // The post id comes from the "bid" extra passed in by the caller.
            request.addProperty("blogID", extras.getString("bid"));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            androidHttpTransport = new HttpTransportSE(URL);
            androidHttpTransport.debug = true;

            try {
                androidHttpTransport.call(SOAP_ACTION_Authentication, envelope);
                // A network or SOAP failure returns null, which onPostExecute turns into hiding
                // the text and a "NULL" toast.
                return (SoapObject) envelope.getResponse();


            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }


        @Override
        protected void onPostExecute(SoapObject resultObject) {
            super.onPostExecute(resultObject);
            try {

                Log.i("whatisresponse", String.valueOf(resultObject));
                if (resultObject != null) {

                    SoapObject responseinfo = (SoapObject) resultObject.getProperty(0);
                    String scode = responseinfo.getProperty("STATUS_CODE").toString();

                    if (scode.equals("0")) {
                        SoapObject respinfo = (SoapObject) resultObject.getProperty(1);
                        // These stay empty when the row list is empty; with several rows the loop
                        // overwrites them, so the last row wins.
                        String desc1="",desc2="",desc3="",desc4="",audio="",rurl="";

                        for (int i = 0; i < respinfo.getPropertyCount(); i++) {
                            SoapObject detail = (SoapObject) respinfo.getProperty(i);

                            // ksoap2 renders empty elements as "anyType{}", so each such part
                            // becomes "-".
                            desc1 = detail.getProperty("desc1").toString().equals("anyType{}") ? "-" : detail.getProperty("desc1").toString();
                            desc2 = detail.getProperty("desc2").toString().equals("anyType{}") ? "-" : detail.getProperty("desc2").toString();
                            desc3 = detail.getProperty("desc3").toString().equals("anyType{}") ? "-" : detail.getProperty("desc3").toString();
                            desc4 = detail.getProperty("desc4").toString().equals("anyType{}") ? "-" : detail.getProperty("desc4").toString();
                            audio= detail.getProperty("audUrl").toString().equals("anyType{}") ? "-" : detail.getProperty("audUrl").toString();
                            rurl= detail.getProperty("redUrl").toString().equals("anyType{}") ? "-" : detail.getProperty("redUrl").toString();

                        }

                        mcontent.setVisibility(View.VISIBLE);
                        if (getApplicationContext() != null) {
                            // Each part becomes an indented line, e.g. desc1 "Intro" and desc2
                            // empty give "\tIntro\n\t-\n" before desc3 and desc4 are added.
                            String a="\t"+desc1+"\n";
                            String b=a+"\t"+desc2+"\n" ;
                            String c=b+"\t"+desc3+"\n" ;
                            String d=c+"\t"+desc4+"\n" ;
                            mcontent.setText(d);
                            String shareTitle = extras.getString("title") + " -from #MeroKundali\n";
                            // The click listener captures this String. The share text is the
                            // title, the " -from #MeroKundali" line, and then rurl.
                            String shareText=shareTitle+rurl;
                            // "-" marks a missing redUrl, and then sharing is hidden rather than
                            // offered without a link.
                            if(!rurl.equals("-")) {
                                mshare.setVisibility(View.VISIBLE);
                                  mshare.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent share = new Intent(android.content.Intent.ACTION_SEND);
                                          share.setType("text/plain");
                                          share.putExtra(Intent.EXTRA_TEXT, shareText);


                                          // The chooser lets the user pick any app that accepts
                                          // plain-text ACTION_SEND.
                                          startActivity(Intent.createChooser(share, "Share via"));
                                      }
                                  });
                            }else {
                                mshare.setVisibility(View.GONE); }
                            findViewById(R.id.excerpt).setVisibility(View.VISIBLE);
                        }

                    } else {
                        String msg = responseinfo.getProperty("MESSAGE").toString();
                        // Both branches hide the body and the excerpt, so any non-zero status ends
                        // with no post text beyond the header.
                        if (msg.equals("No data found.")) {
                            if (getApplicationContext() != null) {

                                mcontent.setVisibility(View.GONE);
                                findViewById(R.id.excerpt).setVisibility(View.GONE);
                            }
                        }else {
                            mcontent.setVisibility(View.GONE);
                            findViewById(R.id.excerpt).setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a null result the excerpt is hidden too, even though it came from the
                    // extras.
                    findViewById(R.id.excerpt).setVisibility(View.GONE);
                    mcontent.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "NULL", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A missing property or a failed cast while parsing hides the body and excerpt and
                // toasts the exception message.
                if (getApplicationContext() != null) {
                    mcontent.setVisibility(View.GONE);
                    findViewById(R.id.excerpt).setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
