/*
 * Writes the login flag and user 1's profile fields straight into shared preferences, so a test
 * starts signed in without the login screen or its request.
 */
package com.evmenex.merokundali;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/** Stores the session that Activity_login_user stores after a good TestLogin of the data file's user 1. */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * commit() writes synchronously, so activities created right after this call see the values.
     * Calling it again overwrites the same keys, which restores a delivery address that an earlier
     * step cleared.
     */
    public static void asUserOne() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("login_session", 0).edit().putBoolean("logined", true).commit();
        c.getSharedPreferences("user_profile", 0).edit()
                .putString("fullname", "Ram Sharma")
                .putString("username", "ram@mail.example")
                .putString("userID", "1")
                .putString("photo", "-")
                .putString("utype", "0")
                .putString("cnumber", "9841000001")
                .putString("cadress", "Baneshwor, Kathmandu")
                .putString("country", "Nepal")
                .commit();
    }
}
