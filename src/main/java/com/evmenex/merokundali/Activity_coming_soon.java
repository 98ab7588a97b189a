/*
 * Shows a placeholder screen whose toolbar is titled "Coming Soon", with a back icon that closes
 * the screen and returns the user to the previous one.
 */
package com.evmenex.merokundali;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class Activity_coming_soon extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coming_soon);
        Toolbar mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setTitle("Coming Soon");
        mtoolbar.setNavigationIcon(R.drawable.wback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() removes this activity from the back stack, giving the same result as
                // the system back button.
                finish();
            }
        });

    }


}
