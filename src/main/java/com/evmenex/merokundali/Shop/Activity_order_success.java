/*
 * Confirms a placed order. A button returns to MainActivity with CLEAR_TOP and NEW_TASK and
 * finishes this screen, while the toolbar back arrow only closes it. A colored credit line is
 * rendered from HTML, with the flagged Html.fromHtml overload on Android N and later and the
 * single-argument overload before that.
 */
package com.evmenex.merokundali.Shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;

public class Activity_order_success extends AppCompatActivity {
    TextView tv_brand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_success);
        tv_brand=findViewById(R.id.tv_brand_name);
        final android.support.v7.widget.Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Order Success");
        toolbar.setNavigationIcon(R.drawable.wback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.email_sign_in_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_order_success.this,MainActivity.class);
                // CLEAR_TOP removes any activities above an existing MainActivity, so the order
                // screens do not stay stacked behind home.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        // FROM_HTML_MODE_COMPACT exists only from Android N on, so older versions fall back to the
        // one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            tv_brand.setText(Html.fromHtml("<font color=\"#76777a\">Powered by</font> <font color=\"red\">Acme</font> <font color=\"#349\">Labs</font>",Html.FROM_HTML_MODE_COMPACT));
        else
            tv_brand.setText(Html.fromHtml("<font color=\"#76777a\">Powered by</font> <font color=\"red\">Acme</font> <font color=\"#349\">Labs</font>"));


    }
}
