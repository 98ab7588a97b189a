/*
 * A seek bar that seeks the connected session to the progress where a drag ends, and reports
 * through isTracking whether a drag is under way.
 */
package com.evmenex.merokundali.MusicTool.ui;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar: a drag the user lets go of seeks the connected session there.
 */
public class MediaSeekBar extends AppCompatSeekBar {

    private MediaControllerCompat mMediaController;
    private boolean mIsTracking = false;

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The final progress becomes the seek position in milliseconds, so the bar's range must be
        // the item's duration in the same unit.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Without a controller a drag only moves the bar.
                if (mMediaController != null) {
                    mMediaController.getTransportControls().seekTo(getProgress());
                }
                mIsTracking = false;
            }
        });
    }

    public void setMediaController(MediaControllerCompat mediaController) {
        mMediaController = mediaController;
    }

    /**
     * After this, drags no longer seek.
     */
    public void disconnectController() {
        mMediaController = null;
    }

    public boolean isTracking() {
        return mIsTracking;
    }
}
