/*
 * Binds BlogInfo entries to cards in a RecyclerView and picks a full or small card layout per
 * item. Each card shows the author, a relative posted time from TimeStamp.getAgo, the title, the
 * description, and a logo and banner loaded through Picasso. Tapping a card opens
 * Activity_blog_detail with the blog's ID, the category name given to the constructor, and the
 * card's text and image fields, so the detail screen can start with them.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Blog.Activity_blog_detail;
import com.evmenex.merokundali.Blog.BlogInfo;
import com.evmenex.merokundali.Class.TimeStamp;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_all_blog extends RecyclerView.Adapter<Adapter_all_blog.MyViewHolder> {

    private ArrayList<BlogInfo> bloglist;
    Context mcontext;
    String viewID = "0";
    /**
     * One category name serves every card and is sent with each tap, instead of being taken from
     * the item.
     */
    String catName="";

    public Adapter_all_blog(ArrayList<BlogInfo> bloglist, Context mcontext, String catName1) {
        this.bloglist = bloglist;
        this.mcontext=mcontext;
        catName=catName1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_author ,tv_posted_date,tv_title,tv_desc;

        ImageView img_logo, img_banner;
        LinearLayout btn;

        public MyViewHolder(View view) {
            super(view);


            tv_author = view.findViewById(R.id.tv_author);
            tv_posted_date = view.findViewById(R.id.tv_posted_date);
            img_logo = view.findViewById(R.id.imageView);
            img_banner = view.findViewById(R.id.img_banner);
            tv_title= view.findViewById(R.id.tv_ttile);
            tv_desc= view.findViewById(R.id.tv_dec);
            btn = view.findViewById(R.id.cd);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // A row takes its own item's layout: view ID "1" the small row, any other the full one.
        return "1".equals(bloglist.get(position).getViewID()) ? 1 : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

        // getItemViewType returns only 0 or 1, so one of these two cases always inflates a view.
        switch (viewType) {
            case 0:
                // The row is inflated with the parent but not attached, so its XML layout
                // parameters apply while RecyclerView handles the attaching.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blog, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_blog_small, parent, false);
                break;

        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BlogInfo blog = bloglist.get(position);

        holder.tv_author.setText(blog.getAuthor());
        // The raw posted date is turned into relative text at bind time.
        holder.tv_posted_date.setText(TimeStamp.getAgo(blog.getPostedDate()));
        holder.tv_title.setText(blog.getTitle());
        holder.tv_desc.setText(blog.getDescr());
        viewID = blog.getViewID();
        // An empty string or "-" means no image. No load is then started, and a recycled row
        // drops the image of its previous item.
        if (!blog.getLogo().isEmpty() && !blog.getLogo().equals("-")) {
            Picasso.with(mcontext).load(blog.getLogo()).placeholder(R.color.placeholder).centerCrop().fit().into(holder.img_logo);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_logo);
            holder.img_logo.setImageResource(R.color.placeholder);
        }
        if (!blog.getBanner().isEmpty() && !blog.getBanner().equals("-")) {
            Picasso.with(mcontext).load(blog.getBanner()).centerCrop().fit().placeholder(R.color.placeholder).into(holder.img_banner);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_banner);
            holder.img_banner.setImageResource(R.color.placeholder);
        }

        // Each bind sets a new listener that captures this position's blog, so a recycled card
        // opens the item it currently shows.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mcontext, Activity_blog_detail.class);

                i.putExtra("bid", blog.getBlogID());
                i.putExtra("cat", catName);
                i.putExtra("title", blog.getTitle());
                i.putExtra("banner", blog.getBanner());
                i.putExtra("desc", blog.getDescr());
                i.putExtra("auth", blog.getAuthor());
                i.putExtra("logo", blog.getLogo());
                // The detail screen receives relative text computed at tap time, not the raw
                // posted date.
                i.putExtra("date", TimeStamp.getAgo(blog.getPostedDate()));
                mcontext.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read directly from the constructor's list, so later changes to that list
        // appear only after the adapter is notified.
        return bloglist.size();
    }
}
