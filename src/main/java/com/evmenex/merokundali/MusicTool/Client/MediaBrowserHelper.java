/*
 * Keeps one MediaBrowserCompat connection to the given service class for a player screen. onStart
 * builds and connects the browser once; when the connection comes up a controller is made from the
 * session token, a controller callback is registered, and the screen's callback gets the
 * controller and then the current metadata and playback state. Later changes reach the screen
 * through the same callback. setMediaBrowserHelperCallback must be called before connecting, since
 * the callbacks use it without a null check, and onStop undoes the connection.
 */
package com.evmenex.merokundali.MusicTool.Client;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import java.util.List;

/**
 * Connects a player screen to the media browser service: on connection it makes the
 * MediaControllerCompat, hands it to the screen and passes the session's metadata and playback
 * state on to the screen's MediaBrowserHelperCallback.
 */
public class MediaBrowserHelper {

    private static final String TAG = "MediaBrowserHelper";

    private final Context mContext;
    private final Class<? extends MediaBrowserServiceCompat> mMediaBrowserServiceClass;
    /**
     * Non-null from onStart until onStop; onStart uses it as the already-connecting flag.
     */
    private MediaBrowserCompat mMediaBrowser;
    /**
     * Set only once the connection succeeds, so it is null before that and after onStop.
     */
    private MediaControllerCompat mMediaController;
    private MediaBrowserHelperCallback mMediaBrowserHelperCallback;
    private final MediaControllerCallback mMediaControllerCallback = new MediaControllerCallback();
    /**
     * Only logs the loaded children; they are not kept.
     */
    private final MediaBrowserCompat.SubscriptionCallback mSubscriptionCallback = new MediaBrowserCompat.SubscriptionCallback() {
        @Override
        public void onChildrenLoaded(@NonNull String parentId, @NonNull List<MediaBrowserCompat.MediaItem> children) {
            Log.d(TAG, "onChildrenLoaded: " + parentId + ", " + children.size() + " items");
        }
    };

    /**
     * Nothing connects until onStart.
     */
    public MediaBrowserHelper(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
        mContext = context;
        mMediaBrowserServiceClass = serviceClass;
    }

    public void setMediaBrowserHelperCallback(MediaBrowserHelperCallback callback) {
        mMediaBrowserHelperCallback = callback;
    }

    /**
     * Connects once: the screens call this again when their list has loaded. After a configuration
     * change the connection is made the same way, the service having kept playing.
     */
    public void onStart(boolean wasConfigurationChange) {
        // wasConfigurationChange is not read; the null check alone decides whether to connect.
        if (mMediaBrowser == null) {
            Log.d(TAG, "onStart: connecting");
            mMediaBrowser = new MediaBrowserCompat(mContext,
                    new ComponentName(mContext, mMediaBrowserServiceClass),
                    new MediaBrowserConnectionCallback(), null);
            mMediaBrowser.connect();
        }
    }

    public void onStop() {
        // The callback is unregistered before the controller is dropped, so the old session stops
        // calling into this helper.
        if (mMediaController != null) {
            mMediaController.unregisterCallback(mMediaControllerCallback);
            mMediaController = null;
        }
        if (mMediaBrowser != null) {
            // Nulling the browser lets the next onStart build and connect a fresh one.
            mMediaBrowser.disconnect();
            mMediaBrowser = null;
        }
    }

    /**
     * Neither id may be null, since equals is called on both.
     */
    public void subscribeToNewPlaylist(String currentPlaylistId, String newPlaylistId) {
        // an empty id is no playlist (none saved yet), which the browser would refuse
        if (mMediaBrowser == null) {
            return;
        }
        if (!currentPlaylistId.equals("")) {
            mMediaBrowser.unsubscribe(currentPlaylistId);
        }
        if (!newPlaylistId.equals("")) {
            mMediaBrowser.subscribe(newPlaylistId, mSubscriptionCallback);
        }
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        // Callers must check for null: there is no controller before onConnected or after onStop.
        if (mMediaController == null) {
            Log.d(TAG, "getTransportControls: not connected");
            return null;
        }
        return mMediaController.getTransportControls();
    }

    private class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            try {
                // The session token exists only once connected, which is why the controller is
                // made here and not in onStart.
                mMediaController = new MediaControllerCompat(mContext, mMediaBrowser.getSessionToken());
            } catch (RemoteException e) {
                Log.d(TAG, "onConnected: " + e.getMessage());
                // On failure there is no controller and the screen callback is never told.
                return;
            }
            mMediaController.registerCallback(mMediaControllerCallback);
            // The screen gets the controller first, then the present metadata and state, either of
            // which may be null if the session has none yet.
            mMediaBrowserHelperCallback.onMediaControllerConnected(mMediaController);
            mMediaBrowserHelperCallback.onMetadataChanged(mMediaController.getMetadata());
            mMediaBrowserHelperCallback.onPlaybackStateChanged(mMediaController.getPlaybackState());
        }
    }

    /**
     * Relays session changes unchanged to the screen callback.
     */
    private class MediaControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mMediaBrowserHelperCallback.onMetadataChanged(metadata);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            mMediaBrowserHelperCallback.onPlaybackStateChanged(state);
        }
    }
}
