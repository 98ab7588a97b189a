/*
 * Works the interest calculator through one helper. The helper opens a fresh screen, fills
 * principal, rate and time, picks the simple or compound option and presses calculate. The tests
 * then read either the output line or the rate field's error.
 */
package com.evmenex.merokundali.Calculator;

import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Activity_interest_calcTest {

    private Activity_interest_calc calc(String principal, String rate, String time, int radio) {
        Activity_interest_calc a = Robolectric.setupActivity(Activity_interest_calc.class);
        ((TextView) a.findViewById(R.id.et_principal)).setText(principal);
        ((TextView) a.findViewById(R.id.et_rate)).setText(rate);
        ((TextView) a.findViewById(R.id.et_time)).setText(time);
        // The option is clicked before calculate, so the chosen mode is in force for the result.
        a.findViewById(radio).performClick();
        a.findViewById(R.id.btn_calculate).performClick();
        return a;
    }

    @Test
    public void simpleAndCompoundInterest() {
        Activity_interest_calc a = calc("1000", "10", "2", R.id.cl_simple);
        // Simple interest: 1000 + 1000 × 10% × 2 = 1200.
        assertEquals("Result : Rs 1200.00", ((TextView) a.findViewById(R.id.txt_output)).getText().toString());
        a = calc("1000", "10", "2", R.id.ck_compound);
        // Compound interest: 1000 × 1.1² = 1210.
        assertEquals("Result : Rs 1210.00", ((TextView) a.findViewById(R.id.txt_output)).getText().toString());
    }

    @Test
    public void emptyRateIsRequired() {
        Activity_interest_calc a = calc("1000", "", "2", R.id.cl_simple);
        assertEquals("Required.", ((TextInputLayout) a.findViewById(R.id.tl_rate)).getError().toString());
        // A missing rate leaves the output empty.
        assertEquals("", ((TextView) a.findViewById(R.id.txt_output)).getText().toString());
    }
}
