package com.evmenex.merokundali.MusicTool.ui;

import android.support.v4.media.MediaMetadataCompat;

import com.evmenex.merokundali.MusicTool.Model.Artist;
import com.evmenex.merokundali.MusicTool.MyApplication;
import com.evmenex.merokundali.MusicTool.util.MyPreferenceManager;

/**
 * Implemented by the host activity so player fragments can drive the progress bar, category and
 * artist navigation, the title, play/pause and item selection, and reach the application and
 * preferences.
 */
public interface IMainActivity {

    void hideProgressBar();

    void showPrgressBar();

    void onCategorySelected(String category);

    void onArtistSelected(String category, Artist artist);

    void setActionBarTitle(String title);

    void playPause();

    MyApplication getMyApplicationInstance();

    void onMediaSelected(String playlistId, MediaMetadataCompat mediaItem, int queuePosition);

    MyPreferenceManager getMyPreferenceManager();
}
