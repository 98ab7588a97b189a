/*
 * A lazily created process-wide instance keeping fragments in the order added; duplicates are
 * kept, this class offers no removal, and getFragments returns the live list itself.
 */
package com.evmenex.merokundali.MusicTool.util;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fragments the player screens have loaded.
 */
public class MainActivityFragmentManager {

    private static MainActivityFragmentManager mInstance;
    private List<Fragment> mFragments = new ArrayList<>();

    public static MainActivityFragmentManager getInstance() {
        if (mInstance == null) {
            mInstance = new MainActivityFragmentManager();
        }
        return mInstance;
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }
}
