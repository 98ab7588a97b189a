package com.evmenex.merokundali.NewAppointment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_new_appointmentTest {

    @Test
    public void providersAndServicesListedProviderOpensBookingNeedsLogin() {
        Activity_new_appointment a = Robolectric.setupActivity(Activity_new_appointment.class);
        RecyclerView providers = a.findViewById(R.id.mrecycler);
        RecyclerView services = a.findViewById(R.id.recycler_service);
        Wait.until(() -> providers.getChildCount() == 2 && services.getChildCount() == 2);
        assertEquals("कुण्डली परामर्श", ((TextView) services.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Hari Sharma", ((TextView) services.getChildAt(0).findViewById(R.id.tv_author)).getText().toString());
        assertEquals("Gita Paudel", ((TextView) providers.getChildAt(1).findViewById(R.id.icon_name)).getText().toString());

        services.getChildAt(0).findViewById(R.id.btnJoin).performClick();
        assertEquals(Activity_login_user.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        providers.getChildAt(0).findViewById(R.id.btn_sumbit).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        Activity_appointer_detail d = Robolectric.buildActivity(Activity_appointer_detail.class, open).setup().get();
        ListView list = d.findViewById(R.id.mlist);
        Wait.until(() -> list.getAdapter() != null);
        assertEquals("Hari Sharma", ((TextView) d.findViewById(R.id.sdasdsa)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        d.findViewById(R.id.ly_web).performClick();
        assertEquals("http://127.0.0.1:8089/page/appointer-1", shadowOf(d).getNextStartedActivity().getDataString());
    }
}
