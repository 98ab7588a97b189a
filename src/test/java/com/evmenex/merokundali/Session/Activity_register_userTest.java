/*
 * Covers registration. A new account is created with a mail address unique to each run. The test
 * checks that the app moves to the login screen with that address filled in, and that logging in
 * stores the session flag and full name. An address already taken must show the server's message
 * without moving on. An empty number must set the field's "Required." error.
 */
package com.evmenex.merokundali.Session;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_register_userTest {

    /**
     * The name goes into the email field and the mobile or mail value into mal; the helper taps
     * submit and returns without waiting for any reply.
     */
    private static Activity_register_user register(String name, String mobileOrMail, String password) {
        Activity_register_user a = Robolectric.setupActivity(Activity_register_user.class);
        ((TextView) a.findViewById(R.id.email)).setText(name);
        ((TextView) a.findViewById(R.id.mal)).setText(mobileOrMail);
        ((TextView) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.email_sign_in_button).performClick();
        return a;
    }

    @Test
    public void registerThenLogInWithTheSameAccount() {
        // nanoTime makes the address differ on every run, so the server does not refuse it as
        // already taken.
        String mail = "hari" + System.nanoTime() + "@mail.example";
        Activity_register_user a = register("Hari Prasad", mail, "hari123");
        // Peeking waits for the navigation without removing the intent, which is read on the next
        // line.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_login_user.class.getName(), toLogin.getComponent().getClassName());

        // Building the login screen from that same intent lets its extras fill in the email field,
        // as the next assertion checks.
        Activity_login_user login = Robolectric.buildActivity(Activity_login_user.class, toLogin).setup().get();
        assertEquals(mail, ((TextView) login.findViewById(R.id.email)).getText().toString());
        ((TextView) login.findViewById(R.id.password)).setText("hari123");
        login.findViewById(R.id.email_sign_in_button).performClick();
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.getSharedPreferences("login_session", 0).getBoolean("logined", false));
        assertEquals("Hari Prasad", login.getSharedPreferences("user_profile", 0).getString("fullname", ""));
    }

    @Test
    public void takenAccountShowsTheServersMessage() {
        // This address is one the server already holds, so the registration must be refused.
        Activity_register_user a = register("Ram", "ram@mail.example", "secret1");
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This email or phone number is already registered.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyNumberIsRequired() {
        Activity_register_user a = register("Hari Prasad", "", "hari123");
        // The error is read straight after the click with no wait, so this check happens on the
        // main thread before any request.
        assertEquals("Required.", ((TextInputLayout) a.findViewById(R.id.sdsad)).getError().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
