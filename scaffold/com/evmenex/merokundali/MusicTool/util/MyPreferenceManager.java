// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool.util;

import android.content.Context;

public class MyPreferenceManager {

    public MyPreferenceManager(Context context) {
    }

    public String getPlaylistId() {
        return null;
    }

    public void savePlaylistId(String playlistId) {
    }

    public String getLastPlayedMedia() {
        return null;
    }

    public void saveLastPlayedMedia(String mediaId) {
    }

    public int getQueuePosition() {
        return 0;
    }

    public String getLastPlayedArtist() {
        return null;
    }

    public void saveLastPlayedArtist(String artistId) {
    }

    public void saveLastPlayedCategory(String category) {
    }

    public void saveLastPlayedArtistImage(String url) {
    }
}
