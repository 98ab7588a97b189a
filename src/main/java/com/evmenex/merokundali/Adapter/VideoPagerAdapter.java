/*
 * Supplies a ViewPager with one DynamicVideoFragment per CatInfo entry, built from that entry's
 * category ID and name. FragmentStatePagerAdapter may destroy off-screen fragments and call
 * getItem again when the page returns.
 */
package com.evmenex.merokundali.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evmenex.merokundali.Class.CatInfo;
import com.evmenex.merokundali.Video.DynamicVideoFragment;

import java.util.ArrayList;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<CatInfo> lst = new ArrayList<>();

    public VideoPagerAdapter(FragmentManager fm,ArrayList<CatInfo> lst) {
        super(fm);
        // Replaces the default empty list with the caller's list reference, so getCount follows
        // later changes to that list.
        this.lst = lst;
    }

    @Override
    public Fragment getItem(int position) {

        return DynamicVideoFragment.newInstance(Integer.valueOf(lst.get(position).getCatID()) ,lst.get(position).getCatName());
    }

    @Override
    public int getCount() {
        return lst.size();
    }




}
