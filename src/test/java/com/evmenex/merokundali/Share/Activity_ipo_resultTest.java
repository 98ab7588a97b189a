package com.evmenex.merokundali.Share;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_ipo_resultTest {

    @Test
    public void boidCheckedAndSaved() {
        Activity_ipo_result a = Robolectric.setupActivity(Activity_ipo_result.class);
        Spinner company = a.findViewById(R.id.emi_tenure_mode);
        Wait.until(() -> company.getCount() == 3);
        company.setSelection(1);
        ((TextView) a.findViewById(R.id.emi_interest)).setText("1301370000067890");
        a.findViewById(R.id.emi_submit).performClick();
        TextView out = a.findViewById(R.id.txt_output);
        Wait.until(() -> out.getText().length() > 0);
        assertEquals("Result : Alloted\n\nAlloted Quantity : 20", out.getText().toString());

        a.findViewById(R.id.btn_more_video).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        Activity_all_ipo_result b = Robolectric.buildActivity(Activity_all_ipo_result.class, all).setup().get();
        RecyclerView saved = b.findViewById(R.id.recycler);
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("20 Alloted", ((TextView) saved.getChildAt(0).findViewById(R.id.comp)).getText().toString());
        assertEquals("NRN", ((TextView) saved.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }
}
