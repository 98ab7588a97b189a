/*
 * Shows a placeholder shop screen titled ShopHub: the toolbar back arrow closes it, and the submit
 * button hands a fixed web address to whichever app handles ACTION_VIEW. It keeps no state and
 * makes no network calls itself.
 */
package com.evmenex.merokundali.Shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evmenex.merokundali.R;

public class Activity_coming_shop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coming_shop);
        final Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("ShopHub");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks the app that opens the address; if no installed app can handle
                // it, startActivity throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shophub.example/seller/app"));
                startActivity(i);
            }
        });
    }
}
