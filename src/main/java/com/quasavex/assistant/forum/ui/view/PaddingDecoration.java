/*
 * Item decoration for vertical LinearLayoutManager lists. It leaves a 2-pixel gap under every item
 * and paints it light grey between visible rows, from the list's left padding to its right
 * padding. Lists with any other layout manager or orientation get neither offset nor drawing.
 */
package com.quasavex.assistant.forum.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PaddingDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;
    public int spacing = 2;
    /**
     * -1 means unset: the first onDraw copies the list's padding and keeps it from then on, even
     * if the padding later changes.
     */
    public int paddingLeft = -1;
    public int paddingRight = -1;

    public PaddingDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#e6e6e6"));
    }

    public boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return false;
        }
        return ((LinearLayoutManager) layoutManager).getOrientation() ==
            LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!isVertical(parent)) {
            return;
        }
        // Every item, the last one included, gets the gap; only the drawing skips the last.
        outRect.bottom = spacing;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (!isVertical(parent)) {
            return;
        }
        int childCount = parent.getChildCount();

        if (paddingLeft == -1) {
            paddingLeft = parent.getPaddingLeft();
        }
        if (paddingRight == -1) {
            paddingRight = parent.getPaddingRight();
        }

        // The loop stops one short, so with five visible children four bars are drawn. Each bar
        // fills the gap from the child's bottom edge down by spacing pixels.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            float startX = paddingLeft;
            float startY = child.getBottom();
            float stopX = parent.getWidth() - paddingRight;
            float stopY = child.getBottom() + spacing;
            c.drawRect(startX, startY, stopX, stopY, dividerPaint);
        }
    }
}
