/*
 * Binds a list of video records to rows that show a title, how long ago the video was posted and a
 * banner image loaded with Picasso. The row whose video ID equals the one given to the constructor
 * is hidden by setting its container to GONE, so that video is left out of what the user sees
 * without being removed from the data. Rows are recycled, so every bind sets the container's
 * visibility explicitly.
 */
package com.evmenex.merokundali.Video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.TimeStamp;
import com.evmenex.merokundali.Class.VideoInfo;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_other_video extends RecyclerView.Adapter<Adapter_other_video.MyViewHolder> {
    private ArrayList<VideoInfo> videolist;
    Context mcontext;
    /**
     * ID of the video to leave out. Only rows whose ID equals it are hidden.
     */
    String videoID="";
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_posted_date,tv_title;
        ImageView img_banner;
        LinearLayout btn;
        public MyViewHolder(View view) {
            super(view);
            tv_posted_date=view.findViewById(R.id.listview_item_short_description);
            tv_title=view.findViewById(R.id.listview_item_title);
            btn=view.findViewById(R.id.android_list_view_tutorial_with_example);
            img_banner=view.findViewById(R.id.listview_image);
        }
    }


    public Adapter_other_video(ArrayList<VideoInfo> videolist , Context c, String vid) {
        this.videolist = videolist;
        mcontext = c;
        videoID = vid;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_other_video, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VideoInfo info = videolist.get(position);
        // equals is called on each item's own ID, so every item's ID must be non-null.
        if(!info.getVideoID().equals(videoID)) {
            // Setting VISIBLE is needed because this holder may have been hidden when it last held
            // the excluded video.
            holder.btn.setVisibility(View.VISIBLE);
            holder.tv_posted_date.setText(TimeStamp.getAgo(info.getPostedDate()));
            holder.tv_title.setText(info.getTitle());
            String thumbnail_url =info.getBanner();
            // The placeholder colour shows while the image loads and stays if loading fails; fit
            // with centerCrop scales the image to fill the ImageView's bounds.
            Picasso.with(mcontext)
                    .load(thumbnail_url)
                    .placeholder(R.color.placeholder)
                    .error(R.color.placeholder)
                    .centerCrop()
                    .fit()
                    .into(holder.img_banner);

        }
        else{
            // The hidden row keeps whatever text and image it last showed, but it takes no space
            // while GONE.
            holder.btn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Return the size of your dataset (invoked by the layout manager)
        return videolist.size();
    }
}
