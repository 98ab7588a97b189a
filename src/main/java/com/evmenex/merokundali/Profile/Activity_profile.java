/*
 * Profile menu screen: it shows the stored name, username and photo, and its rows open other
 * screens. Logout asks for confirmation, then clears both the user_profile and login_session
 * preference files and opens MainActivity. populate reads user_profile each time it runs, from
 * onCreate and again in onResume, so values saved while another screen was on top appear on
 * return.
 */
package com.evmenex.merokundali.Profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmenex.merokundali.Activity_coming_soon;
import com.evmenex.merokundali.Activity_report_problem;
import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.evmenex.merokundali.Session.Activity_change;
import com.evmenex.merokundali.Session.Activity_update_profile;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class Activity_profile extends AppCompatActivity {
    TextView mname;
    TextView musername;
    CircleImageView cimg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_profile);
        cimg=findViewById(R.id.imageView);
        mname=findViewById(R.id.tv_author);
        musername=findViewById(R.id.tv_posted_date);
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_user_profile));
        toolbar.setNavigationIcon(R.drawable.wback);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row below starts its screen with a plain explicit intent that carries no extras.
        findViewById(R.id.rly_update_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_update_profile.class));
            }
        });

        findViewById(R.id.rly_per_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_user_notification.class));
            }
        });

        findViewById(R.id.rly_qn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_question.class));
            }
        });

        findViewById(R.id.rly_appointment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_your_appointment.class));
            }
        });

        findViewById(R.id.rly_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_china_order.class));
            }
        });

        findViewById(R.id.rly_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_change.class));
            }
        });

        findViewById(R.id.rly_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_profile.this,Activity_report_problem.class));
            }
        });

        // Nothing is cleared until the user picks yes; No only dismisses the dialog.
        findViewById(R.id.rly_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_profile.this);
                builder.setMessage("Are you sure want to logout ?");
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so both files are empty before MainActivity
                        // starts. Clearing login_session makes later reads of logined fall back to
                        // false.
                        SharedPreferences sharedPreferences = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.commit();
                        SharedPreferences loginddetails = getSharedPreferences("login_session", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = loginddetails.edit();
                        editor2.clear();
                        editor2.commit();
                        Intent intent = new Intent(Activity_profile.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(Activity_profile.this, "Logout successfully.", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        populate();
    }

    /**
     * Defaults mark missing values: a photo of "-" means there is no picture to load, the name
     * shows "-", and the username shows blank.
     */
    void populate()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        String phto = sharedPreferences.getString("photo", "-");
        String nam = sharedPreferences.getString("fullname", "-");
        String usernmae = sharedPreferences.getString("username", "");
        Log.i("fsffaf",phto+","+nam+","+usernmae);
            mname.setText(nam);
        musername.setText(usernmae);
            // Only a stored photo is loaded; with "-" the view keeps the image the layout gives
            // it. Picasso shows ic_usericon while loading and on failure, and fit with centerCrop
            // scales the picture to fill the circle view.
            if(!phto.equals("-")) {
                Picasso.with(Activity_profile.this).load(phto).placeholder(R.drawable.ic_usericon).error(R.drawable.ic_usericon).centerCrop().fit().into(cimg);
            }
    }

    /**
     * Reloads the stored values on each return to the screen; on first start it follows onCreate's
     * call, so the data is read twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        populate();
    }
}
