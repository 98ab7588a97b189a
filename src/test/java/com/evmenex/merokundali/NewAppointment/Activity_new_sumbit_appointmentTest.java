/*
 * Books a service end to end as a signed-in user. The service card opens the booking form, which
 * is filled in and sent; the form then closes and starts the success screen. The new booking is
 * then found in the user's appointment list and opened in its detail screen. A second test builds
 * the form directly from service extras and checks that invalid contact numbers are refused and
 * start nothing.
 */
package com.evmenex.merokundali.NewAppointment;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Appointment.Activity_appointment_detail;
import com.evmenex.merokundali.Appointment.Activity_appointment_success;
import com.evmenex.merokundali.Profile.Activity_your_appointment;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_new_sumbit_appointmentTest {

    /**
     * Reads a TextView's text under any root view, whether a list row or a window's decor view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bookedServiceShowsInMyAppointmentsWithItsDetail() {
        // Signs a user in first, so the service card opens the booking form rather than the login
        // screen.
        SignedIn.asUserOne();
        Activity_new_appointment a = Robolectric.setupActivity(Activity_new_appointment.class);
        RecyclerView services = a.findViewById(R.id.recycler_service);
        Wait.until(() -> services.getChildCount() == 2);
        services.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        Activity_new_sumbit_appointment form = Robolectric.buildActivity(Activity_new_sumbit_appointment.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        // A name unique to this run picks this booking out from earlier ones the server already
        // holds for the same user.
        String name = "Booker " + System.nanoTime();
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.num)).setText("9841234567");
        ((TextView) form.findViewById(R.id.comment)).setText("जन्मकुण्डली हेर्नु छ।");
        form.findViewById(R.id.email_sign_in_button).performClick();
        // The form finishes itself once the booking has been sent, so waiting for that avoids
        // reading the started intent too early.
        Wait.until(() -> form.isFinishing());
        assertEquals(Activity_appointment_success.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        Activity_your_appointment mine = Robolectric.setupActivity(Activity_your_appointment.class);
        ListView list = mine.findViewById(R.id.lstView);
        Wait.until(() -> list.getAdapter() != null);
        View row = null;
        // Scans every row. If several rows match, the last one wins; if none matches, row stays
        // null and the checks below fail with a NullPointerException.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (text(v, R.id.tv_p_name).equals("Name : " + name)) {
                row = v;
            }
        }
        assertEquals("Service : कुण्डली परामर्श", text(row, R.id.tv_p_qn));
        // A newly booked service is listed with the status "In Review".
        assertEquals("In Review", text(row, R.id.tv_p_status));
        row.findViewById(R.id.tv_view).performClick();
        Activity_appointment_detail d = Robolectric.buildActivity(Activity_appointment_detail.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The charge appears only after the detail has loaded. "Rs 900" matches the ser_amount
        // that the next test passes for the same service: 1000 less 10%.
        Wait.until(() -> text(d.getWindow().getDecorView(), R.id.tv_charge).equals("Rs 900"));
        assertEquals("जन्मकुण्डली हेर्नु छ।", text(d.getWindow().getDecorView(), R.id.tv_commnet));
        assertEquals("Hari Sharma", text(d.getWindow().getDecorView(), R.id.tv_appointer_name));
        assertEquals("9841234567", text(d.getWindow().getDecorView(), R.id.tv_contact));
    }

    @Test
    public void badContactNumberIsRefused() {
        // These are the extras a service card would send; only the name and the contact number are
        // typed in below.
        Intent service = new Intent().putExtra("ser_id", "1").putExtra("ser_name", "कुण्डली परामर्श")
                .putExtra("ser_amount", "900").putExtra("ser_amount_org", "1000").putExtra("ser_discount", "10")
                .putExtra("ser_by", "Hari Sharma").putExtra("ser_app_id", "1");
        // setClassName gives the hand-made intent a component, so Robolectric can build the
        // activity from it.
        Activity_new_sumbit_appointment form = Robolectric.buildActivity(Activity_new_sumbit_appointment.class,
                service.setClassName("com.evmenex.merokundali", Activity_new_sumbit_appointment.class.getName())).setup().get();
        TextInputLayout number = form.findViewById(R.id.sds);
        ((TextView) form.findViewById(R.id.et_name)).setText("Ram Sharma");
        // With no contact number entered, the number field's error reads "Required.".
        form.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Required.", number.getError().toString());
        // Both a number that is too short and one with no digits fail the same check.
        for (String bad : new String[]{"98412", "abcdefghij"}) {
            ((TextView) form.findViewById(R.id.num)).setText(bad);
            form.findViewById(R.id.email_sign_in_button).performClick();
            assertEquals("Invalid Contact Number.", number.getError().toString());
        }
        // None of the three attempts may start the success screen or any other activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
