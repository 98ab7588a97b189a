/*
 * Checks the rows of the appointment list. The first test books a uniquely named appointment
 * through the booking form, opens the user's list, checks that a row view reused across statuses
 * sets its cancel button again, then confirms Cancel twice: the first time the status becomes
 * "Cancelled by User", the second time the row goes away. The second test feeds the adapter
 * statuses "0" and "-" directly, with no server, and checks that reusing the "0" row for "-" hides
 * the button.
 */
package com.evmenex.merokundali.Adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Class.AppointmentInfo;
import com.evmenex.merokundali.NewAppointment.Activity_new_sumbit_appointment;
import com.evmenex.merokundali.Profile.Activity_your_appointment;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class Adapter_your_appointmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the appointment booked under this name, or null. */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (text(v, R.id.tv_p_name).equals("Name : " + name)) {
                return v;
            }
        }
        return null;
    }

    private static void confirm(View row) {
        // Presses the row's cancel button, then the positive button of the dialog that opens.
        row.findViewById(R.id.tv_btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void cancelShowsNewStatusThenRemoveDropsIt() {
        SignedIn.asUserOne();
        // nanoTime makes the name unique, so rows left by earlier runs never match.
        String name = "Canceller " + System.nanoTime();
        // The extras describe the chosen service as the booking form reads them.
        Intent service = new Intent().setClassName("com.evmenex.merokundali", Activity_new_sumbit_appointment.class.getName())
                .putExtra("ser_id", "3").putExtra("ser_name", "वास्तु परामर्श").putExtra("ser_amount", "1600")
                .putExtra("ser_amount_org", "2000").putExtra("ser_discount", "20").putExtra("ser_by", "Gita Paudel")
                .putExtra("ser_app_id", "2");
        Activity_new_sumbit_appointment form = Robolectric.buildActivity(Activity_new_sumbit_appointment.class, service).setup().get();
        ((TextView) form.findViewById(R.id.et_name)).setText(name);
        ((TextView) form.findViewById(R.id.num)).setText("9841234567");
        form.findViewById(R.id.email_sign_in_button).performClick();
        // The booking is sent in the background; the form finishing marks its end.
        Wait.until(() -> form.isFinishing());

        Activity_your_appointment mine = Robolectric.setupActivity(Activity_your_appointment.class);
        ListView list = mine.findViewById(R.id.lstView);
        // Waits until the list has loaded and holds the new booking.
        Wait.until(() -> list.getAdapter() != null && row(list, name) != null);
        // A row view recycled from the Confirmed appointment (no action) shows Cancel again for an
        // In Review one.
        View recycled = list.getAdapter().getView(0, null, list);
        assertEquals("Confirmed", text(recycled, R.id.tv_p_status));
        list.getAdapter().getView(1, recycled, list);
        assertEquals("In Review", text(recycled, R.id.tv_p_status));
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.tv_btn_cancel).getVisibility());
        confirm(row(list, name));
        Wait.until(() -> "Appointment cancelled successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // row is called again to build a view from the changed data.
        assertEquals("Cancelled by User", text(row(list, name), R.id.tv_p_status));

        // Confirming on a cancelled row removes the appointment rather than cancelling it again.
        confirm(row(list, name));
        Wait.until(() -> "Appointment removed successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(row(list, name));
    }

    @Test
    public void rowOfEmptyStatusRecycledFromInReviewShowsNoCancel() {
        ArrayList<AppointmentInfo> rows = new ArrayList<>();
        // Going by the expected text, status "0" shows as In Review and "-" is shown as it stands.
        for (String status : new String[] {"0", "-"}) {
            AppointmentInfo a = new AppointmentInfo();
            a.setApoinID("1");
            a.setFirst("Ram Sharma");
            a.setService("कुण्डली परामर्श");
            a.setDate("12/16/2026 01:30:00 PM");
            a.setStatus(status);
            rows.add(a);
        }
        // A set-up activity supplies the context; these rows never reach the server.
        Adapter_your_appointment adapter = new Adapter_your_appointment(Robolectric.setupActivity(Activity_your_appointment.class), rows);
        View recycled = adapter.getView(0, null, null);
        assertEquals("In Review", text(recycled, R.id.tv_p_status));
        adapter.getView(1, recycled, null);
        assertEquals("-", text(recycled, R.id.tv_p_status));
        // GONE, not just hidden: the "-" row must undo the button that the "0" row showed.
        assertEquals(View.GONE, recycled.findViewById(R.id.tv_btn_cancel).getVisibility());
    }
}
