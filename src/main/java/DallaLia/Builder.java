package DallaLia;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.evmenex.merokundali.Notes.Activity_note;

/**
 * Accepts the arguments of a swipe draw callback; the constructor keeps none of them.
 */
public class Builder {

    public Builder(Activity_note dallaLia, Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                   float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super();

    }

}
