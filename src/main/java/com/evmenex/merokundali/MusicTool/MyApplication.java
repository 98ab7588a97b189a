package com.evmenex.merokundali.MusicTool;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It holds the media items of the list last opened (radio stations or an
 * album's episodes), so MediaService can resolve a media id the screens ask it to play.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private List<MediaMetadataCompat> mMediaItems = new ArrayList<>();

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public void setMediaItems(List<MediaMetadataCompat> mediaItems) {
        // a copy, since the screens clear and refill their own lists
        mMediaItems = new ArrayList<>(mediaItems);
    }

    public MediaMetadataCompat getMediaItem(String mediaId) {
        for (MediaMetadataCompat item : mMediaItems) {
            if (item.getDescription().getMediaId().equals(mediaId)) {
                return item;
            }
        }
        return null;
    }

    public List<MediaMetadataCompat> getMediaItems() {
        return mMediaItems;
    }
}
