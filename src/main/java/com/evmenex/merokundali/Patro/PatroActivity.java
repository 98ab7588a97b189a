package com.evmenex.merokundali.Patro;

import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.evmenex.merokundali.Calendar.Activity_patro;
import com.evmenex.merokundali.Calendar.CalendarPagerAdapter;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.R;

import java.util.Calendar;

/**
 * The calendar screen: Activity_patro's month pager and pull to refresh, with this package's
 * CalendarFragment pages and a switch between Nepali and English day numbers.
 */
public class PatroActivity extends Activity_patro {
    /**
     * True while the month grids show English day numbers.
     */
    boolean english;

    @Override
    public void populate() {
        mViewPager.setAdapter(new CalendarPagerAdapter(getSupportFragmentManager(), 0) {
            @Override
            public Fragment getItem(int position) {
                CalendarFragment fragment = new CalendarFragment();
                fragment.set(2000 + position / 12, position % 12 + 1);
                return fragment;
            }
        });
        mViewPager.setOffscreenPageLimit(1);
        Date today = new Date(Calendar.getInstance()).convertToNepali();
        mViewPager.setCurrentItem((today.year - 2000) * 12 + today.month - 1);
    }

    /**
     * Switches every month grid between Nepali (BS) and English (AD) day numbers.
     */
    public void toggleCalendar() {
        english = !english;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null)
                ((BaseAdapter) ((GridView) fragment.getView().findViewById(R.id.calendar)).getAdapter()).notifyDataSetChanged();
        }
    }
}
