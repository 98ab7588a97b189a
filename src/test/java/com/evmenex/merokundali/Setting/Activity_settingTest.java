/*
 * Checks the language setting screen. With English stored as the app language, tapping the Nepali
 * option must store the Nepali code, finish the settings screen and start the home screen, which
 * then shows its labels in Nepali.
 */
package com.evmenex.merokundali.Setting;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_settingTest {

    @Test
    public void choosingNepaliRestartsTheHomeInNepali() {
        // Seeds the "app_set" preferences before the activity is set up, so the screen opens with
        // English checked. commit() writes synchronously, so the values are already stored when
        // setup runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_set", 0).edit()
                .putString("lang", "en").putString("pos_lang", "1").commit();
        Activity_setting setting = Robolectric.setupActivity(Activity_setting.class);
        assertTrue(((RadioButton) setting.findViewById(R.id.ck_english)).isChecked());

        setting.findViewById(R.id.ck_nepali).performClick();
        Intent home = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertEquals("np", setting.getSharedPreferences("app_set", 0).getString("lang", ""));
        // The home screen is built from the captured intent rather than launched on its own, so
        // the Nepali label checks what that restart actually shows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals("राशिफल", ((TextView) main.findViewById(R.id.ly_rashi)).getText().toString());
    }
}
