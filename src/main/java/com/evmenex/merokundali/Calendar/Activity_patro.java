/*
 * Hosts the month-by-month calendar pager. onCreate inflates the layout, creates the event
 * database helper and calls populate, which installs a new CalendarPagerAdapter and jumps to the
 * page for the current Nepali month. A swipe-to-refresh gesture waits two seconds. Then, if
 * CheckNetwork.isConnected returns true, it clears the pager's views and calls populate again, so
 * the pager is rebuilt from scratch rather than updated. populate dereferences mViewPager, so it
 * can run only after findViewById has assigned it.
 */
package com.evmenex.merokundali.Calendar;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import com.evmenex.merokundali.Class.CheckNetwork;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.NepaliDate.Date;
import com.evmenex.merokundali.R;

import java.util.Calendar;

public class Activity_patro extends AppCompatActivity {
    public   ViewPager mViewPager;
     Date today ;
     SwipeRefreshLayout mySwipeRefreshLayout;
    EventDbhelper eventDbhelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_patro);
         mViewPager=findViewById(R.id.calendarPager);
        eventDbhelper=new EventDbhelper(this);
        populate();
        mySwipeRefreshLayout=findViewById(R.id.refreshly);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {

                                 if (getApplicationContext() != null) {
                                    mySwipeRefreshLayout.setRefreshing(true);
                                    if(CheckNetwork.isConnected(Activity_patro.this)){

                                        mViewPager.removeAllViews();
                                        populate();

                                    }

                                    // The refresh indicator is turned off whether or not the
                                    // network check passed, so a failed check leaves the pager as
                                    // it was.
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 2000);
                    }
                }
        );
    }

    public void populate(){
        CalendarPagerAdapter pagerAdapter= new CalendarPagerAdapter(getSupportFragmentManager(), 0);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOffscreenPageLimit(1);
         today = new Date(Calendar.getInstance()).convertToNepali();
        // Page indexes count months from the start of Nepali year 2000, twelve per year: year
        // 2080, month 5 gives (2080-2000)*12 + (5-1) = 964.
        mViewPager.setCurrentItem(((today.year-2000)*12)+(today.month-1));

    }



}
