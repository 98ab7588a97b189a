/*
 * Opens the exchange-rate screen from the home tile five times. On each open it waits for the 22
 * rates and checks the value shown before any input. It then converts 100 units, and converts
 * again after choosing the first target currency.
 */
package com.evmenex.merokundali.Forex;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_forexTest {

    @Test
    public void ratesListedAndHundredDollarsConverted() {
        // Opened from the home tile again and again: each open reads the cached rates while its
        // download rewrites them.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int open = 0; open < 5; open++) {
            main.findViewById(R.id.ly_ex_rate).performClick();
            ActivityController<Activity_forex> controller = Robolectric.buildActivity(Activity_forex.class,
                    shadowOf(main).getNextStartedActivity()).setup();
            Activity_forex a = controller.get();
            ListView list = a.findViewById(R.id.mlist);
            // The list is filled after setup, so the adapter and its count of 22 are polled.
            Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22);
            EditText from = a.findViewById(R.id.et_from);
            EditText to = a.findViewById(R.id.et_to);
            // Before anything is typed, the target field already shows 141.80, the value for one
            // unit.
            assertEquals("141.80", to.getText().toString());

            from.setText("100");
            a.findViewById(R.id.emi_submit).performClick();
            // 100 × 141.80 = 14180.00.
            assertEquals("14180.00", to.getText().toString());

            ((Spinner) a.findViewById(R.id.to)).setSelection(0);
            a.findViewById(R.id.emi_submit).performClick();
            assertEquals("8854.20", to.getText().toString());
            // Each screen is paused, stopped and destroyed before the next open, so only one
            // exchange-rate screen is alive at a time.
            controller.pause().stop().destroy();
        }
    }
}
