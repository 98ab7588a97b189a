/*
 * Drives the news screen, whose pages are fragments told apart by an int argument. The first test
 * waits for category 2's list, opens its first item in the detail screen and follows the read-more
 * link into the web view. The second test checks that each row takes the layout its item asks for,
 * and that a row rebound to an item without a logo drops the logo loaded for its earlier item. The
 * list helper finds a page's RecyclerView by category, and text reads a TextView on an activity.
 */
package com.evmenex.merokundali.News;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmenex.merokundali.Activity_web_view;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_newsTest {

    @Test
    public void categoryNewsListedAndOpened() {
        Activity_news news = Robolectric.setupActivity(Activity_news.class);
        // The page's view may not exist yet and its items arrive asynchronously, so the test waits
        // both for the page and for a laid-out child.
        Wait.until(() -> list(news, 2) != null && list(news, 2).getChildCount() > 0);
        assertEquals(2, list(news, 2).getAdapter().getItemCount());
        ((TabLayout) news.findViewById(R.id.tabs)).getTabAt(1).select();

        // Taps the first item's card, which starts the detail screen with that item in the intent.
        list(news, 2).getChildAt(0).findViewById(R.id.cd).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(Activity_news_detail.class.getName(), open.getComponent().getClassName());

        // The detail fields are checked without any wait, so they must be filled while the detail
        // screen is set up.
        Activity_news_detail detail = Robolectric.buildActivity(Activity_news_detail.class, open).setup().get();
        assertEquals("सुनको भाउ घट्यो", text(detail, R.id.title));
        assertEquals("आज सुनको भाउ तोलामा एक हजार घटेको छ।", text(detail, R.id.tv_descr));
        assertEquals("अर्थ", text(detail, R.id.cat));

        detail.findViewById(R.id.tv_read_more).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(Activity_web_view.class.getName(), more.getComponent().getClassName());
        // As on the other screens, the web view receives its address in the extra named "lang".
        assertEquals("http://127.0.0.1:8089/page/news-3", more.getStringExtra("lang"));
    }

    @Test
    public void rowsTakeTheirItemsLayoutAndARecycledRowDropsItsLogo() {
        Activity_news news = Robolectric.setupActivity(Activity_news.class);
        Wait.until(() -> list(news, 2) != null && list(news, 2).getChildCount() > 0);
        RecyclerView rows = list(news, 2);
        // Scrolling makes the list lay out and bind further rows, so a holder exists for position
        // 1.
        rows.scrollBy(0, 200);
        // the second item has view ID 1 (the small row, its banner beside the text) and no logo
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertNotEquals(ViewGroup.LayoutParams.MATCH_PARENT, second.findViewById(R.id.img_banner).getLayoutParams().width);

        // The first row shows a logo; its holder is reused below to test recycling.
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        ImageView logo = first.itemView.findViewById(R.id.imageView);
        Wait.until(() -> { // Picasso delivers its images on a later frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return logo.getDrawable() instanceof BitmapDrawable;
        });
        // Rebinds the first row's holder with item 1, which has no logo, as happens when a row
        // that has scrolled out is recycled.
        rows.getAdapter().bindViewHolder(first, 1);
        assertFalse(logo.getDrawable() instanceof BitmapDrawable);
    }

    /** The list of the page of that category, or null before the page shows. */
    public static RecyclerView list(FragmentActivity a, int catID) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Matches on the "someInt" argument and skips any page whose view has not been created
            // yet.
            if (f.getArguments().getInt("someInt") == catID && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    static String text(android.app.Activity a, int id) {
        // The view under id must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
