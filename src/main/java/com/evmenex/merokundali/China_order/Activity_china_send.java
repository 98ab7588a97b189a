/*
 * Hosts two tabs in a ViewPager, an order form fragment and an order list fragment, with a toolbar
 * whose back arrow finishes the activity. setupViewPager fills the adapter before the TabLayout is
 * linked, so the tabs take their titles from the adapter's page titles.
 */
package com.evmenex.merokundali.China_order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evmenex.merokundali.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_china_send extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rashifal);

        viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager below, so that the tabs are created
        // from its pages.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("चिना बनाउनुहोस");
        mToolbar.setNavigationIcon(R.drawable.wback);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The order of the addFragment calls fixes the tab order: the order form is at position 0 and
     * the list is at position 1.
     */
    protected void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment_china_order(), "अर्डर चीना");
        adapter.addFragment(new Fragment_china_order_list(), "तपाईको अर्डर");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists; addFragment appends to both at once, so a
     * position indexes the matching fragment and title.
     */
    protected class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
