// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali;

import android.support.v7.app.AppCompatActivity;

public class Activity_about_mero_kundali extends AppCompatActivity {
}
