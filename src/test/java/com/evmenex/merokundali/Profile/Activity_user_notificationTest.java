/*
 * For a signed-in user, waits until the notification list holds two rows. It then checks the
 * second row's title, its relative-time text ending in " ago", and its button label.
 */
package com.evmenex.merokundali.Profile;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Activity_user_notificationTest {

    @Test
    public void showsTheUsersNotifications() {
        SignedIn.asUserOne();
        Activity_user_notification a = Robolectric.setupActivity(Activity_user_notification.class);
        ListView list = a.findViewById(R.id.mlist);
        // The adapter is null until the fetch completes, so both the adapter and its count are
        // checked.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a new row, so the check does not depend on what
        // is on screen.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("अर्डर पठाइयो", ((TextView) row.findViewById(R.id.tv_author)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_posted_date)).getText().toString().endsWith(" ago"));
        assertEquals("हेर्नुहोस्", ((TextView) row.findViewById(R.id.buttonSaveReminder)).getText().toString());
    }
}
