/*
 * Fills a ListView with NotificationInfo entries: title, description, a relative time from
 * TimeStamp.getAgo, an optional action button and an optional banner image. Row views are inflated
 * once, their children are kept in a ViewHolder set as the tag, and the views are reused on later
 * calls. The string "-" marks an absent button label, redirect URL or image URL, and the matching
 * part is hidden when its field holds it.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.NotificationInfo;
import com.evmenex.merokundali.Class.TimeStamp;
import com.evmenex.merokundali.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_notification extends BaseAdapter {
    private ArrayList<NotificationInfo> notifications = new ArrayList<NotificationInfo>();
    Context mcontext;
    String chinID = "";
    private LayoutInflater mInflater;
    public Adapter_notification(Context context, ArrayList<NotificationInfo> notifications) {
        this.notifications = notifications;
        mcontext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.layout_item_notification, null);

            holder.title = view.findViewById(R.id.tv_author);
            holder.descr = view.findViewById(R.id.tv_dec);
            holder.date = view.findViewById(R.id.tv_posted_date);
            holder.ly = view.findViewById(R.id.cd);
            holder.mbanner = view.findViewById(R.id.img_banner);
            holder.acBtn = view.findViewById(R.id.buttonSaveReminder);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(notifications.get(position).getTitle());
        holder.descr.setText(notifications.get(position).getDescr());
        holder.date.setText(TimeStamp.getAgo(notifications.get(position).getDate()));

        // The button shows only when both its label and its redirect URL are present; if either is
        // "-", it is hidden. Both branches set visibility explicitly because a recycled row may
        // still have the other state from an earlier notification.
        if (!notifications.get(position).getActbtn().equals("-") && !notifications.get(position).getRedurl().equals("-")) {
            holder.acBtn.setVisibility(View.VISIBLE);
            holder.acBtn.setText(notifications.get(position).getActbtn());
            holder.acBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The redirect URL is opened with a generic view intent, so whichever app
                    // handles that URI scheme receives it.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notifications.get(position).getRedurl()));
                    mcontext.startActivity(browserIntent);
                }
            });
        } else
            holder.acBtn.setVisibility(View.GONE);

        // The banner follows the same rule: "-" hides it, and any other value is shown and loaded
        // by Picasso, with a placeholder colour while loading and on failure.
        if (!notifications.get(position).getImgurl().equals("-")) {
            holder.mbanner.setVisibility(View.VISIBLE);
            Picasso.with(mcontext).load(notifications.get(position).getImgurl()).placeholder(R.color.placeholder).error(R.color.placeholder).centerCrop().fit().into(holder.mbanner);
        } else
            holder.mbanner.setVisibility(View.GONE);

        return view;
    }

    private static class ViewHolder {
        TextView title,descr, date;
        LinearLayout ly;
        ImageView mbanner;
        Button acBtn;
    }

}
