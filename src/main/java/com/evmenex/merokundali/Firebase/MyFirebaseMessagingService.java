/*
 * Turns incoming Firebase messages that carry a notification payload into system notifications
 * that open the splash activity. For each message it gets the notification manager and registers
 * the "Calendar Event" channel on Android O and later. On those versions it also sends through
 * that channel and puts the channel's id and importance into the tap intent. It then posts under a
 * new id. `getBitmapFromURL` separately downloads and decodes an image over HTTP.
 */
package com.evmenex.merokundali.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_splash;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Incremented before each post, so the first notification gets id 1. Distinct ids make
     * notifications stack instead of replacing one another while this service instance lives.
     */
    int notifier_counter = 0;

    NotificationManager notificationManager;
    NotificationCompat.Builder notification;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This must run before the channel lookup further down, which expects the "Calendar Event"
        // channel to exist.
        createNotificationChannels();

        // Below Android O this default id is used, and `NotificationCompat` ignores channel ids on
        // those versions.
        String CHANNEL_ID = "merokundali";

        // Data-only messages return null from getNotification() and have nothing to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        String click_action = remoteMessage.getNotification().getClickAction();

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, Activity_splash.class), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id is read back from the registered channel, which resolves to "Calendar Event".
            // `FLAG_UPDATE_CURRENT` makes a matching existing `PendingIntent` take these new
            // extras.
            CHANNEL_ID = notificationManager.getNotificationChannel("Calendar Event").getId();
            pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, Activity_splash.class)
                            .putExtra("importance", notificationManager.getNotificationChannel(CHANNEL_ID).getImportance())
                            .putExtra("channel_id", CHANNEL_ID), PendingIntent.FLAG_UPDATE_CURRENT);

        }
        notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(true);

        notification.setContentIntent(pendingIntent);
        notifier_counter++;

        notificationManager.notify(notifier_counter, notification.build());
    }

    private void createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel uses high importance. The vibration array gives alternating wait and
            // vibrate durations in milliseconds, starting with a wait.
            NotificationChannel channel = new NotificationChannel("Calendar Event",
                    "Calendar Event",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Opens an HTTP connection to the given address and decodes the response stream into a
     * `Bitmap`. It returns null when an `IOException` occurs.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
