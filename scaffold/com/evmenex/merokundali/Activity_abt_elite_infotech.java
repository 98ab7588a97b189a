// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali;

import android.support.v7.app.AppCompatActivity;

public class Activity_abt_elite_infotech extends AppCompatActivity {
}
