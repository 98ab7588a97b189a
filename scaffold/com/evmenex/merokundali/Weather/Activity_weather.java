// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Weather;

import android.support.v7.app.AppCompatActivity;

public class Activity_weather extends AppCompatActivity {
}
