/*
 * Confirmation screen shown after an appointment is booked. The back arrow only closes it. The
 * button returns to MainActivity with CLEAR_TOP and NEW_TASK, so activities above an existing
 * MainActivity in the task are removed rather than stacked, then this screen finishes itself.
 */
package com.evmenex.merokundali.Appointment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;

public class Activity_appointment_success extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_appointment_success);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Appointment Success");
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
                Intent in=new Intent(Activity_appointment_success.this,MainActivity.class);
                // CLEAR_TOP finishes the activities above MainActivity if one is already in the
                // task, so the booking screens are not left on the back stack.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                // Closes this screen so it is not left behind the MainActivity just started.
                finish();
            }
        });
    }
}
