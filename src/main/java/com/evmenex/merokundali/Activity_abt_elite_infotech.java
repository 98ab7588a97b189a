/*
 * Shows the company's about page in layout_about, the layout Activity_about_mero_kundali uses,
 * with its own toolbar title and text; the back arrow finishes the activity.
 */
package com.evmenex.merokundali;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class Activity_abt_elite_infotech extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        Toolbar mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setTitle(getString(R.string.tv_about_company));
        mtoolbar.setNavigationIcon(R.drawable.wback);
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_about)).setText(R.string.tv_about_company_text);
    }
}
