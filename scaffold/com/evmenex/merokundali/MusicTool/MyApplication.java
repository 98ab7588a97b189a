// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;

import java.util.List;

public class MyApplication extends Application {

    public static MyApplication getInstance() {
        return null;
    }

    public void setMediaItems(List<MediaMetadataCompat> mediaItems) {
    }

    public MediaMetadataCompat getMediaItem(String mediaId) {
        return null;
    }
}
