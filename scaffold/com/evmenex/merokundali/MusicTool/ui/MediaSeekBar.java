// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool.ui;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class MediaSeekBar extends AppCompatSeekBar {

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(MediaControllerCompat mediaController) {
    }

    public void disconnectController() {
    }

    public boolean isTracking() {
        return false;
    }
}
