/*
 * Starts the app the way the launcher would and leaves its home screen as console text and a PNG
 * file rather than as assertions. The splash is found from the package's launch intent and run,
 * the looper clock is advanced until it has started the next screen, and that intent then builds
 * MainActivity. Native graphics mode makes draw produce real pixels, and the qualifiers fix the
 * screen at 360 by 720 dp at xhdpi, which is 720 by 1440 pixels.
 */
package com.evmenex.merokundali;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmenex.merokundali.gmail.MailConfig;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine, with Robolectric as the phone: the launcher activity (the splash) runs,
 * opens the home screen, and what the home screen shows is printed and drawn to target/home-screen.png.
 * The SMTP server of MailConfig runs meanwhile. Run it with the server replacement up (see README):
 * stubs/with-server.sh mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        GreenMail smtp = new GreenMail(new ServerSetup(Integer.parseInt(MailConfig.SMTP_PORT), MailConfig.SMTP_HOST, "smtp"));
        smtp.setUser(MailConfig.EMAIL, MailConfig.EMAIL, MailConfig.PASSWORD);
        smtp.start();
        try {
            // Read from the package manager, so the run follows whichever activity the manifest
            // marks as launcher.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Class.forName and asSubclass turn the launcher's class name into an Activity type
            // that Robolectric can build.
            Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            System.out.println("Launcher: " + splash.getClass().getName());
            // Moves the main looper's clock two seconds forward, running any message posted with a
            // delay within that span, so a delayed start by the splash has happened before it is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // Robolectric only records the splash's start, so the recorded intent, extras
            // included, is used here to build MainActivity.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView news = main.findViewById(R.id.recycler_news);
            RecyclerView blogs = main.findViewById(R.id.blogrecycler);
            RecyclerView videos = main.findViewById(R.id.videorecycler);
            ListView events = main.findViewById(R.id.mlist);
            // All four lists must have adapters before the screen is read.
            Wait.until(() -> news.getAdapter() != null && blogs.getAdapter() != null && videos.getAdapter() != null
                    && events.getAdapter() != null);
            // Half a second more lets work posted after the adapters were set run before printing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            System.out.println("Home screen (" + main.getClass().getName() + "): "
                    + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
            print(main.findViewById(R.id.refreshly));
            Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
            StringBuilder drawer = new StringBuilder("Drawer menu:");
            for (int i = 0; i < menu.size(); i++) {
                // Titles are joined with " | ", the first one after a single space.
                drawer.append(i == 0 ? " " : " | ").append(menu.getItem(i).getTitle());
            }
            System.out.println(drawer);

            View screen = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size.
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            // The path is relative to the working directory.
            try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home-screen.png");
        } finally {
            // Stopping in finally frees the SMTP port even when a step throws.
            smtp.stop();
        }
    }

    /** Prints the text of every shown view, in screen order. */
    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views print nothing; newlines become spaces so each text stays on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Children are visited in index order, each subtree before the next sibling.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
