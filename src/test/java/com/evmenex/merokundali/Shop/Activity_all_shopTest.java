/*
 * Drives the shop screens as user 1. It covers the product grid and a product's detail, ordering
 * through the confirm screen, and seeing and cancelling that order under the user's orders. It
 * also covers the refusal to order without a delivery address and the seller-link page. Shared
 * helpers follow the next started intent into its activity, read a view's text and accept the
 * latest alert. Order tests read only the newest row of the orders list, so orders left by other
 * tests don't change their results.
 */
package com.evmenex.merokundali.Shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Adapter.Adapter_all_product;
import com.evmenex.merokundali.China_order.Activity_confirm_china;
import com.evmenex.merokundali.Class.ProductInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.evmenex.merokundali.SignedIn;
import com.evmenex.merokundali.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_all_shopTest {

    /**
     * Each test starts signed in: the session and profile preferences are written directly instead
     * of going through the login screen.
     */
    @Before
    public void signIn() {
        SignedIn.asUserOne();
    }

    /**
     * Takes the next intent queued by from, checks that it targets type, then builds and fully
     * sets up that activity from it. Each call consumes one queued intent, so a second call needs
     * a second start.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the most recent dialog, then idles the main looper so work
     * posted by that click runs before the caller goes on. The cast throws if the latest dialog is
     * not a support AlertDialog.
     */
    public static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the shop from its grid and the detail of the product at index. */
    private Activity_product_detail product(int index) {
        Activity_all_shop shop = Robolectric.setupActivity(Activity_all_shop.class);
        GridView grid = shop.findViewById(R.id.mgrid);
        // The wait ensures the grid has an adapter before getView is called on it.
        Wait.until(() -> grid.getAdapter() != null);
        // The row is inflated from the adapter rather than taken from the laid-out grid. Clicking
        // its ly_product view is expected to start the detail screen for that index.
        grid.getAdapter().getView(index, null, grid).findViewById(R.id.ly_product).performClick();
        return next(shop, Activity_product_detail.class);
    }

    /** The first product's detail, as the shop grid sends it. */
    private static Intent firstProduct() {
        return new Intent(RuntimeEnvironment.getApplication(), Activity_product_detail.class).putExtra("pid", "1")
                .putExtra("pname", "रुद्राक्ष माला").putExtra("pprice", "1200").putExtra("pdiscount", "0")
                .putExtra("pimage", "http://127.0.0.1:8089/img/product-1.png");
    }

    /** Orders two of the third product (Rs 800) through its detail and confirm screens. */
    private void order() {
        Activity_product_detail detail = product(2);
        detail.findViewById(R.id.btn_p_order).performClick();
        Activity_confirm_order confirm = next(detail, Activity_confirm_order.class);
        // One tap raises the quantity from 1 to 2, so the third product's 800 becomes a total of
        // Rs 1600.
        confirm.findViewById(R.id.increase).performClick();
        assertEquals("Rs 1600", text(confirm.getWindow().getDecorView(), R.id.tot));
        confirm.findViewById(R.id.email_sign_in_button).performClick();
        // Confirming shows an alert, and yes() accepts it. The success screen starts only after
        // background work, hence the wait before taking the intent.
        yes();
        Wait.until(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(Activity_order_success.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** The shop's "your orders" tab; its list's newest row (the last) is the order just placed. */
    private ListView myOrders(Activity_all_shop shop) {
        ListView list = shop.findViewById(R.id.list);
        Wait.until(() -> list.getAdapter() != null);
        return list;
    }

    private static View newest(ListView list) {
        // Building the last position fresh from the adapter gives that row's current data without
        // depending on what the ListView has laid out.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void productsAndADetailWithItsOtherProducts() {
        Activity_product_detail detail = product(0);
        RecyclerView others = detail.findViewById(R.id.recyclerview);
        Wait.until(() -> others.getAdapter() != null);
        View page = detail.getWindow().getDecorView();
        assertEquals("Rs 1200", text(page, R.id.tv_p_price));
        assertEquals("0% Discount", text(page, R.id.tv_p_discount));
        assertEquals("A string of 108 rudraksha beads.", text(page, R.id.tv_eng));
        // The other-products list holds 2 entries, and the loop checks that none of them is
        // product 1, the one being viewed.
        assertEquals(2, others.getAdapter().getItemCount());
        for (int i = 0; i < detail.plist.size(); i++) {
            assertFalse("1".equals(detail.plist.get(i).getProdID()));
        }
    }

    @Test
    public void productDetailOfflineShowsTheProduct() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The name, price and discount must
        // still come from the intent extras alone.
        shadowOf(network).setActiveNetworkInfo(null);
        View page = Robolectric.buildActivity(Activity_product_detail.class, firstProduct()).setup().get().getWindow().getDecorView();
        assertEquals("रुद्राक्ष माला", text(page, R.id.tv_p_name));
        assertEquals("Rs 1200", text(page, R.id.tv_p_price));
        assertEquals("0% Discount", text(page, R.id.tv_p_discount));
    }

    @Test
    public void productDetailClosedWhileLoadingClosesItsDialog() {
        // create() followed by destroy() closes the screen while its loading dialog is up. The
        // dialog must no longer be showing, and the load must still fill plist afterwards.
        Activity_product_detail detail = Robolectric.buildActivity(Activity_product_detail.class, firstProduct()).create().destroy().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        Wait.until(() -> detail.plist.size() > 0);
    }

    @Test
    public void orderAfterLoggingInFromTheDetailOpensTheConfirmScreen() {
        // Marks the session as logged out, so the first tap on order must go to the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("login_session", 0).edit().putBoolean("logined", false).commit();
        Activity_product_detail detail = Robolectric.buildActivity(Activity_product_detail.class, firstProduct()).setup().get();
        detail.findViewById(R.id.btn_p_order).performClick();
        assertEquals(Activity_login_user.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After signing in, a second tap on the same detail screen must reach the confirm screen.
        // For one item, its total is the product's price of 1200.
        SignedIn.asUserOne();
        detail.findViewById(R.id.btn_p_order).performClick();
        assertEquals("Rs 1200", text(next(detail, Activity_confirm_order.class).getWindow().getDecorView(), R.id.tot));
    }

    @Test
    public void recycledProductRowWithoutImageDropsThePreviousPicture() {
        // The first product has an image URL and the second an empty one. Reusing the first row
        // for the second shows whether the old picture is dropped.
        ArrayList<ProductInfo> products = new ArrayList<>();
        for (String image : new String[] {"http://127.0.0.1:8089/img/product-1.png", ""}) {
            ProductInfo product = new ProductInfo();
            product.setPimage(image);
            products.add(product);
        }
        Activity_all_shop shop = Robolectric.setupActivity(Activity_all_shop.class);
        Adapter_all_product adapter = new Adapter_all_product(shop, products);
        GridView grid = shop.findViewById(R.id.mgrid);
        View row = adapter.getView(0, null, grid);
        // Measures and lays the row out at 200 by 300, so its image view has a real size before
        // the picture is loaded into it.
        row.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 200, 300);
        // Binds position 0 again into the laid-out row, as a recycled view would be.
        adapter.getView(0, row, grid);
        ImageView image = row.findViewById(R.id.img);
        // Picasso hands finished loads over in batches 200 ms apart on the device's clock.
        Wait.until(() -> {
            SystemClock.sleep(250);
            return image.getDrawable() instanceof BitmapDrawable;
        });
        // Binding the product with an empty image into the same row must replace the loaded bitmap
        // with a ColorDrawable.
        adapter.getView(1, row, grid);
        assertTrue(image.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void orderedProductShowsInMyOrdersWithItsDetail() {
        order();
        Activity_all_shop shop = Robolectric.setupActivity(Activity_all_shop.class);
        View row = newest(myOrders(shop));
        // The newest order row shows the third product's name and the Pending status that a new
        // order has.
        assertEquals("श्री यन्त्र", text(row, R.id.tv_p_name));
        assertEquals("Status : Pending", text(row, R.id.tv_p_status));

        row.findViewById(R.id.tv_view).performClick();
        Activity_order_detail detail = next(shop, Activity_order_detail.class);
        // The test waits for the detail layout to become visible before reading any of its fields.
        Wait.until(() -> detail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        View page = detail.getWindow().getDecorView();
        assertEquals("2", text(page, R.id.tv_qty));
        assertEquals("Rs 1600", text(page, R.id.tv_tot));
        // The quantity and total match order(), and the address is the one SignedIn stored for
        // user 1.
        assertEquals("Baneshwor, Kathmandu", text(page, R.id.tv_addr));
    }

    @Test
    public void pendingOrderIsCancelled() {
        order();
        ListView list = myOrders(Robolectric.setupActivity(Activity_all_shop.class));
        // The count is taken before cancelling. The row must leave this adapter right after yes(),
        // while the success toast appears later, so it is waited for.
        int count = list.getAdapter().getCount();
        newest(list).findViewById(R.id.tv_btn_cancel).performClick();
        yes();
        assertEquals(count - 1, list.getAdapter().getCount());
        Wait.until(() -> "Order cancelled successfully".equals(ShadowToast.getTextOfLatestToast()));

        // A newly opened shop must list the same order as cancelled. This shows that the cancel
        // changed the stored order and not just this adapter.
        assertEquals("Status : Cancelled", text(newest(myOrders(Robolectric.setupActivity(Activity_all_shop.class))), R.id.tv_p_status));
    }

    @Test
    public void orderRefusedWithoutDeliveryDetails() {
        // Clears the delivery address. The confirm screen must then show "Required" in that field,
        // refuse the order with a toast and open no confirmation dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_profile", 0).edit().putString("cadress", "").commit();
        Intent product = new Intent(RuntimeEnvironment.getApplication(), Activity_confirm_order.class)
                .putExtra("pid", "1").putExtra("pname", "x").putExtra("pprice", "1200");
        Activity_confirm_order confirm = Robolectric.buildActivity(Activity_confirm_order.class, product).setup().get();
        assertEquals("Required", text(confirm.getWindow().getDecorView(), R.id.et_addr));
        confirm.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Please complete your delivery information.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A second confirm screen, built from an empty intent, must apply the same rule.
        Activity_confirm_china chart = Robolectric.buildActivity(Activity_confirm_china.class, new Intent()).setup().get();
        // Its Rs 1500 total loads in the background, so the test waits for it before tapping the
        // button.
        Wait.until(() -> text(chart.getWindow().getDecorView(), R.id.tot).equals("Rs 1500"));
        // Clears the earlier toast, so the assertion below can only pass on a toast from this
        // screen's tap.
        ShadowToast.reset();
        chart.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("Please complete your delivery information.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopHubPageOpensItsLink() {
        Activity_coming_shop page = Robolectric.setupActivity(Activity_coming_shop.class);
        page.findViewById(R.id.btn_sumbit).performClick();
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The button must start an ACTION_VIEW intent for its fixed link rather than another
        // screen class of the app.
        assertEquals("https://shophub.example/seller/app", link.getDataString());
    }
}
