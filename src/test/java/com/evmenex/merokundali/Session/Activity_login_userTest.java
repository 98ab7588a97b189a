/*
 * Logs in to an existing account with a wrong password and expects the refusal toast, no screen
 * started and the logined flag left false.
 */
package com.evmenex.merokundali.Session;

import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_login_userTest {

    @Test
    public void wrongPasswordIsRefused() {
        Activity_login_user login = FreshUser.logIn("ram@mail.example", "ram00000");
        // The toast appears only after the server answers, so the test waits for it before reading
        // its text.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Username or Password Invalid.Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The default is false, so the check also passes when the key was never written.
        assertFalse(login.getSharedPreferences("login_session", 0).getBoolean("logined", false));
    }
}
