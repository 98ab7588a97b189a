/*
 * Feeds a RecyclerView of videos that all use one row layout. Each row shows the author, the
 * relative post time, the title, a logo and a thumbnail. A tap on a row opens a YouTube player
 * screen with the app's API key and the video's ID. The constructor stores the list and a name,
 * onCreateViewHolder always inflates the same layout, and onBindViewHolder fills the row from the
 * item at its position.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.TimeStamp;
import com.evmenex.merokundali.Class.VideoInfo;
import com.evmenex.merokundali.R;
import com.flipkart.youtubeview.activity.YouTubeActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_all_video extends RecyclerView.Adapter<Adapter_all_video.MyViewHolder> {

    /**
     * Holds the caller's list reference, so getItemCount follows any changes the caller makes to
     * it.
     */
    private ArrayList<VideoInfo> videolist;
    Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_author, tv_posted_date, tv_title, tv_desc;
        ImageView img_logo, img_banner;
        LinearLayout btn;

        /**
         * The video layout must contain every ID looked up here, because the bind step uses all of
         * these fields without a null check.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_author = view.findViewById(R.id.tv_author);
            tv_posted_date = view.findViewById(R.id.tv_posted_date);
            img_logo = view.findViewById(R.id.imageView);
            tv_title = view.findViewById(R.id.tv_ttile);
            tv_desc = view.findViewById(R.id.tv_dec);
            btn = view.findViewById(R.id.cd);
            img_banner = view.findViewById(R.id.img_banner);
        }
    }


    public Adapter_all_video(ArrayList<VideoInfo> itemList, Context mycontext, String cname) {
        this.videolist = itemList;
        this.mcontext = mycontext;
        this.cname = cname;
    }

    /**
     * Java runs this field initializer before the constructor body, so the empty default is always
     * replaced by the constructor argument.
     */
    String cname = "";

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_video, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Get our video
        final VideoInfo video = videolist.get(position);

        holder.tv_author.setText(video.getAuthor());

        // TimeStamp.getAgo converts the posted date into the relative text shown in the row.
        holder.tv_posted_date.setText(TimeStamp.getAgo(video.getPostedDate()));

        // Logs the raw posted date next to TimeStamp's current time at info level, for each row
        // that is bound.
        String msg = "Beforee::" + video.getPostedDate() + "\n";

        msg = msg + "Today::" + TimeStamp.getNowString();

        Log.i("DSFdsfsdf", msg);

        holder.tv_title.setText(video.getTitle());

        // "-" counts as no logo: no request is made, and a recycled row drops its previous logo.
        if (!video.getLogo().isEmpty() && !video.getLogo().equals("-")) {
            Picasso.with(mcontext).load(video.getLogo()).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(holder.img_logo);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_logo);
            holder.img_logo.setImageResource(R.color.placeholder);
        }

        // The banner value is used directly as the thumbnail URL, with the placeholder colour
        // shown while it loads and if it fails.
        String thumbnail_url = video.getBanner();

        Picasso.with(mcontext).load(thumbnail_url).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(holder.img_banner);

        // Each bind replaces the listener, so a tap opens the player for the video bound last; the
        // API key comes from AppUrl, not from the item.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent disIntent = new Intent(mcontext, YouTubeActivity.class);
                disIntent.putExtra("apiKey", AppUrl.YT_API_KEY);
                disIntent.putExtra("videoId", video.getVideoID());
                mcontext.startActivity(disIntent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return videolist.size();
    }
}
