// Stand-in for the SmileRating library's SmileRating view (no registry serves it here): a row of five
// labelled faces. Tapping a face selects it (shown highlighted) and calls the listener;
// setSelectedSmile selects a face without calling it.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    public interface OnSmileySelectionListener {
        /** reselected is true when the face tapped was already the selected one. */
        void onSmileySelected(int smiley, boolean reselected);
    }

    private int selectedSmile = NONE;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            final int smile = i;
            TextView face = new TextView(context);
            face.setText(NAMES[i]);
            face.setGravity(Gravity.CENTER);
            face.setPadding(8, 24, 8, 24);
            face.setTextColor(Color.BLACK);
            face.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean reselected = selectedSmile == smile;
                    setSelectedSmile(smile);
                    if (listener != null) {
                        listener.onSmileySelected(smile, reselected);
                    }
                }
            });
            addView(face, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    /** Selects TERRIBLE..GREAT, or NONE. */
    public void setSelectedSmile(int smile) {
        selectedSmile = smile;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == smile);
            getChildAt(i).setBackgroundColor(i == smile ? Color.rgb(255, 193, 7) : Color.TRANSPARENT);
        }
    }

    /** 1 (TERRIBLE) to 5 (GREAT), 0 when no face is selected. */
    public int getRating() {
        return selectedSmile + 1;
    }
}
