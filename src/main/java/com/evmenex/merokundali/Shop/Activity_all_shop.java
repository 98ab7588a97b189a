package com.evmenex.merokundali.Shop;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.evmenex.merokundali.China_order.Activity_china_send;
import com.evmenex.merokundali.R;

/**
 * Hosts the product grid and the user's orders as two tabs, the way Activity_china_send hosts its
 * two order tabs.
 */
public class Activity_all_shop extends Activity_china_send {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.tv_shop);
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Fragment_all_product(), getString(R.string.tv_products));
        adapter.addFragment(new Fragment_your_order(), getString(R.string.tv_your_order));
        viewPager.setAdapter(adapter);
    }
}
