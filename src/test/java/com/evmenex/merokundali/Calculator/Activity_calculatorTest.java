/*
 * Checks each calculator reached from the tool grid. open clicks a grid tile, asserts which
 * activity the click started and builds that activity from the recorded intent. press clicks keys
 * in order and returns the output text left after the last key, and type sets a field's text
 * without any click. Several press calls run on one activity, so each sequence must start fresh
 * after the previous result, as the second and third simple-calculator checks rely on.
 */
package com.evmenex.merokundali.Calculator;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each calculator opened from its tile in the grid, then worked through its keys and fields. */
@RunWith(RobolectricTestRunner.class)
public class Activity_calculatorTest {

    /**
     * tile indexes the laid-out grid children; the class check fails the test if the tile starts a
     * different screen than expected.
     */
    private static <T extends Activity> T open(int tile, Class<T> expected) {
        Activity_calculator grid = Robolectric.setupActivity(Activity_calculator.class);
        ((GridView) grid.findViewById(R.id.mgrid)).getChildAt(tile).findViewById(R.id.ly_product).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    private static String press(Activity a, int... keys) {
        for (int key : keys) {
            a.findViewById(key).performClick();
        }
        return ((TextView) a.findViewById(R.id.txt_output)).getText().toString();
    }

    private static void type(Activity a, int field, String text) {
        ((TextView) a.findViewById(field)).setText(text);
    }

    @Test
    public void recycledTileOpensItsOwnCalculator() {
        Activity_calculator grid = Robolectric.setupActivity(Activity_calculator.class);
        GridView tiles = grid.findViewById(R.id.mgrid);
        View first = tiles.getAdapter().getView(0, null, tiles);
        // Tile 0's view is passed back as the recycled view for position 4. The click must
        // therefore open position 4's interest calculator, not tile 0's simple calculator.
        tiles.getAdapter().getView(4, first, tiles).findViewById(R.id.ly_product).performClick();
        assertEquals(Activity_interest_calc.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void simpleCalculator() {
        Activity_simple_calculator a = open(0, Activity_simple_calculator.class);
        // 12 + 3 gives 15, shown with no decimal part.
        assertEquals("15", press(a, R.id.btn_1, R.id.btn_2, R.id.btn_add, R.id.btn_3, R.id.btn_equal));
        // 7 / 2 gives 3.5, so a result that is not whole keeps its fraction.
        assertEquals("3.5", press(a, R.id.btn_7, R.id.btn_div, R.id.btn_2, R.id.btn_equal));
        // Keys are worked left to right: (2 - 4) × 4 = -8, not 2 - 16 = -14.
        assertEquals("-8", press(a, R.id.btn_2, R.id.btn_sub, R.id.btn_4, R.id.btn_mul, R.id.btn_4, R.id.btn_equal));
    }

    @Test
    public void scientificCalculator() {
        Activity_scientific_calc a = open(1, Activity_scientific_calc.class);
        // The sine of 30 gives 0.5, so the angle is read in degrees.
        assertEquals("0.5", press(a, R.id.btn_3, R.id.btn_0, R.id.btn_sin));
        // 2 to the power 10 is 1024.
        assertEquals("1024", press(a, R.id.btn_2, R.id.btn_pow, R.id.btn_1, R.id.btn_0, R.id.btn_equal));
    }

    @Test
    public void landCalculator() {
        Activity_land_calc a = open(2, Activity_land_calc.class);
        type(a, R.id.et_ropani, "1");
        type(a, R.id.et_aana, "2");
        // 1 ropani and 2 aana give 5476 + 2 × 342.25 = 6160.50 square feet, about 572.33 square
        // metres.
        assertEquals("Sq. feet : 6160.50\nSq. metre : 572.33", press(a, R.id.btn_calculate));
        // Clearing empties the ropani fields, so they do not add to the bigha figure.
        a.findViewById(R.id.tv_clear).performClick();
        type(a, R.id.et_bigha, "1");
        type(a, R.id.et_dhur, "10");
        // 1 bigha and 10 dhur give 72900 + 10 × 182.25 = 74722.50 square feet.
        assertEquals("Sq. feet : 74722.50\nSq. metre : 6941.95", press(a, R.id.btn_calculate));
    }

    @Test
    public void emiAndItsSchedule() {
        Activity_emi_calc a = open(3, Activity_emi_calc.class);
        type(a, R.id.emi_loan_amount, "100000");
        type(a, R.id.emi_interest, "12");
        type(a, R.id.emi_tenure, "1");
        // 100000 at 12% a year for 1 year means a monthly rate of 0.01 over 12 months. That gives
        // 100000 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈ 8884.88.
        assertEquals("EMI : Rs 8884.88", press(a, R.id.emi_submit));

        a.findViewById(R.id.tv_more_detail).performClick();
        Activity_all_emi b = Robolectric.buildActivity(Activity_all_emi.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The schedule is filled by work posted to the main looper, so the looper's clock is
        // advanced before the list is read.
        shadowOf(b.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ListView list = b.findViewById(R.id.mlist);
        // There is one row per month of the 1-year tenure.
        assertEquals(12, list.getAdapter().getCount());
        TextView closing = list.getAdapter().getView(11, null, list).findViewById(R.id.tv_closing);
        // The last month's closing balance must come to zero within 0.01.
        assertEquals(0, Double.parseDouble(closing.getText().toString()), 0.01);
    }

    @Test
    public void emiNeedsTheInterestRate() {
        Activity_emi_calc a = open(3, Activity_emi_calc.class);
        type(a, R.id.emi_loan_amount, "100000");
        type(a, R.id.emi_tenure, "1");
        // Without a rate, no result is written and the rate field shows the error.
        assertEquals("", press(a, R.id.emi_submit));
        assertEquals("Required.", ((TextInputLayout) a.findViewById(R.id.tl_interest)).getError().toString());
    }

    @Test
    public void taxCalculator() {
        // This calculator is opened directly, not through the grid.
        Activity_tax_calc a = Robolectric.setupActivity(Activity_tax_calc.class);
        type(a, R.id.et_income, "1000000");
        assertEquals("Result : Rs 85000.00", press(a, R.id.btn_calculate));
        // Choosing the couple option and recalculating keeps the typed income.
        assertEquals("Result : Rs 66000.00", press(a, R.id.rd_couple, R.id.btn_calculate));
    }
}
