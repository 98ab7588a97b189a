package com.evmenex.merokundali.News;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evmenex.merokundali.Activity_web_view;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_newsTest {

    @Test
    public void categoryNewsListedAndOpened() {
        Activity_news news = Robolectric.setupActivity(Activity_news.class);
        Wait.until(() -> list(news, 2) != null && list(news, 2).getChildCount() > 0);
        assertEquals(2, list(news, 2).getAdapter().getItemCount());
        ((TabLayout) news.findViewById(R.id.tabs)).getTabAt(1).select();

        list(news, 2).getChildAt(0).findViewById(R.id.cd).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(Activity_news_detail.class.getName(), open.getComponent().getClassName());

        Activity_news_detail detail = Robolectric.buildActivity(Activity_news_detail.class, open).setup().get();
        assertEquals("सुनको भाउ घट्यो", text(detail, R.id.title));
        assertEquals("आज सुनको भाउ तोलामा एक हजार घटेको छ।", text(detail, R.id.tv_descr));
        assertEquals("अर्थ", text(detail, R.id.cat));

        detail.findViewById(R.id.tv_read_more).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(Activity_web_view.class.getName(), more.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/page/news-3", more.getStringExtra("lang"));
    }

    /** The list of the page of that category, or null before the page shows. */
    public static RecyclerView list(FragmentActivity a, int catID) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("someInt") == catID && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerview);
            }
        }
        return null;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
