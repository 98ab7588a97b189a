// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.Video;

import android.support.v7.app.AppCompatActivity;

public class Activity_all_video extends AppCompatActivity {
}
