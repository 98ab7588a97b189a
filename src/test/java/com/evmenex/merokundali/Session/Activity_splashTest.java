/*
 * Runs the splash first and waits until today's horoscope table holds exactly one row. Advancing
 * the main looper two seconds must then start the home screen and finish the splash. The home
 * screen is built from that intent and must fill its news, blog, video and event lists from the
 * server. The test then checks the first news title and the Nepali horoscope label.
 */
package com.evmenex.merokundali.Session;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Database.TodayRashifalDbhelper;
import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_splashTest {

    @Test
    public void startsInNepaliFillsTodaysRashifalAndOpensTheHomeWithTheServersFeeds() {
        Activity_splash splash = Robolectric.setupActivity(Activity_splash.class);
        Wait.until(() -> rashifalRows(splash) == 1);
        // idleFor moves the main looper's clock forward two seconds, running any delayed posts
        // that fall within that time before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        RecyclerView news = main.findViewById(R.id.recycler_news);
        RecyclerView blogs = main.findViewById(R.id.blogrecycler);
        RecyclerView videos = main.findViewById(R.id.videorecycler);
        ListView events = main.findViewById(R.id.mlist);
        // The test waits until all four adapters are set, because each feed arrives on its own.
        Wait.until(() -> news.getAdapter() != null && blogs.getAdapter() != null && videos.getAdapter() != null
                && events.getAdapter() != null);
        assertEquals(4, news.getAdapter().getItemCount());
        assertEquals(2, blogs.getAdapter().getItemCount());
        assertEquals(2, videos.getAdapter().getItemCount());
        assertTrue(events.getAdapter().getCount() > 0);
        // A short idle lets the RecyclerView lay out its children, so that getChildAt(0) returns a
        // row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("सुनको भाउ घट्यो", ((TextView) news.getChildAt(0).findViewById(R.id.tv_ttile)).getText().toString());
        assertEquals("राशिफल", ((TextView) main.findViewById(R.id.ly_rashi)).getText().toString());
    }

    /**
     * The helper counts rows with a direct query and closes its cursor and helper each time,
     * because it is polled repeatedly.
     */
    private static int rashifalRows(Activity_splash splash) {
        TodayRashifalDbhelper db = new TodayRashifalDbhelper(splash);
        Cursor c = db.getReadableDatabase().rawQuery("select Mesh from today_rashifal_tb", null);
        int n = c.getCount();
        c.close();
        db.close();
        return n;
    }
}
