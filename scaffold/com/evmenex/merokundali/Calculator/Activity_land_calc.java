// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Calculator;

import android.support.v7.app.AppCompatActivity;

public class Activity_land_calc extends AppCompatActivity {
}
