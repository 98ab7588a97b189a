/*
 * Binds a list of VideoInfo items into a RecyclerView of featured-video cards and opens the tapped
 * video. onCreateViewHolder inflates one card layout, and MyViewHolder looks up its child views
 * once. onBindViewHolder then fills a recycled holder from the list entry at that position,
 * loading the logo and a thumbnail through Picasso. The list is held by reference, so the item
 * count follows whatever the caller puts in it.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class Adapter_featured_video  extends RecyclerView.Adapter<Adapter_featured_video.MyViewHolder> {
    private ArrayList<VideoInfo> videolist;
    Context mcontext;
    String cname= "";
    /**
     * Caches the card's child views so binding does not call findViewById again; tv_author is
     * wired to R.id.tv_title and tv_title to R.id.textViewTitle, so keep that mapping in mind when
     * editing layout ids.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder  {
        public TextView tv_author, tv_posted_date, tv_title;
        ImageView img_banner, img_logo;
        LinearLayout btn;

        public MyViewHolder(View view) {
            super(view);
            tv_author = view.findViewById(R.id.tv_title);
            tv_posted_date = view.findViewById(R.id.textViewShortDesc);
            img_logo = view.findViewById(R.id.imageView);
            tv_title = view.findViewById(R.id.textViewTitle);
            btn = view.findViewById(R.id.ly_);
            img_banner = view.findViewById(R.id.img_Banner);
        }
    }

    public Adapter_featured_video(ArrayList<VideoInfo> videolist, Context context, String cname) {
        this.videolist = videolist;
        this.mcontext=context;
        this.cname= cname;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_featured_video, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final VideoInfo video = videolist.get(position);
        holder.tv_author.setText(video.getAuthor());
        holder.tv_posted_date.setText(TimeStamp.getAgo(video.getPostedDate()));
        Log.i("ddff" ,video.getPostedDate());
        holder.tv_title.setText(video.getTitle());
        // An empty logo string or the value "-" both fall back to the bundled logo drawable, and
        // only other values go to Picasso as an image address. Each branch sets the image, which
        // also replaces a logo left on a recycled holder.
        if (!video.getLogo().isEmpty()) {
            if (video.getLogo().equals("-"))
                holder.img_logo.setImageResource(R.drawable.logo);
            else
                Picasso.with(mcontext).load(video.getLogo()).centerCrop().fit().into(holder.img_logo);
        } else {
            holder.img_logo.setImageResource(R.drawable.logo);
        }
        String url = "https://img.youtube.com/vi/"+video.getVideoID()+"/sddefault.jpg";
        Picasso.with(mcontext).load(url).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(holder.img_banner);

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPackage limits the view intent to the YouTube app, so the watch URL opens
                // there rather than in a browser.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.google.android.youtube");
                intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + video.getVideoID()));
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videolist.size();
    }

}
