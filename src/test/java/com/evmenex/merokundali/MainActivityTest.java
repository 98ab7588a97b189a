/*
 * Drives the home screen from two tables that pair a view id with the screen it should open. Each
 * tile, button and drawer item in them is clicked or selected in turn, and the next started
 * activity must be the listed one. A second test covers the drawer's rate item, which opens the
 * app's Play Store page, and the two about screens, which it builds from the intents the drawer
 * started. The shared helper pops one started intent per action, so each check sees only the
 * intent of the action just taken.
 */
package com.evmenex.merokundali;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.TextView;

import com.evmenex.merokundali.AskQn.Activity_ask_qn;
import com.evmenex.merokundali.Blog.Activity_all_blog;
import com.evmenex.merokundali.Book.Activity_all_book;
import com.evmenex.merokundali.Calculator.Activity_calculator;
import com.evmenex.merokundali.China_order.Activity_china_send;
import com.evmenex.merokundali.DateConverter.Activity_date_converter;
import com.evmenex.merokundali.Event.Activity_event;
import com.evmenex.merokundali.Forex.Activity_forex;
import com.evmenex.merokundali.Jyotish.Activity_all_jyotish;
import com.evmenex.merokundali.NewAppointment.Activity_new_appointment;
import com.evmenex.merokundali.News.Activity_news;
import com.evmenex.merokundali.Notes.Activity_note;
import com.evmenex.merokundali.Notification.Activity_all_notification;
import com.evmenex.merokundali.Panchanga.Activity_abt_today;
import com.evmenex.merokundali.Patro.PatroActivity;
import com.evmenex.merokundali.Podcast.PodAlbum.PodAlbum.Activity_podcast;
import com.evmenex.merokundali.Radio.Activity_radio;
import com.evmenex.merokundali.Rashifal.Activity_rashifal;
import com.evmenex.merokundali.Session.Activity_login_user;
import com.evmenex.merokundali.Setting.Activity_setting;
import com.evmenex.merokundali.Share.Activity_ipo_result;
import com.evmenex.merokundali.Shop.Activity_all_shop;
import com.evmenex.merokundali.Shop.Activity_coming_shop;
import com.evmenex.merokundali.Video.Activity_all_video;
import com.evmenex.merokundali.Weather.Activity_weather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void everyTileAndDrawerItemOpensItsScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Holds pairs of a view id and its expected screen. Several ids may lead to one screen;
        // for example, three separate news controls all open Activity_news.
        Object[] tiles = {
                R.id.ly_today_panchange, Activity_abt_today.class, R.id.ly_patro, PatroActivity.class,
                R.id.ly_rashi, Activity_rashifal.class, R.id.ly_ask_qn, Activity_weather.class,
                R.id.ly_date_convert, Activity_date_converter.class, R.id.ly_ex_rate, Activity_forex.class,
                R.id.ly_podcast, Activity_podcast.class, R.id.ly_radio, Activity_radio.class,
                R.id.cd_news, Activity_news.class, R.id.cdlivevideo, Activity_ipo_result.class,
                R.id.ly_puja_psal, Activity_coming_shop.class, R.id.cd_blog, Activity_all_blog.class,
                R.id.cdVideo, Activity_all_video.class, R.id.ly_appoint, Activity_new_appointment.class,
                R.id.btn_more_news, Activity_news.class, R.id.ly_more_news, Activity_news.class,
                R.id.btn_more_blog, Activity_all_blog.class, R.id.btn_more_video, Activity_all_video.class,
                R.id.btn_sell_jyotish, Activity_all_jyotish.class, R.id.btn_sell_product, Activity_all_shop.class,
                R.id.ic_notification, Activity_all_notification.class, R.id.tv_login, Activity_login_user.class};
        // Steps by 2, so tiles[i] is always an id and tiles[i + 1] its screen. A table of odd
        // length would fail with an index error on its last id.
        for (int i = 0; i < tiles.length; i += 2) {
            // Each id is looked up on the home layout itself. An id missing from that layout
            // returns null, and the click throws.
            main.findViewById((Integer) tiles[i]).performClick();
            assertOpened(main, (Integer) tiles[i], (Class<?>) tiles[i + 1]);
        }
        // Uses the same pairing as the tiles, for the items of the navigation drawer's menu.
        Object[] drawer = {
                R.id.nav_today_panchang, Activity_abt_today.class, R.id.nav_user_profile, Activity_login_user.class,
                R.id.nav_patro, Activity_event.class, R.id.nav_ask_qn, Activity_ask_qn.class,
                R.id.nav_news, Activity_news.class, R.id.nav_live_tv, Activity_coming_soon.class,
                R.id.nav_ipo_result, Activity_ipo_result.class, R.id.nav_weather, Activity_weather.class,
                R.id.nav_blog, Activity_all_blog.class, R.id.nav_podcast, Activity_podcast.class,
                R.id.nav_video, Activity_all_video.class, R.id.nav_radio, Activity_radio.class,
                R.id.nav_online_pasal, Activity_coming_shop.class, R.id.nav_china_order, Activity_china_send.class,
                R.id.nav_note, Activity_note.class,
                R.id.nav_ebook, Activity_all_book.class, R.id.nav_date_converter, Activity_date_converter.class,
                R.id.nav_exchange, Activity_forex.class, R.id.nav_calc, Activity_calculator.class,
                R.id.nav_app_setting, Activity_setting.class, R.id.nav_report_app, Activity_report_problem.class,
                R.id.nav_abt_mero_kundali, Activity_about_mero_kundali.class,
                R.id.nav_ab_elite_infotech, Activity_abt_elite_infotech.class};
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The table lists 23 items, and the rate item is tested separately, making 24. Any change
        // in the menu's item count fails here until the table is updated.
        assertEquals(24, menu.size());
        for (int i = 0; i < drawer.length; i += 2) {
            // performIdentifierAction runs the item's selection path with no flags, as a tap on
            // the item would.
            menu.performIdentifierAction((Integer) drawer[i], 0);
            assertOpened(main, (Integer) drawer[i], (Class<?>) drawer[i + 1]);
        }
    }

    @Test
    public void ratesTheAppOnItsStorePageAndTellsAboutTheAppAndItsMaker() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The rate item starts an ACTION_VIEW on the store address rather than one of the app's
        // own screens.
        menu.performIdentifierAction(R.id.nav_rate_app, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.evmenex.merokundali", store.getDataString());

        menu.performIdentifierAction(R.id.nav_abt_mero_kundali, 0);
        // Feeds the started intent back into Robolectric so the about screen is actually created
        // and its text can be read.
        Activity_about_mero_kundali app = Robolectric.buildActivity(Activity_about_mero_kundali.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Only the end of the about text is checked, so the rest of its wording can change without
        // breaking the test.
        assertTrue(((TextView) app.findViewById(R.id.tv_about)).getText().toString().endsWith("Version 1.007"));
        menu.performIdentifierAction(R.id.nav_ab_elite_infotech, 0);
        Activity_abt_elite_infotech maker = Robolectric.buildActivity(Activity_abt_elite_infotech.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The maker screen reuses the tv_about id, and only a substring of its text is checked.
        assertTrue(((TextView) maker.findViewById(R.id.tv_about)).getText().toString().contains("Elite Infotech"));
    }

    /**
     * Pops the next started intent and uses the view's resource entry name as the failure message,
     * which shows which tile or item opened the wrong screen.
     */
    private static void assertOpened(MainActivity main, int id, Class<?> screen) {
        Intent started = shadowOf(main).getNextStartedActivity();
        // A click that starts nothing leaves started null, which is reported as an assertion
        // failure rather than a NullPointerException.
        assertEquals(main.getResources().getResourceEntryName(id), screen.getName(),
                started == null ? null : started.getComponent().getClassName());
    }
}
