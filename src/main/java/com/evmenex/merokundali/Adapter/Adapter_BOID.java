/*
 * Supplies BOID suggestions for an autocomplete-style field from a list of IPOInfo entries. The
 * filter matches the typed prefix, ignoring case, against a separate copy of the full list and
 * trims the matches to at most five. It then replaces the adapter's own contents with them, so
 * getView renders whatever the last published filter left in the list. A null constraint, or one
 * that matches nothing, leaves the shown list as it was.
 */
package com.evmenex.merokundali.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.evmenex.merokundali.Class.IPOInfo;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_BOID extends ArrayAdapter<IPOInfo> {
    Context context;
    int resource, textViewResourceId;
    /**
     * items is the same list handed to ArrayAdapter, so clear() and add() in publishResults change
     * it. suggestions is reused across passes, while newvalues is replaced on each pass.
     */
    List<IPOInfo> items, tempItems, suggestions, newvalues;

    public Adapter_BOID(Context context, int resource, int textViewResourceId, List<IPOInfo> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        tempItems = new ArrayList<IPOInfo>(items); // separate copy, survives clear() on the adapter list
        suggestions = new ArrayList<IPOInfo>();
        newvalues = new ArrayList<IPOInfo>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.layout_item_spinner, parent, false);
        }
        // After any filtering, items holds only the published suggestions, so positions index into
        // that reduced list.
        IPOInfo ipoInfo = items.get(position);
        if (ipoInfo != null) {
            TextView lblName = view.findViewById(R.id.ccontName);
            if (lblName != null)
                lblName.setText(ipoInfo.getBoid());
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // Every filter request uses this same Filter instance.
        return nameFilter;
    }

    Filter nameFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((IPOInfo) (resultValue)).getBoid();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on Filter's worker thread and reads only tempItems, never the
            // adapter list that publishResults modifies.
            if (constraint != null) {
                suggestions.clear();
                for (IPOInfo ipoInfo : tempItems) {
                    // Both sides are lowercased before the prefix test, so typing "ab" matches
                    // "AbC1" but not "xab".
                    if (ipoInfo.getBoid().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(ipoInfo);
                    }
                }
                // With 1–4 matches only the first is offered; with 5 or more, the first five. For
                // example, 3 matches give 1 suggestion and 12 matches give 5.
                // Each pass publishes a list of its own, so the next pass leaves it unchanged.
                if (suggestions.size() > 0 && suggestions.size() < 5) {
                    IPOInfo ipoInfo = suggestions.get(0);
                    newvalues = new ArrayList<IPOInfo>();
                    newvalues.add(ipoInfo);
                } else if (suggestions.size() >= 5) {
                    newvalues = new ArrayList<IPOInfo>();
                    for (int ii = 0; ii < 5; ii++) {
                        IPOInfo ipoInfo = suggestions.get(ii);
                        newvalues.add(ipoInfo);
                    }
                } else {
                    newvalues = new ArrayList<IPOInfo>();
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = newvalues;
                filterResults.count = newvalues.size();
                return filterResults;
            } else {
                // A null constraint returns empty results with a count of 0, so publishResults
                // leaves the list untouched.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<IPOInfo> filterList = (ArrayList<IPOInfo>) results.values;
            // Only a non-empty result replaces the list; a prefix with no match keeps the previous
            // suggestions on screen.
            if (results != null && results.count > 0) {
                clear();
                for (IPOInfo ipoInfo : filterList) {
                    add(ipoInfo);
                }
                notifyDataSetChanged();
            }
        }
    };
}
