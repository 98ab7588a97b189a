/*
 * Checks the calendar screen for the current Nepali month. It covers the English month shown
 * beside it, tapping a single-digit day to show an event seeded into the event database, and
 * moving to the next month. Expected month names come from the app's own date conversion, so the
 * test does not depend on the day it runs.
 */
package com.evmenex.merokundali.Test.views.activities;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Database.EventDbhelper;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Test.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_calendarTest {

    /**
     * Converts day 01 of a Nepali year/month to its English date and formats it as the header
     * does. For example, a conversion result of 2024/04/13 becomes " - April 2024".
     */
    private static String begins(String nepaliMonth) {
        LocalDate first = LocalDate.parse(Function.convertIntoEnglishDate(nepaliMonth + "/01").replace('/', '-'));
        return " - " + first.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + first.getYear();
    }

    @Test
    public void showsEachPagesEnglishMonthAndTheEventOfASingleDigitDay() {
        String[] today = Function.getTodayNepaliDate().split("/");
        // Seeds an event on day 05 of the current Nepali month. The day is zero-padded both in
        // nepalidate and in the day column.
        new EventDbhelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "insert into tbl_event(englishdate,nepalidate,year,month,day,event,tithi,isholiday) values(?,?,?,?,?,?,?,?)",
                new Object[]{"", today[0] + "/" + today[1] + "/05", today[0], today[1], "05", "शहीद दिवस", "पञ्चमी", "1"});
        Activity_calendar a = Robolectric.setupActivity(Activity_calendar.class);
        // Advances the main looper by 50 ms, so work posted during setup runs before the header is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView english = a.findViewById(R.id.english_month_name);
        assertEquals(begins(today[0] + "/" + today[1]), english.getText().toString());

        // Day 5 of this month, tapped in the page's grid.
        ViewPager pager = a.findViewById(R.id.viewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        GridView grid = (GridView) page.getView();
        // WEEK_START_INDEX is the grid cell of day 1, so day 5 is four cells later. For example,
        // if day 1 is in cell 3, day 5 is in cell 7.
        int day5 = page.getArguments().getInt(Constants.WEEK_START_INDEX) + 4;
        grid.performItemClick(grid.getAdapter().getView(day5, null, grid), day5, day5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_event).getVisibility());
        assertEquals("शहीद दिवस", ((TextView) a.findViewById(R.id.mevent)).getText().toString());

        a.findViewById(R.id.next_month).performClick();
        int month = Integer.parseInt(today[1]), year = Integer.parseInt(today[0]);
        // December rolls over to month 01 of the next year. Any other month gains one and is
        // padded to two digits, so 2081/09 becomes 2081/10.
        assertEquals(begins(month == 12 ? (year + 1) + "/01" : String.format(Locale.US, "%d/%02d", year, month + 1)),
                english.getText().toString());
    }
}
