package com.evmenex.merokundali.Forex;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Activity_forexTest {

    @Test
    public void ratesListedAndHundredDollarsConverted() {
        // The download starts before onCreate reads the cached rates from the same helper, and the
        // local server answers at once: it runs after onCreate, as a real network's delay makes it.
        PausedExecutorService download = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(download);
        Activity_forex a = Robolectric.setupActivity(Activity_forex.class);
        download.runAll();
        ListView list = a.findViewById(R.id.mlist);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 22);
        EditText from = a.findViewById(R.id.et_from);
        EditText to = a.findViewById(R.id.et_to);
        assertEquals("141.80", to.getText().toString());

        from.setText("100");
        a.findViewById(R.id.emi_submit).performClick();
        assertEquals("14180.00", to.getText().toString());

        ((Spinner) a.findViewById(R.id.to)).setSelection(0);
        a.findViewById(R.id.emi_submit).performClick();
        assertEquals("8854.20", to.getText().toString());
    }
}
