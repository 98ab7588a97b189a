// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Test.views.fragments;

import android.support.v4.app.Fragment;

public class CalendarFragment extends Fragment {

    public void onUpdateView() {
    }
}
