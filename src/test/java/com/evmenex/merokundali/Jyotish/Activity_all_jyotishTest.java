/*
 * Opens the astrologer grid under Robolectric and waits for its adapter. It then checks that the
 * server's list has three entries, that the second card shows its name, and that tapping that
 * card's product area starts the profile screen with the entry's id.
 */
package com.evmenex.merokundali.Jyotish;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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
public class Activity_all_jyotishTest {

    @Test
    public void listsTheAstrologersOfTheServerAndOpensOne() {
        Activity_all_jyotish a = Robolectric.setupActivity(Activity_all_jyotish.class);
        GridView grid = a.findViewById(R.id.mgrid);
        // The adapter is only set once the list has been loaded, so counting any earlier would
        // find nothing.
        Wait.until(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());

        // Builds a fresh cell for position 1 instead of reading a laid-out child, so the grid
        // never has to be measured.
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("ज्योतिषी गीता पौडेल", ((TextView) cell.findViewById(R.id.name)).getText().toString());
        cell.findViewById(R.id.ly_product).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_jyotish_profile.class.getName(), profile.getComponent().getClassName());
        // The second entry carries the id "2" in the pid extra.
        assertEquals("2", profile.getStringExtra("pid"));
    }
}
