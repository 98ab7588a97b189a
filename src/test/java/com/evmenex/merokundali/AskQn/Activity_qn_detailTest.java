/*
 * Drives the question detail screen for a signed-in user. Each test builds the screen from the
 * intent a question row would send, waits for the card that its answer type shows, then acts on
 * that card. The text test rates the answer and waits for the thank-you toast. It then reopens the
 * same intent and reads the stored rating back from the review card. The audio test checks that
 * play hands the answer's audio address to an outside viewer, and that download enqueues one
 * request titled with the question.
 */
package com.evmenex.merokundali.AskQn;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;
import com.hsalf.smilerating.SmileRating;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import static com.evmenex.merokundali.AskQn.Activity_ask_qnTest.row;
import static com.evmenex.merokundali.AskQn.Activity_ask_qnTest.text;
import static com.evmenex.merokundali.AskQn.Activity_ask_qnTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_qn_detailTest {

    /**
     * Runs before every test, so each screen is opened by a signed-in user.
     */
    @Before
    public void signIn() {
        SignedIn.asUserOne();
    }

    /** Opens the detail screen the row's View asks for and waits for the answer card. */
    private static Activity_qn_detail open(Intent intent, int card) {
        Activity_qn_detail a = Robolectric.buildActivity(Activity_qn_detail.class, intent).setup().get();
        // The answer arrives after setup returns, so the helper polls until the given card is
        // visible instead of checking at once.
        Wait.until(() -> a.findViewById(card).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void textAnswerIsShownAndItsRatingKept() {
        Intent intent = view(row("मेरो जागिर कहिले लाग्छ?"));
        Activity_qn_detail a = open(intent, R.id.cd_an);
        assertEquals("आउँदो तीन महिनाभित्र राम्रो अवसर आउनेछ।", text(a.getWindow().getDecorView(), R.id.txt_ans));

        SmileRating smiles = a.findViewById(R.id.smile_rating);
        // Picks a face that differs from the stored rating. A stored 3 gives face 3 and a new
        // rating of 4, while a stored 5 wraps to face 0 and a new rating of 1.
        int face = smiles.getRating() % 5;
        smiles.getChildAt(face).performClick();
        Wait.until(() -> "Thank you for your review.".equals(ShadowToast.getTextOfLatestToast()));

        // The second open waits on the review card, not the answer card, and must read back the
        // clicked face plus one.
        SmileRating again = open(intent, R.id.cd_rev).findViewById(R.id.smile_rating);
        assertEquals(face + 1, again.getRating());
    }

    @Test
    public void audioAnswerPlaysAndDownloads() {
        Activity_qn_detail a = open(view(row("विदेश जाने योग छ?")), R.id.cd_aud_down);
        a.findViewById(R.id.ly_today_panchange).performClick();
        // Pops the intent that the play button started; it must be a view action with an audio
        // type.
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals("http://127.0.0.1:8089/audio/answer-2.wav", play.getDataString());

        a.findViewById(R.id.ly_Download).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        // One click on download must give exactly one request.
        assertEquals(1, downloads.getRequestCount());
        assertEquals("विदेश जाने योग छ?", shadowOf(downloads.getRequest(0)).getTitle().toString());
    }
}
