/*
 * Shows each SectionPodcastModel as a row, with the category title above a nested horizontal list
 * of that category's albums. On every bind it creates a fresh AlbumPodAdapter for the section's
 * items and passes on the type given to its own constructor.
 */
package com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.ItemRowHolder> {

    /**
     * Both defaults are replaced by the constructor; status is stored here and type is forwarded
     * to each nested adapter.
     */
    String status="0";
    String type="b";
    private ArrayList<SectionPodcastModel> dataList;
    private Context mContext;

    public PodcastAdapter(String type,String status,Context context, ArrayList<SectionPodcastModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        this.status = status;
        this.type=type;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_2, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

        // i indexes dataList in the order Activity_podcast sorted it by ord.
        final String sectionName = dataList.get(i).getHeaderTitle();
        final ArrayList<SecPodcast> singleSectionItems = dataList.get(i).getAllItemsInSection();

        itemRowHolder.itemTitle.setText(sectionName);

        // A new inner adapter is created on each bind, so a recycled row never keeps the previous
        // section's albums.
        AlbumPodAdapter itemListDataAdapter = new AlbumPodAdapter(type,mContext, singleSectionItems);

        itemRowHolder.recycler_view_list.setHasFixedSize(true);

        // A horizontal layout manager makes the albums of one section scroll sideways inside the
        // vertical list of sections.
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Views from list_item_2: the section title, the nested album list and the btn_sell_product
     * text view.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected TextView btnMore;

        public ItemRowHolder(View view) {
            super(view);
            this.itemTitle = view.findViewById(R.id.tv_title);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore=view.findViewById(R.id.btn_sell_product);
        }

    }

}
