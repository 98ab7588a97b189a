/*
 * Subscribes the device to the "merokundali" messaging topic each time Firebase reports a
 * refreshed instance token.
 */
package com.evmenex.merokundali.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    public void onTokenRefresh() {
        Log.d("devuser", "Refreshed token received");

        FirebaseMessaging.getInstance().subscribeToTopic("merokundali");
    }
}
