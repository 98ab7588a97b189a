/*
 * Reuses Activity_china_send's two-tab screen for questions. It sets no layout of its own, so
 * after the parent's onCreate it retitles the parent's toolbar, and its setupViewPager override
 * fills the pager with the question form and the user's question list.
 */
package com.evmenex.merokundali.AskQn;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.evmenex.merokundali.China_order.Activity_china_send;
import com.evmenex.merokundali.R;

/**
 * Hosts the question form (tab 0) and the user's questions (tab 1) the way Activity_china_send
 * hosts its two order tabs.
 */
public class Activity_ask_qn extends Activity_china_send {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(getString(R.string.tv_ask_qn));
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The form is added first, so it is tab 0 as the class comment says.
        adapter.addFragment(new Fragment_ask_qn(), getString(R.string.tv_ask_qn));
        adapter.addFragment(new Fragment_ask_qn_list(), getString(R.string.tv_y_qn));
        viewPager.setAdapter(adapter);
    }
}
