// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool.ui;

import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;

public class MediaControllerFragment extends Fragment {

    public MediaSeekBar getMediaSeekBar() {
        return null;
    }

    public void setIsPlaying(boolean isPlaying) {
    }

    public void setMediaTitle(MediaMetadataCompat mediaItem) {
    }
}
