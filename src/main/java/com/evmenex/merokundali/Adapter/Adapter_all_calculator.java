/*
 * Fills an adapter view with calculator entries, each showing an icon and a name, and opens the
 * matching calculator screen when an entry is tapped. Rows are recycled through a ViewHolder kept
 * as the row's plain tag. The row's position is kept as a separate keyed tag on the clickable
 * layout. The tap handler maps positions 0 to 5 to fixed activities, so the order of the list
 * passed in must follow that mapping.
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

import com.evmenex.merokundali.Calculator.Activity_emi_calc;
import com.evmenex.merokundali.Calculator.Activity_interest_calc;
import com.evmenex.merokundali.Calculator.Activity_land_calc;
import com.evmenex.merokundali.Calculator.Activity_scientific_calc;
import com.evmenex.merokundali.Calculator.Activity_simple_calculator;
import com.evmenex.merokundali.Calculator.Activity_tax_calc;
import com.evmenex.merokundali.Class.CalculatorInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

public class Adapter_all_calculator extends BaseAdapter {
    private ArrayList<CalculatorInfo> calculators = new ArrayList<>();
    Context mcontext;
    private LayoutInflater mInflater;

    public Adapter_all_calculator(Context mcontext, ArrayList<CalculatorInfo> calculators) {
        this.calculators = calculators;
        this.mcontext = mcontext;
        mInflater = (LayoutInflater) mcontext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Override
    public int getCount() {
        return calculators.size();
    }

    @Override
    public Object getItem(int position) {
        return calculators.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, since the data provides no stable IDs.
        return position;
    }


    /**
     * Caches the child views so that findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        ImageView img;

        LinearLayout ly;
        TextView mname;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null ) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root's XML layout parameters, so the parent's
            // defaults apply.
            convertView = mInflater.inflate(R.layout.layout_item_all_jyotish, null);


            holder.img = convertView.findViewById(R.id.img);

            holder.mname = convertView.findViewById(R.id.name);
            holder.ly=convertView.findViewById(R.id.ly_product);
            // The listener is set only when a view is inflated; it reads the position from the
            // row's tag, which every call sets, so a reused convertView opens its current entry.
            holder.ly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unboxes the position stored under the R.id.ly_product key. The order is
                    // simple, scientific, land, EMI, interest and tax, so position 3 opens
                    // Activity_emi_calc. A position above 5 matches no case, and the tap does
                    // nothing.
                    switch ((Integer) view.getTag(R.id.ly_product)) {
                        case 0:
                            mcontext.startActivity(new Intent(mcontext, Activity_simple_calculator.class));
                            break;
                        case 1:
                            mcontext.startActivity(new Intent(mcontext, Activity_scientific_calc.class));

                            break;
                        case 2:

                            mcontext.startActivity(new Intent(mcontext, Activity_land_calc.class));

                            break;
                        case 3:
                            mcontext.startActivity(new Intent(mcontext, Activity_emi_calc.class));

                            break;

                        case 4:
                            mcontext.startActivity(new Intent(mcontext, Activity_interest_calc.class));

                            break;
                        case 5:
                            mcontext.startActivity(new Intent(mcontext, Activity_tax_calc.class));

                            break;
                    }
                }
            });
            // The holder stored in the row's plain tag is how the else branch gets back the child
            // views of a reused row.
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // The image, name and position are rebound on every call, for new and reused views alike.
        holder.img.setImageResource(calculators.get(position).getImg());
        holder.mname.setText(calculators.get(position).getName());
        holder.ly.setTag(R.id.ly_product, position);
        return convertView;
    }


}
