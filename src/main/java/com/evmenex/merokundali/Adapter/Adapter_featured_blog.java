/*
 * Feeds a RecyclerView with featured blog cards from a list of BlogInfo. Each card shows the
 * author, a relative posted time from TimeStamp.getAgo, the title, the description, a logo and a
 * banner. Tapping the card's layout opens Activity_blog_detail with the post's fields, plus the
 * category name given to the constructor, which is the same for every card. Images load through
 * Picasso, with a color placeholder while loading.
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

public class Adapter_featured_blog extends RecyclerView.Adapter<Adapter_featured_blog.MyViewHolder> {
    Context mcontext;
    /**
     * The category set once in the constructor and passed as "cat" to every detail screen opened
     * from this adapter.
     */
    String catName ="";
    /**
     * One field shared by all cards. Each bind overwrites it with the view id of the post just
     * bound.
     */
    String viewID = "0";
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_author,tv_posted_date,tv_title,tv_desc;
        ImageView img_logo,img_banner;
        LinearLayout btn;

        public MyViewHolder(View view) {
            super(view);
            // Field names and layout ids do not match here: the author goes into textViewTitle and
            // the relative time into textViewShortDesc.
            tv_author = view.findViewById(R.id.textViewTitle);
            tv_posted_date = view.findViewById(R.id.textViewShortDesc);
            img_logo = view.findViewById(R.id.imageView);
            img_banner = view.findViewById(R.id.sadsasad);
            tv_title = view.findViewById(R.id.sdasd);
            tv_desc = view.findViewById(R.id.asdas);
            btn = view.findViewById(R.id.ly_);

        }
    }


    private ArrayList<BlogInfo> bloglist;

    public Adapter_featured_blog(ArrayList<BlogInfo> bloglist, Context context,String cat) {
        this.bloglist = bloglist;
        this.mcontext = context;
        this.catName = cat;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the card the RecyclerView's layout params
        // without adding it. The RecyclerView attaches the card itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_featured_blog, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final BlogInfo blog = bloglist.get(position);
        holder.tv_author.setText(blog.getAuthor());
        // The relative time is worked out at bind time. It does not change while the card stays on
        // screen, and it changes again only when the card is bound once more.
        holder.tv_posted_date.setText(TimeStamp.getAgo(blog.getPostedDate()));
        holder.tv_title.setText(blog.getTitle());
        holder.tv_desc.setText(blog.getDescr());
        viewID = blog.getViewID();
        // An empty logo or banner value, or "-", means there is no image: Picasso is skipped for
        // that view, and a recycled row drops the image of its previous post.
        if(!blog.getLogo().isEmpty() && !blog.getLogo().equals("-")) {
            Picasso.with(mcontext).load(blog.getLogo()).placeholder(R.color.placeholder).centerCrop().fit().into(holder.img_logo);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_logo);
            holder.img_logo.setImageResource(R.color.placeholder);
        }
        if(!blog.getBanner().isEmpty() && !blog.getBanner().equals("-")) {
            Picasso.with(mcontext).load(blog.getBanner()).centerCrop().fit().placeholder(R.color.placeholder).into(holder.img_banner);
        } else {
            Picasso.with(mcontext).cancelRequest(holder.img_banner);
            holder.img_banner.setImageResource(R.color.placeholder);
        }
        // The whole ly_ layout is the click target. The listener captures the bound BlogInfo
        // rather than the position.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, Activity_blog_detail.class);
                intent.putExtra("bid",blog.getBlogID());
                intent.putExtra("cat",catName);
                intent.putExtra("title",blog.getTitle());
                intent.putExtra("banner",blog.getBanner());
                intent.putExtra("desc",blog.getDescr());
                intent.putExtra("auth",blog.getAuthor());
                intent.putExtra("logo",blog.getLogo());
                // The "date" extra is the relative text from getAgo at the time of the click, not
                // the raw posted date.
                intent.putExtra("date",TimeStamp.getAgo(blog.getPostedDate()));
                mcontext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list the caller passed in.
        return bloglist.size();
    }
}
