package com.evmenex.merokundali.MusicTool.Client;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

/**
 * Implemented by a player screen to get the controller once connected and then each metadata and
 * playback state change that MediaBrowserHelper forwards.
 */
public interface MediaBrowserHelperCallback {

    void onMediaControllerConnected(MediaControllerCompat mediaController);

    void onMetadataChanged(MediaMetadataCompat metadata);

    void onPlaybackStateChanged(PlaybackStateCompat state);
}
