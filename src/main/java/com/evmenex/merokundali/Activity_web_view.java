/*
 * Loads the address from the launching intent's "lang" extra into an in-app WebView with
 * JavaScript, DOM storage and app cache enabled. The toolbar is titled from the "tname" extra. A
 * toolbar button hands the same address to an external app, and back presses walk the WebView's
 * history before closing the activity. A progress bar stays visible until a page finishes, and
 * load errors appear as toasts with the error description.
 */
package com.evmenex.merokundali;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

public class Activity_web_view extends AppCompatActivity {

    WebView mnews;
    Bundle bb;
    ImageView mbrowser;
    Toolbar mtoolbar;
    /**
     * Holds the address from the intent; both the WebView load and the external-browser button use
     * it.
     */
    String url = "";
    ProgressBar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        bb = getIntent().getExtras();
        mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setNavigationIcon(R.drawable.wback);

        mbrowser = findViewById(R.id.btn_browser);
        mbrowser.setVisibility(View.VISIBLE);

        mnews = findViewById(R.id.webview);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressbar = findViewById(R.id.progressbar);
        bb = getIntent().getExtras();
        // The launching intent must carry extras: getExtras() returns null when there are none,
        // and these reads then cannot run.
        url = bb.getString("lang");
        String topic_name = bb.getString("tname");
        mtoolbar.setTitle(topic_name);

        mnews.getSettings().setJavaScriptEnabled(true);
        mtoolbar.setNavigationIcon(R.drawable.wback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mnews.getSettings().setJavaScriptEnabled(true);
        mnews.getSettings().setDomStorageEnabled(true);
        mnews.getSettings().setAppCacheEnabled(true);
        mnews.getSettings().setSupportZoom(true);
        // Cache and database files go into subfolders of the app's private files directory.
        mnews.getSettings().setAppCachePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");

        mnews.getSettings().setDatabasePath(getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");


        // A WebView holds one client at a time. The client set after loadUrl below replaces this
        // one and reports load errors the same way.
        mnews.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

                Toast.makeText(Activity_web_view.this, description, Toast.LENGTH_SHORT).show();


            }
        });

        mbrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW opens whichever app handles the URI. It uses the address from the
                // intent, not the page currently shown after in-page navigation, because nothing
                // here updates the url field.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });
        mnews.loadUrl(url);
        // This hides the progress bar once a page finishes. Nothing here makes it visible
        // again for later pages.
        mnews.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(Activity_web_view.this, description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView first; the activity closes only when
        // there is no earlier page.
        if (mnews.canGoBack()) {
            mnews.goBack();
        } else {
            super.onBackPressed();
        }

    }
}
