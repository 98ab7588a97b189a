/*
 * Exercises the radio screen against three station streams on a local server. A helper builds the
 * screen, waits for three rows, taps the second and waits until the shadow player has started. One
 * test checks the played source and that the bottom controller is visible. The other destroys the
 * screen and opens a new one, which must show the station title without another tap.
 */
package com.evmenex.merokundali.Radio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmenex.merokundali.MusicTool.BoundMediaService;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Activity_radioTest {

    /**
     * The service handle is rebuilt before each test; its player stays null until a station
     * starts.
     */
    private BoundMediaService media;

    @Before
    public void bindPlayer() throws Exception {
        media = new BoundMediaService("http://127.0.0.1:8089/audio/radio-1.wav",
                "http://127.0.0.1:8089/audio/radio-2.wav", "http://127.0.0.1:8089/audio/radio-3.wav");
    }

    /**
     * The helper returns the controller rather than the activity, so a caller can drive the
     * lifecycle after playback starts.
     */
    private ActivityController<Activity_radio> playSecondStation() {
        ActivityController<Activity_radio> controller = Robolectric.buildActivity(Activity_radio.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // Three children means every station row is laid out before one is tapped.
        Wait.until(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        Wait.until(() -> media.player != null && media.player.getState() == ShadowMediaPlayer.State.STARTED);
        return controller;
    }

    private static String title(Activity_radio a) {
        return ((TextView) a.findViewById(R.id.media_song_title)).getText().toString();
    }

    @Test
    public void tapPlaysThatStation() {
        Activity_radio a = playSecondStation().get();
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8089/audio/radio-2.wav"), media.player.getDataSource());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_media_controller).getVisibility());
    }

    @Test
    public void lastStationShownWhenScreenIsRecreated() {
        ActivityController<Activity_radio> controller = playSecondStation();
        // The first screen is fully destroyed, so the title seen next comes from the new instance
        // and not from the old views.
        controller.pause().stop().destroy();
        Activity_radio a = Robolectric.setupActivity(Activity_radio.class);
        Wait.until(() -> title(a).equals("Radio Annapurna"));
    }
}
