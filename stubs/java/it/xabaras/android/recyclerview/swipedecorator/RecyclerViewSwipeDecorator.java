// Stand-in for RecyclerViewSwipeDecorator (it.xabaras.android:recyclerview-swipedecorator): the registry
// serves only its AndroidX version, and this app's RecyclerView is the support library's. The app builds
// a Builder in a swipe draw callback and calls nothing more on it, so this one keeps none of its arguments.
package it.xabaras.android.recyclerview.swipedecorator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewSwipeDecorator {

    public static class Builder {

        public Builder(Context context, Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                       float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }
    }
}
