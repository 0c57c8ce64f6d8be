/*
 * A RecyclerView decoration that sets every item's offsets to zero, so grid cells sit edge to
 * edge.
 */
package com.quasavex.assistant.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NinePicViewItemSpace extends RecyclerView.ItemDecoration {


    @Override
    public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent, RecyclerView.State state) {

        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = 0;
        int position = parent.getChildAdapterPosition(view);

        // Position p maps to a column by (p+1)%3, for example 0 gives 1 (left), 1 gives 2 and 2
        // gives 0 (right).
        int col = (position + 1) % 3;
        if (col == 1) {
            outRect.left = 0;
        } else if (col == 0) {
            outRect.right = 0;
        }
    }
}
