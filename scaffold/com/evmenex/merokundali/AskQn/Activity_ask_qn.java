// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.AskQn;

import android.support.v7.app.AppCompatActivity;

public class Activity_ask_qn extends AppCompatActivity {
}
