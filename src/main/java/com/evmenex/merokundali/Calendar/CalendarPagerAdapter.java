package com.evmenex.merokundali.Calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page a Nepali month from 2000/01, the first year NepaliDate knows, to 2099/12: page p is
 * year 2000 + p / 12, month p % 12 + 1.
 */
public class CalendarPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * behavior is passed as 0 and not used.
     */
    public CalendarPagerAdapter(FragmentManager fm, int behavior) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        CalendarFragment fragment = new CalendarFragment();
        fragment.set(2000 + position / 12, position % 12 + 1);
        return fragment;
    }

    @Override
    public int getCount() {
        return 100 * 12;
    }
}
