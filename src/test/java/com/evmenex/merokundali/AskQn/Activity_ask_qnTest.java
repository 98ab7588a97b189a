/*
 * Drives the ask-a-question form against the server: asking and then seeing the question in the
 * list, cancelling it, refusing an empty question, and sending a guest to login until they sign
 * in. Helpers hold the shared steps: fill types names and a fixed birth date and presses Ask, yes
 * confirms the latest dialog, row opens a fresh form and waits for the question in its list, and
 * view presses a row's View button. Questions carry nanoTime so each run finds its own row.
 */
package com.evmenex.merokundali.AskQn;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmenex.merokundali.Class.QuestionInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_ask_qnTest {

    /**
     * Answers whichever dialog opened last, so it must follow the press that opened the
     * confirmation.
     */
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opens the form with names and the question typed (born 5th month, 12th day) and presses Ask. */
    static Activity_ask_qn fill(String question) {
        // Spinner positions count from 0, so selections 4 and 11 are the fifth month and the
        // twelfth day.
        Activity_ask_qn a = Robolectric.setupActivity(Activity_ask_qn.class);
        ((TextView) a.findViewById(R.id.et_first)).setText("Hari");
        ((TextView) a.findViewById(R.id.et_last)).setText("Thapa");
        ((Spinner) a.findViewById(R.id.et_month)).setSelection(4);
        ((Spinner) a.findViewById(R.id.et_day)).setSelection(11);
        ((TextView) a.findViewById(R.id.et_qn)).setText(question);
        a.findViewById(R.id.btn_sumbit).performClick();
        return a;
    }

    /** The row of the question in a freshly opened "my questions" tab. */
    static View row(String question) {
        Activity_ask_qn a = Robolectric.setupActivity(Activity_ask_qn.class);
        ListView list = a.findViewById(R.id.lstView);
        // A one-element array lets the lambda record the index; with several matches the last one
        // wins.
        int[] at = {-1};
        Wait.until(() -> {
            // The null test sits in the loop condition, so polls made before the list loads just
            // return false.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (((QuestionInfo) list.getAdapter().getItem(i)).getQn().equals(question)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // Each call builds a fresh row view from the adapter's current data.
        return list.getAdapter().getView(at[0], null, list);
    }

    /** Presses the row's View and returns the screen it asks for. */
    static Intent view(View row) {
        row.findViewById(R.id.tv_view).performClick();
        // Read from the application, which records starts made through any of its contexts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void ask(String question) {
        fill(question);
        yes();
        // The toast is the sign that the background send has finished.
        Wait.until(() -> "Question sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void askedQuestionShowsInMyQuestions() {
        SignedIn.asUserOne();
        String question = "Will I travel? " + System.nanoTime();
        ask(question);
        View row = row(question);
        assertEquals("Hari Thapa", text(row, R.id.tv_p_name));
        assertEquals("In Review", text(row, R.id.tv_p_status));
        // Month 05 and day 12 come from the spinner choices; the year 1995 and the time 1:00 AM
        // are what the form holds when left untouched.
        assertEquals("1995/05/12,1:00 AM", view(row).getStringExtra("date"));
    }

    @Test
    public void cancelledQuestionShowsCancelledByUser() {
        SignedIn.asUserOne();
        String question = "Cancel me " + System.nanoTime();
        ask(question);
        row(question).findViewById(R.id.tv_btn_cancel).performClick();
        yes();
        // Unlike the send toast, this text has no full stop.
        Wait.until(() -> "Question cancelled successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A row from a newly opened form, so the status comes from the server again.
        assertEquals("Cancelled by User", text(row(question), R.id.tv_p_status));
    }

    @Test
    public void formRefusesAnEmptyQuestionAndSendsGuestsToLogin() {
        SignedIn.asUserOne();
        // Signed in but with an empty question, the press stops at validation and no confirmation
        // dialog opens.
        Activity_ask_qn a = fill("");
        assertEquals("Required.", ((TextInputLayout) a.findViewById(R.id.tl_qn)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Clearing login_session signs the user out; mode 0 is MODE_PRIVATE.
        a.getSharedPreferences("login_session", 0).edit().clear().commit();
        Activity guest = fill("A question");
        assertEquals(Activity_login_user.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestWhoLogsInAsksFromTheSameForm() {
        // There is no sign-in step, so the test starts as a guest.
        String question = "After login " + System.nanoTime();
        Activity guest = fill(question);
        assertEquals(Activity_login_user.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        SignedIn.asUserOne();
        // The same form, pressed again after signing in, now asks for confirmation instead of
        // opening login.
        guest.findViewById(R.id.btn_sumbit).performClick();
        assertNull(shadowOf(guest).getNextStartedActivity());
        yes();
        Wait.until(() -> "Question sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("In Review", text(row(question), R.id.tv_p_status));
    }
}
