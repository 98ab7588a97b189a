/*
 * Starts the astrologer profile screen with the id, name and image extras that a grid card sends,
 * then waits until its content block is visible. It then checks the fields the screen shows and
 * its two actions: a confirmed phone call, and the astrologer's page in the app's web view.
 */
package com.evmenex.merokundali.Jyotish;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evmenex.merokundali.Activity_web_view;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_jyotish_profileTest {

    @Test
    public void profileIsFilledFromTheServerAndCallsAndOpensFacebook() {
        // Granting the call permission first lets the call go straight to ACTION_CALL instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_jyotish_profile.class)
                .putExtra("pid", "1").putExtra("pname", "पं. हरि शर्मा")
                .putExtra("pimage", "http://127.0.0.1:8089/img/jyotish-1.png");
        Activity_jyotish_profile a = Robolectric.buildActivity(Activity_jyotish_profile.class, intent).setup().get();
        // The content block turns visible only after the profile has been filled, so the text
        // checks below must wait for it.
        Wait.until(() -> a.findViewById(R.id.mlyy).getVisibility() == View.VISIBLE);
        // The name is the pname extra passed in; the address and about text below come from the
        // server's reply.
        assertEquals("पं. हरि शर्मा", ((TextView) a.findViewById(R.id.sdasdsa)).getText().toString());
        assertEquals("पशुपति,काठमाडौं", ((TextView) a.findViewById(R.id.adress)).getText().toString());
        assertEquals("तीस वर्षदेखि ज्योतिष परामर्श।", ((TextView) a.findViewById(R.id.tv_p_abt)).getText().toString());

        // Tapping call shows a confirmation dialog, and the next line presses its positive button.
        a.findViewById(R.id.ly_call).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so that work posted by the dialog's button finishes before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9851000001", call.getDataString());

        a.findViewById(R.id.ly_fb).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_web_view.class.getName(), page.getComponent().getClassName());
        // The web view receives the page address in the extra named "lang", not in the intent's
        // data.
        assertEquals("http://127.0.0.1:8089/page/jyotish-1", page.getStringExtra("lang"));
    }
}
