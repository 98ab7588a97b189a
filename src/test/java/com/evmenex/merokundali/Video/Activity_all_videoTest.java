/*
 * Opens the video list and waits for its second list to fill in the background. It then taps the
 * first video card and checks that the player activity is started with that video's id. The list
 * lookup is shared with the news test.
 */
package com.evmenex.merokundali.Video;

import android.content.Intent;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;
import com.flipkart.youtubeview.activity.YouTubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.evmenex.merokundali.News.Activity_newsTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_all_videoTest {

    @Test
    public void tapPlaysThatVideo() {
        Activity_all_video video = Robolectric.setupActivity(Activity_all_video.class);
        // list(video, 1) is checked for null first, since the list may not exist yet when the wait
        // begins.
        Wait.until(() -> list(video, 1) != null && list(video, 1).getChildCount() > 0);

        // The click target is the cd view inside the first child, and it must start the player
        // screen.
        list(video, 1).getChildAt(0).findViewById(R.id.cd).performClick();
        Intent play = shadowOf(video).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("cZxN5mSrV4u", play.getStringExtra("videoId"));
    }
}
