/*
 * Opens an activity that shows layout_test and adds no behaviour of its own.
 */
package com.evmenex.merokundali.Music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evmenex.merokundali.R;

public class Activity_test extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_test);

    }
}
