/*
 * Fills a detail layout from intent extras: plain strings go into the text views, content is
 * rendered from HTML, logo and banner are fetched with Picasso, and the read-more link opens
 * Activity_web_view.
 */
package com.evmenex.merokundali.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenex.merokundali.Activity_web_view;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one news item from the extras Adapter_all_news puts: title, author, date, content (HTML),
 * logo, banner, redurl and catname. "Read more" opens the full article at redurl.
 */
public class Activity_news_detail extends AppCompatActivity {
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_news_detail);
        // Every field below is read from these extras, and a key that is absent reads as null.
        extras = getIntent().getExtras();
        Toolbar toolbarinfo = findViewById(R.id.toolbar);
        toolbarinfo.setTitle(extras.getString("catname"));
        toolbarinfo.setNavigationIcon(R.drawable.wback);
        toolbarinfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.cat)).setText(extras.getString("catname"));
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.tv_author)).setText(extras.getString("author"));
        ((TextView) findViewById(R.id.tv_posted_date)).setText(extras.getString("date"));
        ((TextView) findViewById(R.id.tv_descr)).setText(Html.fromHtml(extras.getString("content")));
        // Logo and banner load independently, so load may skip either one without affecting the
        // other.
        load(extras.getString("logo"), (ImageView) findViewById(R.id.imageView));
        load(extras.getString("banner"), (ImageView) findViewById(R.id.banner));

        findViewById(R.id.tv_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article address travels under the key lang and the category under tname, the
                // keys this launch uses for Activity_web_view.
                startActivity(new Intent(Activity_news_detail.this, Activity_web_view.class)
                        .putExtra("lang", extras.getString("redurl")).putExtra("tname", extras.getString("catname")));
            }
        });
    }

    // "-" or an empty value means no image, as in Adapter_all_news.
    void load(String url, ImageView view) {
        if (!url.isEmpty() && !url.equals("-")) {
            // The placeholder colour shows while loading and stays on failure; fit waits for the
            // view's measured size, and centerCrop fills that size, trimming the overflow.
            Picasso.with(this).load(url).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(view);
        }
    }
}
