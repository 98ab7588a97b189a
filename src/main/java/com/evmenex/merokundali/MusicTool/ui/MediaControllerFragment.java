/*
 * Inflates the player bar and offers setters for the host to call as playback changes:
 * setIsPlaying swaps the play/pause icon, setMediaTitle shows the item's title and subtitle, and
 * getMediaSeekBar hands out the seek bar to connect to a controller. A tap on play/pause goes to
 * the host, which must implement IMainActivity.
 */
package com.evmenex.merokundali.MusicTool.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenex.merokundali.R;

/**
 * The bottom player bar of the radio and podcast screens: the item playing, play/pause and the
 * seek bar.
 */
public class MediaControllerFragment extends Fragment {

    private TextView mSongTitle, mSongArtist;
    private ImageView mPlayPause;
    private MediaSeekBar mSeekBarAudio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_controller, container, false);
        mSongTitle = view.findViewById(R.id.media_song_title);
        mSongArtist = view.findViewById(R.id.media_song_artist);
        mPlayPause = view.findViewById(R.id.play_pause);
        mSeekBarAudio = view.findViewById(R.id.seekbar_audio);
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IMainActivity) getActivity()).playPause();
            }
        });
        return view;
    }

    public MediaSeekBar getMediaSeekBar() {
        return mSeekBarAudio;
    }

    public void setIsPlaying(boolean isPlaying) {
        // Shows the platform pause icon while playing and the play icon otherwise.
        mPlayPause.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /**
     * Valid only after onCreateView, where the views are looked up.
     */
    public void setMediaTitle(MediaMetadataCompat mediaItem) {
        mSongTitle.setText(mediaItem.getDescription().getTitle());
        mSongArtist.setText(mediaItem.getDescription().getSubtitle());
    }
}
