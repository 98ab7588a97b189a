/*
 * Checks the Nepali calendar screen against the same event feed it downloads. The first test reads
 * that feed itself, builds the expected panel text for each day of the current Nepali month and
 * counts the named events. It then opens the calendar from the home tile five times. Each time it
 * checks the pager page, the grid's blank cells and length, the panel text for each week's first
 * day, the month list's size and the AD/BS toggle. The second test binds two event rows straight
 * into the list adapter and checks the strip colour chosen by the holiday flag.
 */
package com.evmenex.merokundali.Patro;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evmenex.merokundali.Class.EventInfo;
import com.evmenex.merokundali.Class.Function;
import com.evmenex.merokundali.Class.HttpHandler;
import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi") // the README's start
public class PatroActivityTest {

    @Test
    public void opensAtThisMonthAndListsATappedDaysEvents() throws Exception {
        // The date is split on "/" into year, month and day; a value such as 2081/05/12 gives
        // 2081, 5 and 12.
        String[] today = Function.getTodayNepaliDate().split("/");
        int year = Integer.parseInt(today[0]), month = Integer.parseInt(today[1]), day = Integer.parseInt(today[2]);
        // What the feed says of this month: each day's panel text, and how many named events.
        JSONArray feed = new JSONObject(new HttpHandler().makeServiceCall("https://calendar.example/data/event.json")).getJSONArray("eventt");
        Map<Integer, String> panel = new HashMap<>();
        int events = 0;
        for (int i = 0; i < feed.length(); i++) {
            JSONObject d = feed.getJSONObject(i);
            if (d.getInt("np_year") == year && d.getInt("np_month") == month) {
                // "--" marks a day without a named event; such a day gets only its tithi text and
                // adds nothing to the count.
                boolean named = !d.getString("event").equals("--");
                // A named day reads as the event, then a comma, then the tithi and तिथि; an
                // unnamed day reads as the tithi part alone.
                panel.put(d.getInt("np_day"), (named ? d.getString("event") + "," : "") + d.getString("tithi") + " तिथि");
                events += named ? 1 : 0;
            }
        }
        // The count is copied into a local that is never reassigned, so the lambdas below can
        // capture it.
        int monthEvents = events;

        // Opened from the home tile again and again; days are tapped and the month's list read
        // at a user's pace while the pages' downloads rewrite the event table.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each pass builds a fresh screen and tears it down at the end, so later passes run
        // against whatever the earlier ones left in the event table.
        for (int open = 0; open < 5; open++) {
            main.findViewById(R.id.ly_patro).performClick();
            ActivityController<PatroActivity> controller = Robolectric.buildActivity(PatroActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            ViewPager pager = controller.get().mViewPager;
            // Pages count months from Baisakh of 2000, so for example year 2081 and month 5 give
            // 81*12+4 = 976.
            assertEquals((year - 2000) * 12 + month - 1, pager.getCurrentItem());
            // instantiateItem returns the fragment the pager already holds for that page, which
            // gives access to its laid-out view.
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
            GridView grid = page.findViewById(R.id.calendar);
            ListAdapter cells = grid.getAdapter();
            RecyclerView monthList = page.findViewById(R.id.calendar_recyclerview);
            // On the first open the list shows once the feed is in; later opens show it at once.
            Wait.until(() -> monthList.getAdapter().getItemCount() == monthEvents);

            // Day 1 sits under its weekday (Sunday first) after blank cells that take no tap, and
            // the grid ends on the month's last day.
            LocalDate first = LocalDate.now().minusDays(day - 1);
            // Gets the first day of the next Nepali month; month%12+1 turns 12 into 1 while the
            // year goes up by one. The slashes become dashes so LocalDate.parse reads the date in
            // ISO form.
            LocalDate next = LocalDate.parse(Function.convertIntoEnglishDate(
                    String.format("%d/%02d/01", month == 12 ? year + 1 : year, month % 12 + 1)).replace('/', '-'));
            // getValue runs from 1 for Monday to 7 for Sunday, so %7 gives 0 for Sunday through 6
            // for Saturday: the number of blank cells in a grid that starts on Sunday.
            int blanks = first.getDayOfWeek().getValue() % 7;
            for (int i = 0; i < blanks; i++)
                assertFalse(cells.isEnabled(i));
            // The expected cell count is the blanks plus the days in the month; for example, 3
            // blanks and a 31-day month give 34.
            assertEquals(blanks + next.toEpochDay() - first.toEpochDay(), cells.getCount());
            // Every week shows whole, with no scrolling inside the grid.
            assertEquals(cells.getCount(), grid.getChildCount());
            assertTrue(grid.getChildAt(cells.getCount() - 1).getBottom() <= grid.getHeight());
            // tap is the day number (1, 8, 15, …), and the cell for that day sits at position
            // blanks+tap-1.
            for (int tap = 1; tap <= cells.getCount() - blanks; tap += 7) {
                // Real time passes so background work can run, and then idle runs whatever that
                // work posted to the main looper before the next tap.
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                grid.performItemClick(cells.getView(blanks + tap - 1, null, grid), blanks + tap - 1, 0);
                assertEquals("day " + tap, panel.get(tap), ((TextView) page.findViewById(R.id.event)).getText().toString());
                // Tapping a day must not change the month list.
                assertEquals(monthEvents, monthList.getAdapter().getItemCount());
            }

            // The AD / BS button switches the grid to English day numbers.
            page.findViewById(R.id.btn_englsih).performClick();
            // Position blanks holds day 1, so after the switch its English number must be the day
            // of the month of first.
            View cell = cells.getView(blanks, null, grid);
            assertEquals(View.GONE, cell.findViewById(R.id.nepaliDate).getVisibility());
            assertEquals(String.valueOf(first.getDayOfMonth()), ((TextView) cell.findViewById(R.id.englishDate)).getText().toString());
            // The full lifecycle is closed before the next open.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void eventRowsShowAHolidayStripRedAndAnOtherDayBlue() {
        // The two rows are the same except for the holiday flag: "1" first, then "0".
        ArrayList<EventInfo> rows = new ArrayList<>();
        for (String holiday : new String[]{"1", "0"}) {
            EventInfo row = new EventInfo();
            row.setIsholiday(holiday);
            row.setEvent("शहीद दिवस");
            row.setNepalidate("2083/10/16");
            rows.add(row);
        }
        Adapter_cal_event adapter = new Adapter_cal_event(rows, RuntimeEnvironment.getApplication());
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < rows.size(); i++) {
            // Each row gets its own new holder; the FrameLayout serves only as a parent for
            // inflation.
            Adapter_cal_event.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, i);
            // Row 0 (flag "1") must be red and row 1 (flag "0") blue.
            assertEquals(colors[i], ((ColorDrawable) holder.line.getBackground()).getColor());
            // The day field shows the last part of the Nepali date 2083/10/16.
            assertEquals("16", holder.day.getText().toString());
        }
    }
}
