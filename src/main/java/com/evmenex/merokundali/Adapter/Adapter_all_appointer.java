/*
 * Shows a vertical list of sections, each with a title and its own horizontal RecyclerView of that
 * section's items, shown through Adapter_feat_appointer. Every bind builds a new inner adapter and
 * layout manager for the row, so a recycled row never keeps the previous section's items.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum.SectionPodcastModel;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Adapter_all_appointer extends RecyclerView.Adapter<Adapter_all_appointer.ItemRowHolder> {

    private ArrayList<SectionPodcastModel> dataList;
    private Context mContext;
    String status = "0";
    String type = "b";

    public Adapter_all_appointer(String stype, String tid, Context context, ArrayList<SectionPodcastModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        status = tid;
        type = stype;

    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflating with a null parent drops the row root's XML layout parameters, so RecyclerView
        // supplies default ones.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_2, null);

        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {

        final String sectionName = dataList.get(i).getHeaderTitle();
        // This raw ArrayList is passed unchanged to the inner adapter.
        ArrayList singleSectionItems = dataList.get(i).getAllItemsInSection();

        itemRowHolder.itemTitle.setText(sectionName);

        Adapter_feat_appointer itemListDataAdapter = new Adapter_feat_appointer(singleSectionItems, mContext);
        // Tells the inner RecyclerView that its own size does not depend on adapter content, so
        // item changes don't trigger a relayout of the list itself.
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero sections instead of failing.
        return (null != dataList ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected TextView btnMore;


        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.tv_title);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btn_sell_product);


        }

    }

}
