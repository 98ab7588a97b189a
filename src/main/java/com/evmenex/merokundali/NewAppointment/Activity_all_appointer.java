/*
 * Shows a screen that only inflates the layout_all_appointer layout; it holds no state and loads
 * no data.
 */
package com.evmenex.merokundali.NewAppointment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evmenex.merokundali.R;

public class Activity_all_appointer extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_appointer);
    }
}
