/*
 * Opens books from the first section of the book list and checks both reading modes. The card's
 * redID decides whether the reader loads the book's page directly, with no download button, or
 * wraps it in an embedded document viewer whose download button enqueues one request. The open
 * helper clicks a card, takes the recorded intent and builds the reader from it.
 */
package com.evmenex.merokundali.Book;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_all_bookTest {

    @Test
    public void bookOpensInTheModeOfItsRedID() {
        Activity_all_book books = Robolectric.setupActivity(Activity_all_book.class);
        // This is the outer list of sections; each section row holds its own horizontal list of
        // books.
        RecyclerView sections = books.findViewById(R.id.my_recycler_view);
        Wait.until(() -> sections.getChildCount() > 0);
        RecyclerView first = sections.getChildAt(0).findViewById(R.id.recycler_view_list);

        // redID 1: the book's page itself, no download.
        Activity_read_book direct = open(books, first, 1);
        assertEquals("http://127.0.0.1:8089/page/book-2", shadowOf((WebView) direct.findViewById(R.id.webview)).getLastLoadedUrl());
        // The download button stays hidden in the direct mode.
        assertEquals(View.GONE, direct.findViewById(R.id.tv_login).getVisibility());

        // redID 0: through the document viewer, with a download.
        Activity_read_book viewer = open(books, first, 0);
        // The viewer address carries the book page as its url parameter.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://127.0.0.1:8089/page/book-1",
                shadowOf((WebView) viewer.findViewById(R.id.webview)).getLastLoadedUrl());
        viewer.findViewById(R.id.tv_login).performClick();
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /**
     * card is a child index among the section's laid-out views, not an adapter position. The click
     * must start an activity, which getNextStartedActivity then takes.
     */
    private static Activity_read_book open(Activity_all_book books, RecyclerView section, int card) {
        section.getChildAt(card).findViewById(R.id.lay).performClick();
        Intent intent = shadowOf(books).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_read_book.class, intent).setup().get();
    }
}
