/*
 * Shows a vertical list of titled sections, each with its own horizontal RecyclerView of items.
 * Every bind builds a new SectionListDataAdapter from that section's items and view type, and
 * passes along the type string given to the constructor.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.merokundali.Class.SectionDataModel;
import com.evmenex.merokundali.Class.SingleItemModel;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

    String status="0";
    /**
     * Replaced by the constructor argument and forwarded to every section adapter.
     */
    String type="b";

    private ArrayList<SectionDataModel> dataList;
    private Context mContext;

    public RecyclerViewDataAdapter(String type,String status ,Context context, ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
        this.status=status;
        this.type=type;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; the RecyclerView attaches
        // the returned holder's view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_2, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int i) {

        final String sectionName = dataList.get(i).getHeaderTitle();
        String viewType = dataList.get(i).getViewType();
        ArrayList<SingleItemModel> singleSectionItems = dataList.get(i).getAllItemsInSection();

        holder.itemTitle.setText(sectionName);

        // A fresh inner adapter is made on every bind, even for a recycled row, so the horizontal
        // list always shows the items of the section at position i.
        SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(type,mContext, singleSectionItems,viewType);

        holder.recycler_view_list.setHasFixedSize(true);
        // The layout manager is also replaced on every bind, which starts the inner list at its
        // first item.
        holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_view_list.setAdapter(itemListDataAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than throwing.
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
