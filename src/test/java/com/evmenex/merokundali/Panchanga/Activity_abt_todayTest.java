/*
 * Drives the today screen through Robolectric and checks it only after its asynchronous data has
 * loaded. The first test compares the English date and weekday fields with the device clock,
 * formatted in US English. It then taps the play button and expects an audio view intent. The
 * second test stores "-" as the blog's audio link in the "session_blog" preferences and redraws
 * the card, which should hide only the play button.
 */
package com.evmenex.merokundali.Panchanga;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_abt_todayTest {

    @Test
    public void showsTodaysRowAndTheDaysBlogWithItsAudio() {
        Activity_abt_today a = Robolectric.setupActivity(Activity_abt_today.class);
        TextView date = a.findViewById(R.id.tv_en_date);
        // Both conditions are polled because the date and the blog card fill at different times,
        // and asserting earlier would read empty views.
        Wait.until(() -> date.length() > 0 && a.bCard.getVisibility() == View.VISIBLE);

        // Of the server's eleven days, today's row is the one shown.
        assertEquals(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new java.util.Date()), date.getText().toString());
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(new java.util.Date()),
                ((TextView) a.findViewById(R.id.tv_en_day)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_title)).length() > 0);

        // getNextStartedActivity removes the recorded intent from the queue, so the click must
        // come before reading it.
        a.mplay.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
    }

    @Test
    public void aLaterBlogWithoutAudioHidesThePlayButton() {
        Activity_abt_today a = Robolectric.setupActivity(Activity_abt_today.class);
        // Waiting for the play button to show first means its later GONE state comes from popBlog,
        // not from a card that never loaded.
        Wait.until(() -> a.bCard.getVisibility() == View.VISIBLE && a.mplay.getVisibility() == View.VISIBLE);

        // A refresh stores the day's blog with "-" for its missing audio, then redraws the card.
        a.getSharedPreferences("session_blog", Context.MODE_PRIVATE).edit().putString("audUrl", "-").commit();
        a.popBlog();
        assertEquals(View.VISIBLE, a.bCard.getVisibility());
        assertEquals(View.GONE, a.mplay.getVisibility());
    }
}
