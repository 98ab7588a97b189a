/*
 * Signs in a known user, opens the profile and checks the author name. It then taps logout and
 * confirms in the alert dialog. Afterwards both the login and profile preference files must be
 * empty, and the home screen must have been started.
 */
package com.evmenex.merokundali.Profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_profileTest {

    @Test
    public void logoutClearsTheSession() {
        // This runs before the activity is created, because the author name is checked straight
        // after setup.
        SignedIn.asUserOne();
        Activity_profile a = Robolectric.setupActivity(Activity_profile.class);
        assertEquals("Ram Sharma", ((TextView) a.findViewById(R.id.tv_author)).getText().toString());
        a.findViewById(R.id.rly_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work the positive click posted to the main looper before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Mode 0 is MODE_PRIVATE; getAll being empty means every key was removed, not just the
        // flag.
        assertTrue(a.getSharedPreferences("login_session", 0).getAll().isEmpty());
        assertTrue(a.getSharedPreferences("user_profile", 0).getAll().isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
