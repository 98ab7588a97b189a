// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool.Client;

import android.content.Context;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaControllerCompat;

public class MediaBrowserHelper {

    public MediaBrowserHelper(Context context, Class<? extends MediaBrowserServiceCompat> serviceClass) {
    }

    public void setMediaBrowserHelperCallback(MediaBrowserHelperCallback callback) {
    }

    public void onStart(boolean wasConfigurationChange) {
    }

    public void onStop() {
    }

    public void subscribeToNewPlaylist(String currentPlaylistId, String newPlaylistId) {
    }

    public MediaControllerCompat.TransportControls getTransportControls() {
        return null;
    }
}
