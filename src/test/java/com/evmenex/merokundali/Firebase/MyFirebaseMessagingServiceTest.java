/*
 * Feeds messages to the push service that Robolectric builds, then reads the posted notifications
 * back through the shadow notification manager. A message with a notification part must post one
 * notification with id 1 on the "Calendar Event" channel. That notification carries the message's
 * title and body and opens the splash screen when tapped. A message without a notification part
 * must post nothing.
 */
package com.evmenex.merokundali.Firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evmenex.merokundali.Session.Activity_splash;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushMessagePostsANotificationThatOpensTheSplash() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage(new RemoteMessage.Notification("आजको राशिफल", "बाह्रै राशिको आजको फल।", null)));
        ShadowNotificationManager manager = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        // One message must post exactly one notification.
        assertEquals(1, manager.size());
        Notification n = manager.getNotification(1);
        assertEquals("Calendar Event", n.getChannelId());
        assertEquals("आजको राशिफल", shadowOf(n).getContentTitle().toString());
        assertEquals("बाह्रै राशिको आजको फल।", shadowOf(n).getContentText().toString());
        // The tap target is read from the saved intent inside the pending intent, which names the
        // screen it starts.
        assertEquals(Activity_splash.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        // A message with no notification part posts no notification.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(null));
        assertEquals(0, shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
