package com.evmenex.merokundali.Session;

import android.widget.TextView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** A new account made through the registration screen, so tests that change an account never touch user 1's. */
final class FreshUser {

    private FreshUser() {
    }

    /** Registers a new user with this password and logs in as it; returns its login name. */
    static String signIn(String password) {
        String mail = "user" + System.nanoTime() + "@mail.example";
        Activity_register_user register = Robolectric.setupActivity(Activity_register_user.class);
        ((TextView) register.findViewById(R.id.email)).setText("Hari Prasad");
        ((TextView) register.findViewById(R.id.mal)).setText(mail);
        ((TextView) register.findViewById(R.id.password)).setText(password);
        register.findViewById(R.id.email_sign_in_button).performClick();
        // Started activities queue up for the whole test: take each, so the next wait is for the next.
        Wait.until(() -> shadowOf(register).peekNextStartedActivity() != null);
        shadowOf(register).getNextStartedActivity();
        Activity_login_user login = logIn(mail, password);
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        return mail;
    }

    /** Types these credentials into the login screen and taps its button. */
    static Activity_login_user logIn(String name, String password) {
        Activity_login_user login = Robolectric.setupActivity(Activity_login_user.class);
        ((TextView) login.findViewById(R.id.email)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.email_sign_in_button).performClick();
        return login;
    }
}
