/*
 * Feeds a RecyclerView of news posts, choosing a full or a small row layout for each item, and
 * opens a detail screen with the post's data when a row is tapped. getItemViewType maps each
 * item's view ID to type 0 or 1, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills in the author, the relative post time, a plain-text title, a shortened
 * description, and the logo and banner images. The category name given to the constructor is
 * passed to every detail screen opened from this adapter.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.NewsInfo;
import com.evmenex.merokundali.Class.TimeStamp;
import com.evmenex.merokundali.News.Activity_news_detail;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_all_news extends RecyclerView.Adapter<Adapter_all_news.MyViewHolder> {

    /**
     * Holds the caller's list reference from the constructor; getItemCount and every bind read it
     * directly.
     */
    private ArrayList<NewsInfo> newslist;
    Context mcontext;
    String viewID = "0";
    String catName = "";

    @Override
    public int getItemViewType(int position) {
        // A row takes its own item's layout: view ID "1" the small row, any other the full one.
        return "1".equals(newslist.get(position).getViewID()) ? 1 : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

        // Only 0 and 1 come from getItemViewType; any other value would leave itemView null, and
        // the holder constructor would then fail.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blog, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blog_small, parent, false);
                break;
        }
        return new MyViewHolder(itemView);
    }

    /**
     * Both row layouts must contain all seven IDs looked up here, because onBindViewHolder uses
     * every one of these fields without a null check.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_author, tv_posted_date, tv_title, tv_desc;
        ImageView img_logo, img_banner;
        LinearLayout btn;

        public MyViewHolder(View view) {

            super(view);

            tv_author = view.findViewById(R.id.tv_author);
            tv_posted_date = view.findViewById(R.id.tv_posted_date);
            img_logo = view.findViewById(R.id.imageView);
            img_banner = view.findViewById(R.id.img_banner);
            tv_title = view.findViewById(R.id.tv_ttile);
            tv_desc = view.findViewById(R.id.tv_dec);
            btn = view.findViewById(R.id.cd);
        }
    }


    public Adapter_all_news(ArrayList<NewsInfo> itemList, Context mycontext, String catName) {
        this.newslist = itemList;
        this.mcontext = mycontext;
        this.catName = catName;
        notifyItemRangeInserted(0, itemList.size());
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Get our news
        final NewsInfo news = newslist.get(position);

        holder.tv_author.setText(news.getAuthor());
        // TimeStamp.getAgo turns the stored date into the relative text shown here; the same call
        // is made again for the detail screen's date extra.
        holder.tv_posted_date.setText(TimeStamp.getAgo(news.getDate()));

        // Overwritten on every bind, so it only holds the view ID of the row bound most recently;
        // row layouts are chosen per item in getItemViewType, not from this field.
        viewID = news.getViewID();

        String desc;

        // The fromHtml overload with a mode flag needs API 24 (N), so older devices use the
        // one-argument form; String.valueOf keeps only the text, without the markup spans.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            desc = String.valueOf(Html.fromHtml(news.getDescr(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            desc = String.valueOf(Html.fromHtml(news.getDescr()));
        }

        // Limits the plain text to 90 characters: for example, 120 characters become the first 90
        // plus "...", 93 in all, and text of 90 or fewer characters is kept whole.
        if (desc.length() > 90) {
            desc = desc.substring(0, 90) + "...";
        }

        holder.tv_desc.setText(desc);

        String title;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            title = String.valueOf(Html.fromHtml(news.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            title = String.valueOf(Html.fromHtml(news.getTitle()));
        }

        // The click listener captures this plain title and sends it as the detail title, while the
        // description is sent as raw HTML from getDescr().
        holder.tv_title.setText(title);

        // "-" is treated the same as an empty value: no logo request is made, and a recycled row
        // drops the image of its previous item.
        if (!news.getLogo().isEmpty() && !news.getLogo().equals("-")) {
            Picasso.with(mcontext).load(news.getLogo()).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(holder.img_logo);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_logo);
            holder.img_logo.setImageResource(R.color.placeholder);
        }

        // The banner follows the same rule as the logo: an empty value or "-" cancels any pending
        // load and shows the placeholder colour.
        if (!news.getBanner().isEmpty() && !news.getBanner().equals("-")) {
            Picasso.with(mcontext).load(news.getBanner()).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(holder.img_banner);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_banner);
            holder.img_banner.setImageResource(R.color.placeholder);
        }

        // Rebinding a recycled holder replaces this listener, so each tap sends the fields of the
        // item bound last, along with the adapter-wide category name.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent disIntent = new Intent(mcontext, Activity_news_detail.class);
                disIntent.putExtra("title", title);
                disIntent.putExtra("author", news.getAuthor());
                disIntent.putExtra("date", TimeStamp.getAgo(news.getDate()));
                disIntent.putExtra("content", news.getDescr());
                disIntent.putExtra("logo", news.getLogo());
                disIntent.putExtra("banner", news.getBanner());
                disIntent.putExtra("redurl", news.getRedUrl());
                disIntent.putExtra("catname", catName);
                mcontext.startActivity(disIntent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return newslist.size();
    }


}
