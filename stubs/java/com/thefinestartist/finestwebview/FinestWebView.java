// Stand-in for the FinestWebView library (no registry serves it here): its Builder opens the URL with
// an ACTION_VIEW intent, using the open animations given; the look settings are accepted and ignored.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {

    public static class Builder {

        private final Activity activity;
        private int animationOpenEnter;
        private int animationOpenExit;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder titleDefault(String title) {
            return this;
        }

        public Builder updateTitleFromHtml(boolean updateTitleFromHtml) {
            return this;
        }

        public Builder toolbarColor(int color) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder iconDefaultColor(int color) {
            return this;
        }

        public Builder iconDisabledColorRes(int colorRes) {
            return this;
        }

        public Builder iconPressedColorRes(int colorRes) {
            return this;
        }

        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder progressBarColor(int color) {
            return this;
        }

        public Builder progressBarHeight(int height) {
            return this;
        }

        public Builder backPressToClose(boolean backPressToClose) {
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            animationOpenEnter = openEnter;
            animationOpenExit = openExit;
            return this;
        }

        public void show(String url) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            if (animationOpenEnter != 0 || animationOpenExit != 0) {
                activity.overridePendingTransition(animationOpenEnter, animationOpenExit);
            }
        }
    }
}
