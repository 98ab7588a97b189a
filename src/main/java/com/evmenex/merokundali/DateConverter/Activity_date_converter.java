/*
 * Hosts a two-page date converter whose pages can only be switched by two buttons, since swiping
 * is turned off. `setupViewPager` fills an adapter with a `BS` fragment at index 0 and an `AD`
 * fragment at index 1. The button handlers fetch those same fragment instances back by index. Each
 * handler calls the fragment's conversion and clear methods, then jumps to that page without
 * animation.
 */
package com.evmenex.merokundali.DateConverter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evmenex.merokundali.Class.CustomViewPager;
import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_date_converter extends AppCompatActivity {
    TabLayout tabLayout;
    CustomViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_date_converter);

        pager = findViewById(R.id.pcontainer);
        // With paging disabled, the two buttons wired in `setupViewPager` are the only way the
        // visible page changes.
        pager.setPagingEnabled(false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_date_converter));
        toolbar.setNavigationIcon(R.drawable.wback);
        // The back arrow closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        setupViewPager(pager);
    }

    private void setupViewPager(ViewPager pager) {
        // The adapter is declared `final` so the click listeners below can reach it and read the
        // fragment instances it holds.
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Insertion order sets the positions: `BS` becomes index 0 and `AD` index 1, which the
        // casts in the click handlers depend on.
        adapter.addFragment(new BS());
        adapter.addFragment(new AD());
        pager.setAdapter(adapter);

        findViewById(R.id.btn_bstoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BS bs = ((BS) adapter.getItem(0));
                // The Nepali-date method runs before `clear`, so the fragment's current input is
                // used before being reset.
                bs.getNepaliDate();
                bs.clear();
                pager.setCurrentItem(0, false);
            }
        });
        findViewById(R.id.btn_adtobs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the `AD` fragment calls is caught and dropped, so the switch
                // to page 1 below still happens.
                try {
                    AD ad = ((AD) adapter.getItem(1));
                    ad.getEnglishDate();
                    ad.clear();
                } catch (Exception e)  {

                }
                pager.setCurrentItem(1, false);
            }
        });

    }


    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instance that was added, not a new fragment, so callers outside the
            // pager get the live page.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are supplied.
            return null;
        }
    }
}
