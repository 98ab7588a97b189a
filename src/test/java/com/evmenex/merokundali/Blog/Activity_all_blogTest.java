/*
 * Exercises the blog screens around the list that list(blogs, 1) finds. One test opens its first
 * card and shares the blog from the detail screen, and another checks the layout of the second
 * row. The third seeds the blog cache before the screen opens, then checks that a category which
 * comes back empty hides its list and drops its cached row. Lists fill after setup returns, so
 * every test polls before it reads them.
 */
package com.evmenex.merokundali.Blog;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmenex.merokundali.Database.BlogDbhelper;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.evmenex.merokundali.News.Activity_newsTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_all_blogTest {

    @Test
    public void blogOpenedAndShared() {
        Activity_all_blog blogs = Robolectric.setupActivity(Activity_all_blog.class);
        // The list may not exist yet while its tab loads, so null is checked before the rows are
        // counted.
        Wait.until(() -> list(blogs, 1) != null && list(blogs, 1).getChildCount() > 0);

        list(blogs, 1).getChildAt(0).findViewById(R.id.cd).performClick();
        Intent open = shadowOf(blogs).getNextStartedActivity();
        // The detail screen is built from the intent the card click recorded, so it gets the
        // extras the list put there.
        Activity_blog_detail detail = Robolectric.buildActivity(Activity_blog_detail.class, open).setup().get();
        Wait.until(() -> ((TextView) detail.findViewById(R.id.tv_descr)).length() > 0);

        detail.findViewById(R.id.ic_notification).performClick();
        // The share click starts a chooser, and the share intent sits inside it as EXTRA_INTENT.
        // Its text is the blog title, the app tag, a line break and the blog's page address.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("ग्रह गोचर र दैनिक जीवन -from #MeroKundali\nhttp://127.0.0.1:8089/page/blog-1",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eachRowTakesItsBlogsLayout() {
        Activity_all_blog blogs = Robolectric.setupActivity(Activity_all_blog.class);
        Wait.until(() -> list(blogs, 1) != null && list(blogs, 1).getChildCount() > 0);
        // Scrolling makes sure the second row has been laid out and bound before its holder is
        // asked for.
        list(blogs, 1).scrollBy(0, 200);
        // the second blog has view ID 1: the small row, its banner beside the text
        View second = list(blogs, 1).findViewHolderForAdapterPosition(1).itemView;
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, second.findViewById(R.id.img_banner).getLayoutParams().width);
    }

    @Test
    public void emptyCategoryDropsItsCachedBlogs() {
        // Seeds one stale row for category '3' before the screen starts, so its later absence
        // shows that the screen deleted it.
        new BlogDbhelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into all_blog_tb(catid,blogid,pname,plogo,date,ntitle,tdesc,nbanner,nview,nurl) values('3','9','-','-','12/01/2026 09:30:00 AM','old','-','-','0','')");
        Activity_all_blog blogs = Robolectric.setupActivity(Activity_all_blog.class);
        // Three tabs must exist before the third one, at index 2, can be selected.
        Wait.until(() -> ((TabLayout) blogs.findViewById(R.id.tabs)).getTabCount() == 3);
        ((TabLayout) blogs.findViewById(R.id.tabs)).getTabAt(2).select();

        // The category 3 list hides itself once the category turns out to have no blogs; only then
        // is the cache checked for zero rows.
        Wait.until(() -> list(blogs, 3) != null && list(blogs, 3).getVisibility() == View.GONE);
        assertEquals(0, new BlogDbhelper(blogs).getBlogInfo("3").size());
    }
}
