/*
 * Shows a document named by the launching intent inside a WebView, with the intent's title on a
 * toolbar whose back icon closes the screen. When the redi extra is "0", the document address is
 * wrapped in the Google Docs viewer and a download control is shown; any other value loads the
 * address directly. The WebView gets JavaScript, DOM storage, zoom and app-cache settings. The
 * WebViewClient installed last hides the progress bar when a page finishes and toasts load errors.
 * The download control hands the unwrapped address to the system DownloadManager.
 */
package com.evmenex.merokundali.Book;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evmenex.merokundali.R;

public class Activity_read_book extends AppCompatActivity {
    WebView webView;
    ProgressBar progressbar;
    Bundle extras;
    String weburl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_read_book);
        // getExtras returns null when the intent carries no extras, so callers must supply title,
        // redi and url. The redi value has equals called on it directly, so it must be present as
        // well.
        extras = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString("title"));
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webview);
        progressbar = findViewById(R.id.progressbar);
        String url;

        // Only the exact string "0" selects the viewer path. Any other redi value loads the
        // address as given and leaves the download control hidden.
        if (extras.getString("redi").equals("0")) {
            findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
            // The document address is appended unchanged as the viewer's url query parameter.
            url = "http://docs.google.com/gview?embedded=true&url=" + extras.getString("url");
        } else {
            url = extras.getString("url");
        }
        Log.i("fdsfdf", url);

        webView.getSettings().supportMultipleWindows();
        webView.zoomIn();
        webView.zoomOut();
        webView.getSettings().getBuiltInZoomControls();
        webView.getSettings().getLoadWithOverviewMode();
        webView.getSettings().getUseWideViewPort();
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().getPluginState();
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Cache and database files go under the app's private files directory, in cache and
        // databases subfolders.
        webView.getSettings().setAppCachePath(this.getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
        webView.getSettings().setDatabasePath(this.getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Activity_read_book.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadDataWithBaseURL(url, url, "text/html", "UTF-8", null);
        webView.loadUrl(url);

        // The progress bar stays visible until a page reports it has finished loading. This
        // client replaces the ones above, so it reports load errors too.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, including pages reached by following links. No
                // shown code makes the bar visible again, so it stays hidden after the first load.
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(Activity_read_book.this, description, Toast.LENGTH_SHORT).show();
            }
        });

        // The listener is attached on both paths, but the control is visible only on the viewer
        // path. It downloads from the raw url extra, not the viewer address. The system
        // notification shows during the download and remains after it completes.
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(extras.getString("url"));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("Mero Kundali");
                request.setDescription("Downloading");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadmanager.enqueue(request);
            }
        });

    }

    public void SetWebView(WebView webView, String weburl) {

    }


}
