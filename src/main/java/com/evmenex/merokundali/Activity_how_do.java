/*
 * Displays a static layout with no toolbar setup or listeners, so all content comes from that
 * layout.
 */
package com.evmenex.merokundali;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Activity_how_do extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_abt_like);
    }

}
