/*
 * Places birth-chart orders for a signed-in user and follows them through the order lists. order
 * fills the form, submits it, waits on the confirm screen's price and confirms through the dialog.
 * It then waits for the success screen and returns the name as the lists show it. row searches a
 * loaded order list for that name. The first test enters from the drawer and finds the order
 * pending in the form's own list. The second finds it from the profile, checks its detail page and
 * cancels it, then reopens the list to see the new status.
 */
package com.evmenex.merokundali.China_order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.Profile.Activity_china_order;
import com.evmenex.merokundali.Profile.Activity_profile;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Shop.Activity_order_success;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static com.evmenex.merokundali.Shop.Activity_all_shopTest.next;
import static com.evmenex.merokundali.Shop.Activity_all_shopTest.text;
import static com.evmenex.merokundali.Shop.Activity_all_shopTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_china_sendTest {

    @Before
    public void signIn() {
        // Every test runs signed in, since placing and listing orders happen for that user.
        SignedIn.asUserOne();
    }

    /** Fills the order tab for a person of a fresh last name and confirms the order at its price. */
    private String order(Activity_china_send send) {
        // A last name built from nanoTime keeps this call's order apart from earlier orders under
        // the same first name.
        String last = "Test" + System.nanoTime();
        ((TextView) send.findViewById(R.id.et_first)).setText("Gopal");
        ((TextView) send.findViewById(R.id.et_last)).setText(last);
        ((TextView) send.findViewById(R.id.et_adress)).setText("Lakeside");
        ((TextView) send.findViewById(R.id.et_fname)).setText("Hari");
        ((TextView) send.findViewById(R.id.et_mname)).setText("Sita");
        send.findViewById(R.id.btn_sumbit).performClick();
        // next(...) is relied on to return the screen that the submit click started.
        Activity_confirm_china confirm = next(send, Activity_confirm_china.class);
        // The total loads after the screen opens, so it is polled until it reads the price.
        Wait.until(() -> text(confirm.getWindow().getDecorView(), R.id.tot).equals("Rs 1500"));
        confirm.findViewById(R.id.email_sign_in_button).performClick();
        // Answers the confirmation dialog with yes, which is what sends the order.
        yes();
        // The order request completes later, so the test waits until a screen has been started
        // before checking that it is the success screen.
        Wait.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(Activity_order_success.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // The lists show the first and last name joined by a space.
        return "Gopal " + last;
    }

    /** The row of that name in a list of birth-chart orders, once the list has loaded. */
    private static View row(ListView list, String name) {
        // The adapter is set only once the orders have loaded.
        Wait.until(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than read from the screen, so rows
            // that are scrolled off are still searched.
            View row = list.getAdapter().getView(i, null, list);
            if (text(row, R.id.tv_p_name).equals(name)) {
                return row;
            }
        }
        // Returns null when no row carries the name.
        return null;
    }

    @Test
    public void chartOrderedFromTheDrawerShowsInTheOrderTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Picking the drawer item opens the order form.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_china_order));
        String name = order(next(main, Activity_china_send.class));

        // A new form screen reloads its order list, which must now include the order.
        Activity_china_send send = Robolectric.setupActivity(Activity_china_send.class);
        View row = row((ListView) send.findViewById(R.id.lstView), name);
        assertEquals("Status : Pending", text(row, R.id.tv_p_status));
    }

    @Test
    public void profileOrderListShowsDetailAndCancels() {
        String name = order(Robolectric.setupActivity(Activity_china_send.class));

        Activity_profile profile = Robolectric.setupActivity(Activity_profile.class);
        profile.findViewById(R.id.rly_order).performClick();
        Activity_china_order orders = next(profile, Activity_china_order.class);
        ListView list = orders.findViewById(R.id.lstView);
        View row = row(list, name);
        assertNotNull(row);

        row.findViewById(R.id.tv_view).performClick();
        Activity_china_detail detail = next(orders, Activity_china_detail.class);
        Wait.until(() -> detail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        View page = detail.getWindow().getDecorView();
        assertEquals("Hari", text(page, R.id.tv_fname));
        // The address line joins the typed address with the district the form had selected, which
        // the helper never changes.
        assertEquals("Lakeside,Achham", text(page, R.id.tv_adress));
        assertEquals("Rs 1500", text(page, R.id.tot));

        // Cancelling goes through the row on the list screen, not through the detail screen.
        row.findViewById(R.id.tv_btn_cancel).performClick();
        yes();
        Wait.until(() -> "Order cancelled successfully".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly opened list is needed to see the status that the cancel wrote.
        Activity_china_order again = Robolectric.setupActivity(Activity_china_order.class);
        assertEquals("Status : Cancelled", text(row((ListView) again.findViewById(R.id.lstView), name), R.id.tv_p_status));
    }
}
