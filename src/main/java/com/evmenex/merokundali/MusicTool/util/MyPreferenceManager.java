/*
 * Reads and writes the player's saved session in the private "media_player" SharedPreferences
 * file, one key per value; apply() makes each write reach disk asynchronously, while the in-memory
 * value changes at once.
 */
package com.evmenex.merokundali.MusicTool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's session: the playlist, the last played item and its queue position. Kept in its own
 * file, apart from the "mediaprefer" keys the list screens write.
 */
public class MyPreferenceManager {

    private static final String PLAYLIST_ID = "playlist_id";
    private static final String LAST_PLAYED_MEDIA = "last_played_media";
    private static final String QUEUE_POSITION = "queue_position";
    /**
     * The category and artist image are written here but no method reads them back.
     */
    private static final String LAST_PLAYED_ARTIST = "last_played_artist";
    private static final String LAST_PLAYED_CATEGORY = "last_played_category";
    private static final String LAST_PLAYED_ARTIST_IMAGE = "last_played_artist_image";

    private SharedPreferences mPreferences;

    public MyPreferenceManager(Context context) {
        mPreferences = context.getSharedPreferences("media_player", Context.MODE_PRIVATE);
    }

    public String getPlaylistId() {
        // Empty when nothing is saved, which MediaBrowserHelper.subscribeToNewPlaylist takes as no
        // playlist.
        return mPreferences.getString(PLAYLIST_ID, "");
    }

    public void savePlaylistId(String playlistId) {
        mPreferences.edit().putString(PLAYLIST_ID, playlistId).apply();
    }

    public String getLastPlayedMedia() {
        return mPreferences.getString(LAST_PLAYED_MEDIA, "");
    }

    public void saveLastPlayedMedia(String mediaId) {
        // MediaService writes this each time an item is played from its id.
        mPreferences.edit().putString(LAST_PLAYED_MEDIA, mediaId).apply();
    }

    public int getQueuePosition() {
        // 0 when nothing is saved, the first queue position.
        return mPreferences.getInt(QUEUE_POSITION, 0);
    }

    public void saveQueuePosition(int position) {
        mPreferences.edit().putInt(QUEUE_POSITION, position).apply();
    }

    public String getLastPlayedArtist() {
        return mPreferences.getString(LAST_PLAYED_ARTIST, "");
    }

    public void saveLastPlayedArtist(String artistId) {
        mPreferences.edit().putString(LAST_PLAYED_ARTIST, artistId).apply();
    }

    public void saveLastPlayedCategory(String category) {
        mPreferences.edit().putString(LAST_PLAYED_CATEGORY, category).apply();
    }

    public void saveLastPlayedArtistImage(String url) {
        mPreferences.edit().putString(LAST_PLAYED_ARTIST_IMAGE, url).apply();
    }
}
