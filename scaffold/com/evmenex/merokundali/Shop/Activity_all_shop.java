// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Shop;

import android.support.v7.app.AppCompatActivity;

public class Activity_all_shop extends AppCompatActivity {
}
