/*
 * Binds products to RecyclerView card rows showing a name, a price and an image, and opens
 * Activity_product_detail for the tapped card. Each bind sets the text, chooses the image source
 * and attaches a click listener that captures that product. The list is held by reference, so the
 * caller's changes need a notify call to appear.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Shop.Activity_product_detail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_ten_product extends RecyclerView.Adapter<Adapter_ten_product.MyViewHolder> {

    private ArrayList<ProductInfo> plist;
    Context mcontext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView pname,price;
        ImageView img;
        CardView btn;

        public MyViewHolder(View view) {
            super(view);
            pname = (TextView) view.findViewById(R.id.sdsdsads);
            img = (ImageView) view.findViewById(R.id.sadsada);
            price = (TextView) view.findViewById(R.id.sadasda);
            btn = (CardView) view.findViewById(R.id.cd_btn);

        }
    }


    public Adapter_ten_product(ArrayList<ProductInfo> plist, Context context) {

        this.plist = plist;
        this.mcontext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_ten_product, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ProductInfo product = plist.get(position);
        holder.pname.setText(product.getPname());
        // The price is shown after an "Rs " prefix, so a price of 500 shows as "Rs 500".
        holder.price.setText("Rs "+product.getPprice());
        // An empty image string and the marker "-" both fall back to the launcher background
        // drawable; anything else is loaded as a URL.
        if (!product.getPimage().isEmpty()){

            if (product.getPimage().equals("-")){

                holder.img.setImageResource(R.drawable.ic_launcher_background);

            }else{

                // fit supplies the measured ImageView size that Picasso's centerCrop requires.
                Picasso.with(mcontext)
                        .load(product.getPimage()).centerCrop()
                        .fit()
                        .into(holder.img);

            }

        }else {

            holder.img.setImageResource(R.drawable.ic_launcher_background);

        }

        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a network only a toast is shown. Otherwise the extras pid, pimage,
                // pname, pprice and pdiscount go to the detail screen, with pimage passed
                // unchanged even when it is empty or "-".
                if (CheckNetwork.isConnected(mcontext)){

                    Intent i = new Intent(mcontext, Activity_product_detail.class);
                    i.putExtra("pid",product.getProdID());
                    i.putExtra("pimage",product.getPimage());
                    i.putExtra("pname",product.getPname());
                    i.putExtra("pprice",product.getPprice());
                    i.putExtra("pdiscount",product.getDiscount());
                    mcontext.startActivity(i);

                }else {
                    Toast.makeText(mcontext, "No Internet Connection !!!", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public int getItemCount() {

        return plist.size();

    }


}
