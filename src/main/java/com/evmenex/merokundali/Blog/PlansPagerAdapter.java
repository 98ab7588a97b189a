/*
 * Pager adapter that makes one blog page per category in the list, passing its id and name to
 * BlogDynamicFragment.newInstance; the page count follows the list size.
 */
package com.evmenex.merokundali.Blog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evmenex.merokundali.Class.CatInfo;

import java.util.ArrayList;

public class PlansPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<CatInfo> lst = new ArrayList<CatInfo>();

    public PlansPagerAdapter(FragmentManager fm, ArrayList<CatInfo> mlst) {
        super(fm);
        lst = mlst;
    }

    /**
     * The category id is parsed with Integer.valueOf, which throws NumberFormatException for a
     * non-numeric id.
     */
    @Override
    public Fragment getItem(int position) {

        // getItem is called to instantiate the fragment for the given page.
        return BlogDynamicFragment.newInstance(Integer.valueOf(lst.get(position).getCatID()), lst.get(position).getCatName());
    }

    @Override
    public int getCount() {
        return lst.size();
    }
}
