/*
 * Converts dates both ways on the converter screen. pickBs opens a fresh screen, sets the Bikram
 * Sambat spinners and converts. The tests read the English result, then switch to the other page
 * and convert an English date back. They also check that a day past a month's end gives no result
 * and a toast.
 */
package com.evmenex.merokundali.DateConverter;

import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class Activity_date_converterTest {

    private Activity_date_converter pickBs(int year, int month, int day) {
        Activity_date_converter a = Robolectric.setupActivity(Activity_date_converter.class);
        ((Spinner) a.findViewById(R.id.et_year)).setSelection(year - 2000);
        ((Spinner) a.findViewById(R.id.et_month)).setSelection(month - 1);
        ((Spinner) a.findViewById(R.id.et_day)).setSelection(day - 1);
        a.findViewById(R.id.btn_bs_convert).performClick();
        return a;
    }

    private static String text(Activity_date_converter a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void convertsEachWay() {
        Activity_date_converter a = pickBs(2080, 1, 1);
        assertEquals("14 Apr 2023, Friday", text(a, R.id.tv_bs_result));

        a.findViewById(R.id.btn_adtobs).performClick();
        ((DatePicker) a.findViewById(R.id.dp_date)).updateDate(2024, 3, 13);
        a.findViewById(R.id.btn_ad_convert).performClick();
        // 13 April 2024 is 2081 Baisakh 1, a Saturday.
        assertEquals("२०८१ बैशाख १, शनिबार", text(a, R.id.tv_ad_result));
        // The switch button moved the pager to its second page.
        assertEquals(1, a.pager.getCurrentItem());
    }

    @Test
    public void dayPastMonthEndIsRefused() {
        // Baisakh 2080 has 31 days.
        Activity_date_converter a = pickBs(2080, 1, 32);
        assertEquals("", text(a, R.id.tv_bs_result));
        assertEquals("No such date in the calendar.", ShadowToast.getTextOfLatestToast());
    }
}
