/*
 * Binds one view holder first to a row with an image URL and then to a row whose image is "-", and
 * checks that once the view is measured and drawn, the load started for the first row leaves the
 * second row's placeholder in place.
 */
package com.evmenex.merokundali.Adapter;

import android.view.View;
import android.widget.FrameLayout;

import com.evmenex.merokundali.Class.JyotishInfo;
import com.evmenex.merokundali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Adapter_ten_jyotishTest {

    /**
     * Rows differ only in their image; the id and name are fixed.
     */
    private static JyotishInfo jyotish(String image) {
        JyotishInfo j = new JyotishInfo();
        j.setJyotishID("1");
        j.setName("पं. हरि शर्मा");
        j.setImage(image);
        return j;
    }

    @Test
    public void recycledHolderKeepsThePlaceholderOfARowWithoutImage() {
        ArrayList<JyotishInfo> list = new ArrayList<>();
        list.add(jyotish("http://127.0.0.1:8089/img/jyotish-1.png"));
        // The test treats "-" as a row without an image.
        list.add(jyotish("-"));
        Adapter_ten_jyotish adapter = new Adapter_ten_jyotish(list, RuntimeEnvironment.getApplication());
        Adapter_ten_jyotish.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The first row's load waits for the unmeasured image; the holder is then bound to the second row.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // Measuring and laying out at 300 by 300 pixels gives the image a size, and the pre-draw
        // dispatch releases the load that was waiting for one.
        int exactly = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        holder.itemView.measure(exactly, exactly);
        holder.itemView.layout(0, 0, 300, 300);
        holder.img.getViewTreeObserver().dispatchOnPreDraw();
        assertNotNull(holder.img.getDrawable());
        // getCreatedFromResId tells which resource the drawable was built from.
        assertEquals(R.drawable.ic_launcher_background, shadowOf(holder.img.getDrawable()).getCreatedFromResId());
    }
}
