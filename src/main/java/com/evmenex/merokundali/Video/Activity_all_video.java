package com.evmenex.merokundali.Video;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import com.evmenex.merokundali.Adapter.VideoPagerAdapter;
import com.evmenex.merokundali.Class.AppUrl;
import com.evmenex.merokundali.Class.CatInfo;
import com.evmenex.merokundali.Database.VideoCatDbhelper;
import com.evmenex.merokundali.News.Activity_news;
import com.evmenex.merokundali.R;

import java.util.ArrayList;

/**
 * Shows video categories as tabs, one DynamicVideoFragment page each, the way Activity_news shows
 * the news: cached in video_cat_tb through VideoCatDbhelper, rewritten from API_GET_VIDEO_CATEGORY.
 */
public class Activity_all_video extends Activity_news {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = R.string.tv_video;
        url = AppUrl.API_GET_VIDEO_CATEGORY;
        table = "video_cat_tb";
        dbhelper = new VideoCatDbhelper(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<CatInfo> categories() {
        return ((VideoCatDbhelper) dbhelper).getcatinfo();
    }

    @Override
    protected PagerAdapter pages() {
        return new VideoPagerAdapter(getSupportFragmentManager(), lst);
    }
}
