/*
 * Covers the new-appointment screen. The first test waits for the provider and service lists and
 * checks a few card texts. It then shows that booking a service with no one signed in leads to the
 * login screen, and follows a provider card into its detail screen to check that screen's list and
 * web link. The second test rebinds a card that already shows a loaded photo with a provider whose
 * image is "-", and checks that the old photo is gone.
 */
package com.evmenex.merokundali.NewAppointment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Adapter.Adapter_feat_appointer;
import com.evmenex.merokundali.Class.AppointerInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_new_appointmentTest {

    @Test
    public void providersAndServicesListedProviderOpensBookingNeedsLogin() {
        Activity_new_appointment a = Robolectric.setupActivity(Activity_new_appointment.class);
        RecyclerView providers = a.findViewById(R.id.mrecycler);
        RecyclerView services = a.findViewById(R.id.recycler_service);
        // Both lists load asynchronously; two laid-out children in each means both replies have
        // been bound.
        Wait.until(() -> providers.getChildCount() == 2 && services.getChildCount() == 2);
        assertEquals("कुण्डली परामर्श", ((TextView) services.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Hari Sharma", ((TextView) services.getChildAt(0).findViewById(R.id.tv_author)).getText().toString());
        assertEquals("Gita Paudel", ((TextView) providers.getChildAt(1).findViewById(R.id.icon_name)).getText().toString());

        // No user is signed in during this test, so booking a service opens the login screen
        // instead of the booking form.
        services.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        assertEquals(Activity_login_user.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        providers.getChildAt(0).findViewById(R.id.btn_sumbit).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The intent the card started is used to build the detail screen for real.
        Activity_appointer_detail d = Robolectric.buildActivity(Activity_appointer_detail.class, open).setup().get();
        ListView list = d.findViewById(R.id.mlist);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals("Hari Sharma", ((TextView) d.findViewById(R.id.sdasdsa)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        d.findViewById(R.id.ly_web).performClick();
        // The provider's web link is carried in the intent's data string.
        assertEquals("http://127.0.0.1:8089/page/appointer-1", shadowOf(d).getNextStartedActivity().getDataString());
    }

    @Test
    public void providerCardReboundToOneWithoutPhotoDropsTheLastPhoto() {
        Activity_new_appointment a = Robolectric.setupActivity(Activity_new_appointment.class);
        RecyclerView providers = a.findViewById(R.id.mrecycler);
        Wait.until(() -> providers.getChildCount() == 2);
        // Keeps the first laid-out card's holder so the rebind below reaches the very views that
        // show the loaded photo.
        Adapter_feat_appointer.MyViewHolder card = (Adapter_feat_appointer.MyViewHolder) providers.getChildViewHolder(providers.getChildAt(0));
        ImageView photo = card.itemView.findViewById(R.id.imageView);
        // Picasso hands its loaded photos over in batches after 200 ms of the clock
        Wait.until(() -> {
            // Each pass advances the main looper's clock by 200 ms so Picasso's batched delivery
            // runs. The loop ends once the image holds a bitmap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        AppointerInfo none = new AppointerInfo();
        none.setAppointerID("3");
        none.setFirst("Ram");
        none.setLast("Thapa");
        none.setDesignation("ज्योतिषी");
        // In this test, "-" stands for a provider without a photo.
        none.setImage("-");
        ArrayList<AppointerInfo> list = new ArrayList<>();
        list.add(none);
        // A new adapter over a one-item list binds its position 0 into the old card, as a
        // RecyclerView does when it recycles a card for another item.
        new Adapter_feat_appointer(list, a).onBindViewHolder(card, 0);
        // Had the photo not been cleared, the recycled card would still show the earlier
        // provider's photo.
        assertFalse(photo.getDrawable() instanceof BitmapDrawable);
    }
}
