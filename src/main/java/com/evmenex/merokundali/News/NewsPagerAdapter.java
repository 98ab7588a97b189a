/*
 * Maps each category in the given list to a NewsDynamicFragment page; as a
 * FragmentStatePagerAdapter, it can drop distant pages and rebuild them through getItem.
 */
package com.evmenex.merokundali.News;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evmenex.merokundali.Class.CatInfo;

import java.util.ArrayList;

/**
 * One NewsDynamicFragment page per category, in list order.
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<CatInfo> lst = new ArrayList<>();

    public NewsPagerAdapter(FragmentManager fm, ArrayList<CatInfo> lst) {
        super(fm);
        this.lst = lst;
    }

    @Override
    public Fragment getItem(int position) {
        // The category id is held as text and parsed here, so a non-numeric id throws
        // NumberFormatException.
        return NewsDynamicFragment.newInstance(Integer.valueOf(lst.get(position).getCatID()), lst.get(position).getCatName());
    }

    @Override
    public int getCount() {
        return lst.size();
    }
}
