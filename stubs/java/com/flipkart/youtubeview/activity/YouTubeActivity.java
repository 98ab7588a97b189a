// Stand-in for the flipkart youtubeview library's YouTubeActivity (no registry serves it here): a
// plain player screen that shows the id of the video it was given (extras "apiKey", "videoId").
package com.flipkart.youtubeview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView video = new TextView(this);
        video.setGravity(Gravity.CENTER);
        video.setText("Video: " + getIntent().getStringExtra("videoId"));
        setContentView(video);
    }
}
