package com.evmenex.merokundali.Patro;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PatroActivityTest {

    @Test
    public void opensAtThisMonthAndListsATappedDaysEvents() {
        // The pages' feed downloads run here, one after another, not beside what earlier tests left
        // on AsyncTask's executor.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        PatroActivity a = Robolectric.setupActivity(PatroActivity.class);
        ViewPager pager = a.mViewPager;
        String[] today = Function.getTodayNepaliDate().split("/");
        int year = Integer.parseInt(today[0]), month = Integer.parseInt(today[1]), day = Integer.parseInt(today[2]);
        assertEquals((year - 2000) * 12 + month - 1, pager.getCurrentItem());
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        GridView grid = page.findViewById(R.id.calendar);
        ListAdapter cells = grid.getAdapter();

        // Day 1 sits under its weekday (Sunday first) after blank cells that take no tap, and the
        // grid ends on the month's last day.
        LocalDate first = LocalDate.now().minusDays(day - 1);
        LocalDate next = LocalDate.parse(Function.convertIntoEnglishDate(
                String.format("%d/%02d/01", month == 12 ? year + 1 : year, month % 12 + 1)).replace('/', '-'));
        int blanks = first.getDayOfWeek().getValue() % 7;
        for (int i = 0; i < blanks; i++)
            assertFalse(cells.isEnabled(i));
        assertEquals("१", cell(grid, blanks));
        assertEquals(blanks + next.toEpochDay() - first.toEpochDay(), cells.getCount());

        // Each page loads the feed over HTTPS into tbl_event, then lists its month's events.
        downloads.runAll();
        RecyclerView monthEvents = page.findViewById(R.id.calendar_recyclerview);
        Wait.until(() -> monthEvents.getAdapter().getItemCount() > 0);
        assertEquals(LocalDate.now().toString(), new EventDbhelper(a).getEventOf(Function.getTodayNepaliDate()).get(0).getEnglishDate());

        // Every month's day 1 has an event in the feed.
        grid.performItemClick(cells.getView(blanks, null, grid), blanks, blanks);
        EventInfo dayOne = new EventDbhelper(a).getEventOf(String.format("%d/%02d/01", year, month)).get(0);
        assertEquals(dayOne.getEvent() + "," + dayOne.getTithi() + " तिथि",
                ((TextView) page.findViewById(R.id.event)).getText().toString());

        // The AD / BS button switches the grid to English day numbers.
        page.findViewById(R.id.btn_englsih).performClick();
        View cell = cells.getView(blanks, null, grid);
        assertEquals(View.GONE, cell.findViewById(R.id.nepaliDate).getVisibility());
        assertEquals(String.valueOf(first.getDayOfMonth()), ((TextView) cell.findViewById(R.id.englishDate)).getText().toString());
    }

    private static String cell(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.nepaliDate)).getText().toString();
    }
}
