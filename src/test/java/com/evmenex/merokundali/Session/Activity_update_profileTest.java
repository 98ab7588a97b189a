/*
 * Updates a profile with a photo picked from the gallery. Gallery takes the place of the media
 * store under its authority: every query gets one DATA row whose path is the static field. The
 * first test writes a small JPEG, feeds its content URI back as the pick result, saves a new name
 * and number, then resumes the profile. It checks the new name there and the stored photo URL,
 * which starts with the server image path and the user. The second test returns a null path and
 * expects the photo preference to stay "-".
 */
package com.evmenex.merokundali.Session;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evmenex.merokundali.Profile.Activity_profile;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the README's start runs the app
public class Activity_update_profileTest {

    /** The gallery's media store: answers the DATA column of any picked image with one file. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static so a test can set it before setupContentProvider creates the
         * provider; it is read on every query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The single DATA column with one row is returned whatever the uri, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void updatedProfileAndPickedPhotoShowAfter() throws Exception {
        String user = FreshUser.signIn("hari123");
        ActivityController<Activity_profile> profile = Robolectric.buildActivity(Activity_profile.class).setup();
        profile.get().findViewById(R.id.rly_update_profile).performClick();
        Activity_update_profile a = Robolectric.buildActivity(Activity_update_profile.class,
                shadowOf(profile.get()).getNextStartedActivity()).setup().get();

        File jpeg = File.createTempFile("picked", ".jpg");
        // Writing through ImageIO gives the file real JPEG content for the screen to read.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Gallery.path = jpeg.getPath();
        // Registering under MediaStore.AUTHORITY sends the screen's resolver queries for media
        // URIs to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        a.findViewById(R.id.sdsfdasd).performClick();
        // getNextStartedActivityForResult also records the request code, and receiveResult uses it
        // to deliver the result to the screen.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The id 7 does not matter, because Gallery answers every URI with the same path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));

        ((TextView) a.findViewById(R.id.emaierwerl)).setText("Hari Prasad Sharma");
        ((TextView) a.findViewById(R.id.et_cont_number)).setText("9851000000");
        a.findViewById(R.id.email_sign_in_button).performClick();
        Wait.until(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // Pausing and resuming runs the profile's onResume again, so it shows the saved name
        // without being rebuilt.
        profile.pause().resume();
        assertEquals("Hari Prasad Sharma", ((TextView) profile.get().findViewById(R.id.tv_author)).getText().toString());
        String photo = a.getSharedPreferences("user_profile", 0).getString("photo", "-");
        // Passing photo as the message shows the actual stored value if the check fails.
        assertTrue(photo, photo.startsWith("http://127.0.0.1:8089/img/" + user + "_"));
    }

    @Test
    public void pickedImageWithNoFilePathLeavesThePhotoAndStillUpdates() {
        FreshUser.signIn("hari123");
        Activity_update_profile a = Robolectric.setupActivity(Activity_update_profile.class);
        Gallery.path = null; // a cloud or document provider gives no DATA path
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        a.findViewById(R.id.sdsfdasd).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8")));

        a.findViewById(R.id.email_sign_in_button).performClick();
        Wait.until(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // "-" is also the default here, so this passes whether the key is absent or holds "-".
        assertEquals("-", a.getSharedPreferences("user_profile", 0).getString("photo", "-"));
    }
}
