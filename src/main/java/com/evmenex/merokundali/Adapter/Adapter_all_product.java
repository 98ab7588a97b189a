/*
 * Backs a list widget of shop products, with each row showing a picture, a name and a price
 * prefixed with "Rs ", and opens the product detail screen when a row is tapped. The constructor
 * keeps the caller's list and a layout inflater. getView inflates a row only when no recycled view
 * is given and caches its child views in a holder tag; later calls only rebind. The tap listener
 * reads the item at the bound position and passes its ID, image, name, price and discount as
 * extras.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Shop.Activity_product_detail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_all_product extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's own list reference, so the count follows any
     * changes the caller makes to that list.
     */
    private ArrayList<ProductInfo> products = new ArrayList<>();
    Context mcontext;

    private LayoutInflater mInflater;

    public Adapter_all_product(Context context, ArrayList<ProductInfo> array_temp) {

        products = array_temp;
        this.mcontext = context;
        mInflater = (LayoutInflater) this.mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID, so IDs are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vholder;
        // Child views are looked up once per inflated row and kept in the tag; recycled rows reuse
        // them.
        if (convertView == null) {
            vholder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_item_all_product, null);
            vholder.img = convertView.findViewById(R.id.img);
            vholder.mname = convertView.findViewById(R.id.name);
            vholder.mprice = convertView.findViewById(R.id.price);
            vholder.ly = convertView.findViewById(R.id.ly_product);
            convertView.setTag(vholder);

        } else {
            vholder = (ViewHolder) convertView.getTag();
        }

        // getPimage() must not be null. An empty path skips the image request and puts the
        // layout's placeholder back, so a recycled row drops the previous product's picture.
        if (!products.get(position).getPimage().isEmpty()) {
            Picasso.with(mcontext).load(products.get(position).getPimage()).centerCrop().fit().into(vholder.img);
        } else {
            Picasso.with(mcontext).cancelRequest(vholder.img);
            vholder.img.setImageResource(R.color.placeholder);
        }

        vholder.mname.setText(products.get(position).getPname());
        // The raw price is shown after "Rs ", so a price of 500 displays as "Rs 500".
        vholder.mprice.setText("Rs " + products.get(position).getPprice());

        // A new listener replaces the previous one on every bind, so the extras always come from
        // the position this row was last bound to.
        vholder.ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shopIntent = new Intent(mcontext, Activity_product_detail.class);
                shopIntent.putExtra("pid", products.get(position).getProdID());
                shopIntent.putExtra("pimage", products.get(position).getPimage());
                shopIntent.putExtra("pname", products.get(position).getPname());
                // The detail screen gets the raw price and discount, not the "Rs " label shown in
                // the row.
                shopIntent.putExtra("pprice", products.get(position).getPprice());
                shopIntent.putExtra("pdiscount", products.get(position).getDiscount());
                mcontext.startActivity(shopIntent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {

        ImageView img;
        TextView mname, mprice;
        LinearLayout ly;

    }
}
