/*
 * Loads the list of public notifications and checks the first one's title and that the second one
 * hides its link button. It then taps the first one's button and expects an ACTION_VIEW of its
 * link.
 */
package com.evmenex.merokundali.Notification;

import android.content.Intent;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_all_notificationTest {

    @Test
    public void showsPublicNotificationsAndOpensTheirLink() {
        Activity_all_notification a = Robolectric.setupActivity(Activity_all_notification.class);
        ListView list = a.findViewById(R.id.mlist);
        // The adapter is set and filled asynchronously, so the test waits for both its presence
        // and its count.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("नयाँ वर्षको शुभकामना", ((TextView) first.findViewById(R.id.tv_author)).getText().toString());
        // The second notification's link button is GONE, so only the first one can be tapped.
        assertEquals(View.GONE, second.findViewById(R.id.buttonSaveReminder).getVisibility());

        // The button starts a plain ACTION_VIEW whose data is the notification's link, rather than
        // one of the app's own screens.
        first.findViewById(R.id.buttonSaveReminder).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://127.0.0.1:8089/page/new-year", open.getDataString());
    }
}
