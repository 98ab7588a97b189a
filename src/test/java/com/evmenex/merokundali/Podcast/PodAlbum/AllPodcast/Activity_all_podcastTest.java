/*
 * Plays podcast episodes through the app's bound media service, using two audio files on a local
 * server. A helper opens the album screen, taps the first album, waits for its two episodes and
 * taps the second one. It returns once the shadow player has started. The tests then check the
 * played source, seeking and pausing through the controller, and the screen for an album that has
 * no episodes.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evmenex.merokundali.MusicTool.BoundMediaService;
import com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum.Activity_podcast;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_all_podcastTest {

    /**
     * The service handle is rebuilt before each test; its player stays null until playback begins,
     * which the waits check.
     */
    private BoundMediaService media;

    @Before
    public void bindPlayer() throws Exception {
        // Built before each test with the two episode audio URLs served on the local port.
        media = new BoundMediaService("http://127.0.0.1:8089/audio/pod-1.wav", "http://127.0.0.1:8089/audio/pod-2.wav");
    }

    /** Opens the first album of the album screen and taps its second episode. */
    private Activity_all_podcast playSecondEpisode() {
        Activity_podcast albums = Robolectric.setupActivity(Activity_podcast.class);
        // The lay view appears only once the albums have loaded, so tapping it earlier would fail.
        Wait.until(() -> albums.findViewById(R.id.lay) != null);
        albums.findViewById(R.id.lay).performClick();
        Intent intent = shadowOf(albums).getNextStartedActivity();
        // The intent recorded by the album tap carries the album's extras into the episode screen.
        Activity_all_podcast a = Robolectric.buildActivity(Activity_all_podcast.class, intent).setup().get();
        RecyclerView episodes = a.findViewById(R.id.recycler_view);
        // Two children means both episodes are laid out; the second one is then checked by title
        // and tapped.
        Wait.until(() -> episodes.getChildCount() == 2);
        assertEquals("राशि र स्वभाव", ((TextView) episodes.getChildAt(1).findViewById(R.id.textViewTitle)).getText().toString());
        episodes.getChildAt(1).performClick();
        // The wait checks both that a player exists and that it has reached STARTED.
        Wait.until(() -> media.player != null && media.player.getState() == ShadowMediaPlayer.State.STARTED);
        return a;
    }

    @Test
    public void albumListsEpisodesAndTapPlaysOne() {
        playSecondEpisode();
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8089/audio/pod-2.wav"), media.player.getDataSource());
    }

    @Test
    public void controllerSeeksAndPauses() {
        Activity_all_podcast a = playSecondEpisode();
        SeekBar bar = a.findViewById(R.id.seekbar_audio);
        // The listener is called directly around setProgress, so the screen sees a full start,
        // change and stop gesture as it would from a real drag.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(600);
        drag.onStopTrackingTouch(bar);
        // The raw position reaches 600 only if the bar's progress is passed to the player as
        // milliseconds.
        Wait.until(() -> media.player.getCurrentPositionRaw() == 600);

        a.findViewById(R.id.play_pause).performClick();
        Wait.until(() -> media.player.getState() == ShadowMediaPlayer.State.PAUSED);
    }

    @Test
    public void albumWithoutEpisodesHidesTheProgressBar() {
        // The album id "99" comes with a name and banner, and the test name treats it as an album
        // with no episodes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_all_podcast.class)
                .putExtra("albid", "99").putExtra("albname", "खाली").putExtra("banner", "http://127.0.0.1:8089/img/album-1.png");
        Activity_all_podcast a = Robolectric.buildActivity(Activity_all_podcast.class, intent).setup().get();
        // the album's fetches run one after another: this marker runs once they have answered
        AtomicBoolean fetched = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks in the order they were submitted, so this marker runs after
        // the album's earlier queued tasks have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> fetched.set(true));
        Wait.until(fetched::get);
        // idle runs the main-thread work those tasks posted before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.ly_no_data).getVisibility());
    }
}
