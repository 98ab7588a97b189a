// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Rashifal;

import android.support.v7.app.AppCompatActivity;

public class Activity_rashifal extends AppCompatActivity {
}
