// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.MusicTool.util;

import android.support.v4.app.Fragment;

import java.util.List;

public class MainActivityFragmentManager {

    public static MainActivityFragmentManager getInstance() {
        return null;
    }

    public void addFragment(Fragment fragment) {
    }

    public List<Fragment> getFragments() {
        return null;
    }
}
