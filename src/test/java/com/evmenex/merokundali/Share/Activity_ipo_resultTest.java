/*
 * Tests the IPO allotment screen and the BOID suggestion adapter. The first test picks a company,
 * submits a BOID and reads the result. It then follows the button to the saved-results screen and
 * checks that the check was recorded there. The second test calls the adapter's filter directly to
 * show that one filtering pass keeps its results while a later pass runs.
 */
package com.evmenex.merokundali.Share;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Filter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmenex.merokundali.Adapter.Adapter_BOID;
import com.evmenex.merokundali.Class.IPOInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_ipo_resultTest {

    @Test
    public void boidCheckedAndSaved() {
        Activity_ipo_result a = Robolectric.setupActivity(Activity_ipo_result.class);
        Spinner company = a.findViewById(R.id.emi_tenure_mode);
        // The company spinner fills in the background. Waiting for its three entries means
        // setSelection(1) acts on a loaded list and not an empty one.
        Wait.until(() -> company.getCount() == 3);
        company.setSelection(1);
        ((TextView) a.findViewById(R.id.emi_interest)).setText("1301370000067890");
        a.findViewById(R.id.emi_submit).performClick();
        TextView out = a.findViewById(R.id.txt_output);
        // The result arrives asynchronously, so the output text is read only once it is non-empty.
        Wait.until(() -> out.getText().length() > 0);
        assertEquals("Result : Alloted\n\nAlloted Quantity : 20", out.getText().toString());

        a.findViewById(R.id.btn_more_video).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        Activity_all_ipo_result b = Robolectric.buildActivity(Activity_all_ipo_result.class, all).setup().get();
        RecyclerView saved = b.findViewById(R.id.recycler);
        // Exactly one saved row is expected, so the check made above is stored once and not
        // duplicated. Its row shows the allotted quantity, 20, in the comp view.
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("20 Alloted", ((TextView) saved.getChildAt(0).findViewById(R.id.comp)).getText().toString());
        assertEquals("NRN", ((TextView) saved.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void suggestionsOfOnePassKeptWhileTheNextFilters() {
        IPOInfo saved = new IPOInfo();
        saved.setBoid("1301370000067890");
        Adapter_BOID adapter = new Adapter_BOID(RuntimeEnvironment.getApplication(), R.layout.layout_item_spinner,
                R.id.ccontName, new ArrayList<>(Collections.singletonList(saved)));
        Filter filter = adapter.getFilter();
        // As on the phone's filter thread: the next typed character is filtered before the UI thread
        // publishes the results of the one before.
        Object first = ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "13"));
        // performFiltering is protected in Filter, so both passes are called through Robolectric's
        // reflection helpers. publishResults is never called between them.
        ReflectionHelpers.callInstanceMethod(filter, "performFiltering", ClassParameter.from(CharSequence.class, "139"));
        // The first pass's FilterResults.values must still be a list holding only the saved entry,
        // even after the second pass with different text has run.
        assertEquals(Collections.singletonList(saved), ReflectionHelpers.getField(first, "values"));
    }
}
