/*
 * Opens the event screen, waits for its month buttons, picks a month and checks the event list
 * shown for it.
 */
package com.evmenex.merokundali.Event;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Activity_eventTest {

    @Test
    public void listsTheEventsOfAChosenMonth() {
        Activity_event a = Robolectric.setupActivity(Activity_event.class);
        // There is one button per month; the buttons are added after setup, so their count is
        // polled.
        Wait.until(() -> a.ly.getChildCount() == 12);

        // Jestha (month 2) has two events in the feed: day 1 and day 15.
        a.ly.findViewById(2).performClick();
        ListView list = a.mlist;
        // The month label is set to the picked month's Nepali name.
        assertEquals("जेष्ठ", a.month.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_event).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        // The first row is the day 1 event.
        assertEquals("जेठ सङ्क्रान्ति", ((TextView) first.findViewById(R.id.eventTitleTv)).getText().toString());
    }
}
