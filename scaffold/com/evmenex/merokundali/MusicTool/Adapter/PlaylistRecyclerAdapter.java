// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool.Adapter;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PlaylistRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public PlaylistRecyclerAdapter(Context context, ArrayList<MediaMetadataCompat> mediaList, IMediaSelector mediaSelector) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public void setSelectedIndex(int index) {
    }

    public int getSelectedIndex() {
        return 0;
    }

    public int getIndexOfItem(MediaMetadataCompat mediaItem) {
        return 0;
    }

    public interface IMediaSelector {
        void onMediaSelected(int position);
    }
}
