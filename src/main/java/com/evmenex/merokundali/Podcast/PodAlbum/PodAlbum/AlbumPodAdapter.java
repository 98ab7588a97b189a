/*
 * Shows the albums of one category as cards, each with a cover image loaded by Picasso and a title
 * shortened to fit. Tapping a card opens Activity_all_podcast, passing the album's id, name and
 * cover URL as intent extras.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast.Activity_all_podcast;
import com.evmenex.merokundali.Podcast.PodAlbum.AllPodcast.Fragment_podcast;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlbumPodAdapter extends RecyclerView.Adapter<AlbumPodAdapter.SingleItemRowHolder> {

    String type="b";
    /**
     * The list object owned by the section model; the adapter reads it by position and does not
     * copy it.
     */
    private ArrayList<SecPodcast> itemsList;
    private Context mContext;
    public AlbumPodAdapter(String type,Context context, ArrayList<SecPodcast> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.type=type;
    }
    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_pod_card,null);

        return new SingleItemRowHolder(v);
    }
    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        final SecPodcast singleItem = itemsList.get(i);
        // The placeholder colour is shown both while the image loads and when loading fails.
        // fit().centerCrop() scales the image to the ImageView's measured bounds.
        Picasso.with(mContext).load(singleItem.getPrev()).placeholder(R.color.placeholder)
                .error(R.color.placeholder).fit().centerCrop().into(holder.itemImage);
        String item=singleItem.getAlbumName();
        // Names longer than 20 characters are cut to their first 20 characters plus "...", so a
        // 25-character name is shown as 23 characters.
        if(item.length()>20){
            item=item.substring(0,20)+"...";
        }
        holder.mtxt.setText(item);
        holder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("albid", singleItem.getAlbumID());
                Fragment_podcast fragobj = new Fragment_podcast();
                fragobj.setArguments(bundle);
                // The extras "albid", "albname" and "banner" carry the album id, the full
                // untruncated name and the cover URL to the next screen.
                Intent intent=new Intent(mContext,Activity_all_podcast.class);
                intent.putExtra("albid",singleItem.getAlbumID());
                intent.putExtra("albname",singleItem.getAlbumName());
                intent.putExtra("banner",singleItem.getPrev());
                mContext.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Holds the cover image, the clickable card container and the title text from list_pod_card.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        LinearLayout ly;
        TextView mtxt;
        public SingleItemRowHolder(View view) {
            super(view);
            this.itemImage = view.findViewById(R.id.img);
            this.ly = view.findViewById(R.id.lay);
            this.mtxt = view.findViewById(R.id.pdtxt);
        }
    }
}
