/*
 * Tests the weather screen and its place search. The first test waits for the default place,
 * searches a city on the search screen and picks the first result. It feeds that screen's result
 * back by hand, then checks the new place's fifteen-entry forecast and its alternating days. The
 * second test checks that a later query installs a new list adapter with its own places.
 */
package com.evmenex.merokundali.Weather;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.Class.LocationInfo;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_weatherTest {

    @Test
    public void placeSearchedAndItsForecastShown() {
        Activity_weather a = Robolectric.setupActivity(Activity_weather.class);
        TextView place = a.findViewById(R.id.tv_place);
        Wait.until(() -> place.getText().toString().equals("Kathmandu"));

        a.findViewById(R.id.btn_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        Activity_search_location s = Robolectric.buildActivity(Activity_search_location.class, search).setup().get();
        // The toolbar menu may not yet hold the search item right after setup, so the test waits
        // for it before casting its action view.
        Wait.until(() -> ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search) != null);
        ((SearchView) ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView()).setQuery("pokhara", false);
        ListView cities = s.findViewById(R.id.cityList);
        Wait.until(() -> cities.getAdapter() != null);
        cities.getAdapter().getView(0, null, cities).findViewById(R.id.ly_la).performClick();
        // Robolectric does not deliver one activity's result to another by itself. So the search
        // screen's result code and intent are handed to the weather screen, together with the
        // intent it started.
        shadowOf(a).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());

        Wait.until(() -> place.getText().toString().equals("Pokhara"));
        RecyclerView forecast = a.findViewById(R.id.recycler);
        assertEquals(15, forecast.getAdapter().getItemCount());
        // Pokhara's days are Clear and Rain in turn.
        View today = forecast.findViewHolderForAdapterPosition(0).itemView;
        // Position 3 is an odd distance from position 0, so under the alternation its description
        // is the other of the two.
        View tomorrow = forecast.findViewHolderForAdapterPosition(3).itemView;
        String descr = ((TextView) today.findViewById(R.id.tv_descr)).getText().toString();
        boolean clear = descr.equals("सफा आकाश");
        assertEquals(clear ? "वर्षा" : "सफा आकाश", ((TextView) tomorrow.findViewById(R.id.tv_descr)).getText().toString());
        // The icon is checked by the resource it was created from: the clear icon when today is
        // clear, otherwise the rain icon.
        assertEquals(clear ? R.drawable.ic_weather_clear : R.drawable.ic_weather_rain,
                shadowOf(((ImageView) today.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachSearchListsItsOwnPlaces() {
        Activity_search_location s = Robolectric.setupActivity(Activity_search_location.class);
        Wait.until(() -> ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search) != null);
        SearchView search = (SearchView) ((Toolbar) s.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        ListView cities = s.findViewById(R.id.cityList);
        search.setQuery("pokhara", false);
        Wait.until(() -> cities.getAdapter() != null);
        // Keeps the first adapter, so the next wait ends only when the second search installs a
        // different one.
        ListAdapter first = cities.getAdapter();
        search.setQuery("biratnagar", false);
        Wait.until(() -> cities.getAdapter() != first);
        // The kept adapter must still hold the Pokhara result after the later search, which shows
        // that each search lists its own places.
        assertEquals("Pokhara, Gandaki Province, Nepal", ((LocationInfo) first.getItem(0)).getName());
        assertEquals("Biratnagar, Koshi Province, Nepal", ((LocationInfo) cities.getAdapter().getItem(0)).getName());
    }
}
