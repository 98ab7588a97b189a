/*
 * A MediaBrowserServiceCompat that plays one item at a time from its URI with MediaPlayer behind a
 * MediaSessionCompat. onPlayFromMediaId looks the item up in MyApplication, saves it in
 * MyPreferenceManager, prepares a fresh player asynchronously and broadcasts the new media id;
 * onPrepared then starts playback, enters the foreground with a media notification and starts a
 * one-second seek-bar broadcast loop. Pause and completion leave the foreground and call stopSelf.
 * mState mirrors the last state given to the session and decides which session commands act.
 */
package com.evmenex.merokundali.MusicTool.NotficationService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.evmenex.merokundali.MusicTool.MyApplication;
import com.evmenex.merokundali.MusicTool.util.MyPreferenceManager;
import com.evmenex.merokundali.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the radio stream or podcast episode a player screen picks, with MediaPlayer behind a
 * MediaSessionCompat. While playing it runs in the foreground with a media notification, and it
 * tells the screens the seek bar position every second and the id of each new item.
 */
public class MediaService extends MediaBrowserServiceCompat
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "MediaService";
    private static final String CHANNEL_ID = "media_playback";
    /**
     * The same id each time, so a new item replaces the notification rather than adding one.
     */
    private static final int NOTIFICATION_ID = 101;

    private MediaSessionCompat mSession;
    private MediaPlayer mMediaPlayer;
    private MediaMetadataCompat mCurrentMedia;
    private MyPreferenceManager mMyPrefManager;
    /**
     * Kept in step with the session's playback state by setState and read by the session
     * callbacks.
     */
    private int mState = PlaybackStateCompat.STATE_NONE;
    /**
     * Bound to the looper of the thread that builds the service, the main thread, so the seek loop
     * runs there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Each run broadcasts position and duration in milliseconds and reposts itself a second later;
     * once the player stops playing it no longer reposts, so a pause ends the loop by itself.
     */
    private final Runnable mSeekBarUpdate = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // setPackage limits the broadcast to this app's receivers.
                Intent intent = new Intent(getString(R.string.broadcast_seekbar_update)).setPackage(getPackageName());
                intent.putExtra("SEEK_BAR_PROGRESS", (long) mMediaPlayer.getCurrentPosition());
                intent.putExtra("SEEK_BAR_MAX", (long) mMediaPlayer.getDuration());
                sendBroadcast(intent);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mMyPrefManager = new MyPreferenceManager(this);
        mSession = new MediaSessionCompat(this, TAG);
        mSession.setCallback(new MediaSessionCallback());
        // Publishing the token lets a connecting MediaBrowserCompat client build its
        // MediaControllerCompat.
        setSessionToken(mSession.getSessionToken());
    }

    @Override
    public void onDestroy() {
        // The loop is removed before the player is released, since the runnable calls into the
        // player.
        mHandler.removeCallbacks(mSeekBarUpdate);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client is accepted and gets the same root id.
        return new BrowserRoot("root", null);
    }

    /**
     * A playlist's children are the items the screen last handed to MyApplication.
     */
    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // parentId is not consulted, so any subscribed id gets the same list.
        List<MediaBrowserCompat.MediaItem> children = new ArrayList<>();
        for (MediaMetadataCompat item : MyApplication.getInstance().getMediaItems()) {
            children.add(new MediaBrowserCompat.MediaItem(item.getDescription(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        result.sendResult(children);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        startPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // At the end of an item the state goes to STOPPED, which onPlay accepts.
        stopPlaying(PlaybackStateCompat.STATE_STOPPED);
    }

    private void startPlaying() {
        mMediaPlayer.start();
        // The position is read right after start, so the published state carries where playback
        // begins.
        setState(PlaybackStateCompat.STATE_PLAYING, mMediaPlayer.getCurrentPosition());

        // started, so playing goes on after the screen unbinds
        startService(new Intent(this, MediaService.class));
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating one again with the same id
        // keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // mCurrentMedia is set in onPlayFromMediaId before any player exists, so it is set
        // whenever this runs.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(mCurrentMedia.getDescription().getTitle())
                .setContentText(mCurrentMedia.getDescription().getSubtitle())
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mSession.getSessionToken()))
                .build());

        // Removing first keeps a single loop when playback restarts while the previous run is
        // still scheduled.
        mHandler.removeCallbacks(mSeekBarUpdate);
        mHandler.post(mSeekBarUpdate);
    }

    private void stopPlaying(int state) {
        // Both callers run only after a player was created, so mMediaPlayer is set here.
        setState(state, mMediaPlayer.getCurrentPosition());
        // true removes the notification; stopSelf ends the started state, so the service is
        // destroyed once no client stays bound.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Every published state advertises the same actions, whatever the state, and a playback speed
     * of 1.
     */
    private void setState(int state, long position) {
        mState = state;
        mSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, position, 1f)
                .build());
    }

    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        /**
         * The item is looked up in MyApplication, which the screen fills just before asking.
         */
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // Null when the screen did not put the item in MyApplication first; then nothing
            // changes.
            MediaMetadataCompat item = MyApplication.getInstance().getMediaItem(mediaId);
            if (item == null) {
                Log.d(TAG, "onPlayFromMediaId: no item " + mediaId);
                return;
            }
            mCurrentMedia = item;
            mMyPrefManager.saveLastPlayedMedia(mediaId);
            // extras must not be null; a missing MEDIA_QUEUE_POSITION key saves 0.
            mMyPrefManager.saveQueuePosition(extras.getInt("MEDIA_QUEUE_POSITION"));

            // The seek loop is stopped and the old player released before a new one is made, so
            // two items never play at once.
            if (mMediaPlayer != null) {
                mHandler.removeCallbacks(mSeekBarUpdate);
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(MediaService.this);
            mMediaPlayer.setOnCompletionListener(MediaService.this);
            try {
                mMediaPlayer.setDataSource(item.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
                // prepareAsync returns at once; onPrepared starts playback later.
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                Log.d(TAG, "onPlayFromMediaId: " + e.getMessage());
            }
            mSession.setActive(true);
            mSession.setMetadata(item);
            // BUFFERING at position 0 until onPrepared moves the state to PLAYING; onPause and
            // onSeekTo ignore this state.
            setState(PlaybackStateCompat.STATE_BUFFERING, 0);

            // Screens listening for this broadcast learn the new media id before playback actually
            // starts.
            Intent intent = new Intent(getString(R.string.broadcast_update_ui)).setPackage(getPackageName());
            intent.putExtra(getString(R.string.broadcast_new_media_id), mediaId);
            sendBroadcast(intent);
        }

        @Override
        public void onPlay() {
            // a player still preparing starts by itself once prepared
            if (mState == PlaybackStateCompat.STATE_PAUSED || mState == PlaybackStateCompat.STATE_STOPPED) {
                startPlaying();
            }
        }

        @Override
        public void onPause() {
            // Only a playing item can pause; pausing also leaves the foreground and calls
            // stopSelf, so a paused service lasts only while a client stays bound.
            if (mState == PlaybackStateCompat.STATE_PLAYING) {
                mMediaPlayer.pause();
                stopPlaying(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onSeekTo(long position) {
            // Seeking needs a prepared player; the position is cast to int milliseconds and the
            // published state keeps its value with the new position.
            if (mState == PlaybackStateCompat.STATE_PLAYING || mState == PlaybackStateCompat.STATE_PAUSED) {
                mMediaPlayer.seekTo((int) position);
                setState(mState, position);
            }
        }
    }
}
