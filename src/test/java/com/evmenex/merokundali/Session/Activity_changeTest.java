/*
 * Covers a password change from start to finish. A new user signs in with an old password. A wrong
 * old password must set the field's error, while the right one must bring up the success toast. A
 * fresh login with the new password must then open the home screen.
 */
package com.evmenex.merokundali.Session;

import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_changeTest {

    /**
     * bdetail takes the old password and et_dm the new one; the submit tap sends them together.
     */
    private static void change(Activity_change a, String old, String news) {
        ((TextView) a.findViewById(R.id.bdetail)).setText(old);
        ((TextView) a.findViewById(R.id.et_dm)).setText(news);
        a.findViewById(R.id.email_sign_in_button).performClick();
    }

    @Test
    public void changedPasswordLogsIn() {
        // signIn returns the account name, which is used again for the login with the new
        // password.
        String user = FreshUser.signIn("old123");
        Activity_change a = Robolectric.setupActivity(Activity_change.class);
        TextInputLayout told = a.findViewById(R.id.sdasd);
        change(a, "wrong1", "new123");
        // The error is set after the server replies, so the test waits for non-empty error text
        // instead of checking at once.
        Wait.until(() -> told.getError() != null && told.getError().length() > 0);
        assertEquals("Old password incorrect.", told.getError().toString());

        change(a, "old123", "new123");
        Wait.until(() -> "Password changed succesfully.".equals(ShadowToast.getTextOfLatestToast()));
        Activity_login_user login = FreshUser.logIn(user, "new123");
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // still returns it.
        Wait.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
