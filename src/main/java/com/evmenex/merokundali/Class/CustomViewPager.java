/*
 * Both touch hooks read one flag, so setPagingEnabled(false) stops all swiping while programmatic
 * page changes still work.
 */
package com.evmenex.merokundali.Class;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {
    private boolean enabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag off, super is never called, so ViewPager never starts a drag.
        return enabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here too lets child views keep their own taps while paging is off.
        return enabled && super.onInterceptTouchEvent(ev);
    }
}
