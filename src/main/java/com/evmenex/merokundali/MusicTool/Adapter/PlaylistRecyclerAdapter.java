/*
 * Lists the radio stations, reusing the podcast adapter it extends for the selected index and the
 * selector and replacing only the row. The constructor hands the list and selector to the
 * superclass and keeps references to the same objects, so the row binding here and the superclass
 * index one list. Each row shows the item's title, subtitle and icon, and a tap passes its
 * position to the IMediaSelector.
 */
package com.evmenex.merokundali.MusicTool.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast.Adapter_all_podcast;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The radio stations: the episode list's adapter (selection, lookup by media id, IMediaSelector)
 * with a row of station logo, name and frequency and place.
 */
public class PlaylistRecyclerAdapter extends Adapter_all_podcast {

    /**
     * The same list object passed to the superclass; positions from getSelectedIndex() index it
     * directly.
     */
    private ArrayList<MediaMetadataCompat> mMediaList;
    private Context mContext;
    private IMediaSelector mIMediaSelector;

    public PlaylistRecyclerAdapter(Context context, ArrayList<MediaMetadataCompat> mediaList, IMediaSelector iMediaSelector) {
        super(context, mediaList, iMediaSelector);
        mMediaList = mediaList;
        mContext = context;
        mIMediaSelector = iMediaSelector;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the radio layout; viewType is not consulted.
        return new RadioViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RadioViewHolder viewHolder = (RadioViewHolder) holder;
        MediaMetadataCompat item = mMediaList.get(position);
        viewHolder.title.setText(item.getDescription().getTitle());
        viewHolder.artist.setText(item.getDescription().getSubtitle());
        // Only the row at getSelectedIndex() gets the accent colour; every other row is set back
        // to black, which a recycled row needs, as it may have been the selected one.
        viewHolder.title.setTextColor(ContextCompat.getColor(mContext,
                position == getSelectedIndex() ? R.color.colorAccent : R.color.black));
        // Picasso loads the icon asynchronously; the placeholder colour shows while it loads and
        // stays if the load fails.
        Picasso.with(mContext).load(item.getDescription().getIconUri())
                .placeholder(R.color.placeholder)
                .error(R.color.placeholder)
                .into(viewHolder.image);
    }

    private class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title, artist;
        private ImageView image;

        RadioViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewTitle);
            artist = itemView.findViewById(R.id.textViewShortDesc);
            image = itemView.findViewById(R.id.radioImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position at tap time; RecyclerView reports NO_POSITION (-1) while the row's data
            // awaits an update, and that value is passed on as is.
            mIMediaSelector.onMediaSelected(getAdapterPosition());
        }
    }
}
