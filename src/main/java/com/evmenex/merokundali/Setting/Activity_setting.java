/*
 * Settings screen that stores a language choice and a notification choice in the "app_set"
 * preferences as "0"/"1" position strings. onCreate checks the radio buttons from the stored
 * values before attaching the listeners, so restoring the saved state fires none of them. Choosing
 * a language switches the locale and restarts MainActivity. Turning notifications on or off stores
 * the choice and subscribes to or unsubscribes from the "merokundali" messaging topic.
 */
package com.evmenex.merokundali.Setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.evmenex.merokundali.MainActivity;
import com.evmenex.merokundali.R;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Locale;

public class Activity_setting extends AppCompatActivity {

    String pos_lang="";
    RadioButton rd_nepali,rd_english,rd_on,rd_off;
    String pos_not;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        SharedPreferences pref=getSharedPreferences("app_set",MODE_PRIVATE);
        // Both values default to "0", which selects Nepali and notifications on.
        pos_lang=pref.getString("pos_lang","0");
        pos_not=pref.getString("pos_not","0");

        final Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.tv_set));
        toolbar.setNavigationIcon(R.drawable.wback);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rd_nepali=findViewById(R.id.ck_nepali);
        rd_english=findViewById(R.id.ck_english);
        rd_on=findViewById(R.id.ck_audio);
        rd_off=findViewById(R.id.ck_text);
        if(pos_lang.equals("0"))
            rd_nepali.setChecked(true);
        else
            rd_english.setChecked(true);
        if(pos_not.equals("0")) {
            rd_on.setChecked(true);
        }
        else {
            rd_off.setChecked(true);

        }
        // Each listener acts only when its button becomes checked (b true). The call for a button
        // being unchecked does nothing.
        rd_nepali.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ChangeLangTo("np",0);
                }
            }
        });

        rd_english.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    ChangeLangTo("en",1);
                }
            }
        });

        rd_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    setNot(1);
                    // The choice is stored before the topic change. subscribeToTopic and
                    // unsubscribeFromTopic complete asynchronously, and this code does not check
                    // their result.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("merokundali");
                }
            }
        });

        rd_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    setNot(0);
                    FirebaseMessaging.getInstance().subscribeToTopic("merokundali");
                }
            }
        });

    }

    /**
     * Saves posi as a string under pos_not: 0 for on, 1 for off.
     */
    private void setNot(int posi) {
        SharedPreferences prefs=getSharedPreferences("app_set",MODE_PRIVATE);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString("pos_not",String.valueOf(posi));
        editor.apply();
    }


    /**
     * Sets the default locale and updates the base context's resources, then saves the language
     * code under "lang" and the button index under "pos_lang". For example, ChangeLangTo("en",1)
     * stores lang "en" and pos_lang "1", so English is checked on the next onCreate.
     */
    public void ChangeLangTo(String lang,int poss) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences pref=getSharedPreferences("app_set",MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString("lang",lang);
        editor.putString("pos_lang",String.valueOf(poss));
        editor.apply();

        // CLEAR_TOP removes the activities above an existing MainActivity so it is shown again
        // with the new locale, and finish closes this screen.
        Intent intent = new Intent(Activity_setting.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
