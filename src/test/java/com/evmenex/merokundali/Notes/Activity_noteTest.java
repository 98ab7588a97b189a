/*
 * Adds two notes on the notes screen and removes the top one with a simulated left swipe. It then
 * opens a second notes screen to check that the removal lasted beyond the first screen.
 */
package com.evmenex.merokundali.Notes;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmenex.merokundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Activity_noteTest {

    private static View row(RecyclerView list, int position) {
        // Runs the main looper first so pending adapter changes are laid out before the holder is
        // looked up. A position with no laid-out row would throw here.
        shadowOf(list.getContext().getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(android.R.id.text1)).getText().toString();
    }

    /** A finger drawn from the right edge of the row to the left edge of the list. */
    private static void swipeLeft(RecyclerView list, View row) {
        // The finger starts 10 pixels in from the list's right edge, halfway down the row.
        float x = list.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves at 10 ms steps, each x / 10 further left; for example, with x = 310 the
            // finger passes 279, 248 and so on down to 0.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        // The finger lifts at the left edge, 110 ms after the touch began.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 0, y, 0));
        // Two seconds on the clock let the swipe animation end and the removal reach the adapter.
        shadowOf(list.getContext().getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void noteAddedAndSwipedAway() {
        Activity_note a = Robolectric.setupActivity(Activity_note.class);
        for (String note : new String[]{"Buy rice", "Call Hari"}) {
            ((TextView) a.findViewById(R.id.et_note)).setText(note);
            a.findViewById(R.id.btn_add).performClick();
        }
        RecyclerView list = a.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        // The note added last sits at position 0, so it is the one swiped away below.
        assertEquals("Call Hari", text(list, 0));

        swipeLeft(list, row(list, 0));
        assertEquals(1, list.getAdapter().getItemCount());

        // A fresh screen loads the notes again, so finding only the first note there shows the
        // swiped one is gone from what the screen reloads, not only from the old list.
        RecyclerView kept = Robolectric.setupActivity(Activity_note.class).findViewById(R.id.recycler);
        assertEquals(1, kept.getAdapter().getItemCount());
        assertEquals("Buy rice", text(kept, 0));
    }
}
