/*
 * Checks the horoscope screen's three list pages and the helper for today's table. The first test
 * runs the splash to fill today's table, then opens the screen. It checks the daily page's 12
 * rows, the first sign's name and text, and the shared text. It then waits for the monthly and
 * yearly pages. The second test inserts a row directly and reads it back through the helper's
 * queries.
 */
package com.evmenex.merokundali.Rashifal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Class.RashifalInfo;
import com.evmenex.merokundali.Database.TodayRashifalDbhelper;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_splash;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_rashifalTest {

    /**
     * The helper inflates a new row for the position and reads one TextView from it by id.
     */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachSignsRashifalAndSharesIt() {
        // The splash fills the daily table and applies the language, Nepali until one is saved.
        Activity_splash splash = Robolectric.setupActivity(Activity_splash.class);
        // A new helper reads the table on each poll; a non-empty list means the splash has
        // finished filling it.
        Wait.until(() -> !new TodayRashifalDbhelper(splash).getRashiList().isEmpty());

        Activity_rashifal a = Robolectric.setupActivity(Activity_rashifal.class);
        // pages[0] is read here as the daily list; indexes 1 and 2 are the monthly and yearly
        // lists filled later.
        ListView daily = a.pages[0];
        assertEquals(12, daily.getAdapter().getCount());
        assertEquals("मेष", text(daily, 0, R.id.textViewTitle));
        // The first sign's text is kept so the expected share text below can be built from it.
        String mesh = text(daily, 0, R.id.sadasda);
        assertTrue(Arrays.asList("आज कामकाजमा सफलता मिल्नेछ।", "धैर्य राख्नु राम्रो हुनेछ।").contains(mesh));

        View row = daily.getAdapter().getView(0, null, daily);
        row.findViewById(R.id.button2).performClick();
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent shared = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text joins the sign name, its text and the app credit, separated by newlines.
        assertEquals("मेष\n" + mesh + "\nContent From Mero Kundali App", shared.getStringExtra(Intent.EXTRA_TEXT));

        // The screen fills the monthly and yearly tables from the server.
        Wait.until(() -> a.pages[1].getAdapter().getCount() == 12 && a.pages[2].getAdapter().getCount() == 12);
        assertTrue(Arrays.asList("यो महिना व्यापारमा प्रगति हुनेछ।", "परिश्रमको फल मिल्नेछ।").contains(text(a.pages[1], 0, R.id.sadasda)));
        assertTrue(Arrays.asList("यो वर्ष आर्थिक अवस्था बलियो हुनेछ।", "मेहनतले मान बढाउनेछ।").contains(text(a.pages[2], 0, R.id.sadasda)));
    }

    @Test
    public void todaysTableGivesItsRowIdsAndOneSignsText() {
        TodayRashifalDbhelper db = new TodayRashifalDbhelper(RuntimeEnvironment.getApplication());
        // The row sets only the Mesh and Brish columns, with "-" for Brish; the other columns keep
        // their defaults.
        db.getWritableDatabase().execSQL("insert into today_rashifal_tb(Mesh,Brish) values(?,?)",
                new Object[]{"आज कामकाजमा सफलता मिल्नेछ।", "-"});

        // The table holds exactly one row, and getrshi returns its id as the string "1".
        assertEquals(Arrays.asList("1"), db.getrshi());
        ArrayList<RashifalInfo> mesh = db.getTodayRashi("Mesh");
        assertEquals(1, mesh.size());
        // getRashid returns the column name that was asked for, not a row id.
        assertEquals("Mesh", mesh.get(0).getRashid());
        assertEquals("आज कामकाजमा सफलता मिल्नेछ।", mesh.get(0).getRashdetail());
    }
}
