// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Patro;

import android.support.v7.app.AppCompatActivity;

public class PatroActivity extends AppCompatActivity {

    public void toggleCalendar() {
    }
}
