/*
 * Resolves a theme attribute such as android.R.attr.textColor and returns TypedValue.data,
 * following references because resolveRefs is true.
 */
package com.evmenex.merokundali.Calendar;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {
    public static int getThemeColor(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }
}
