// Temporary skeleton: replaced by the real class, then deleted.
package com.evmenex.merokundali.News;

import android.support.v7.app.AppCompatActivity;

public class Activity_news_detail extends AppCompatActivity {
}
