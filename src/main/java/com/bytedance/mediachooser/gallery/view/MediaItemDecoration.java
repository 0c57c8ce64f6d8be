package com.bytedance.mediachooser.gallery.view;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.mediachooser.utils.UIViewExtensionsKt;

public final class MediaItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int dp1 = UIViewExtensionsKt.dip2pxInt(Integer.valueOf(1));
    private final float oneThird = (1.0f / 3.0f);

    public MediaItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    // Splits a 1dp gap between columns so every cell gives up the same width
    // while the outer columns stay flush with the edges.
    public void getItemOffsets(Rect rect, int itemPosition, RecyclerView recyclerView) {
        // Every row gets a 1dp gap below it.
        rect.bottom = this.dp1;
        float fraction = this.oneThird;
        // The thirds assume a span count of 3. With dp1 = 3px, the first column gets left 0 and
        // right 2, the middle gets 1 and 1, and the last gets 2 and 0. Each cell loses 2px. A span
        // count of 0 throws here.
        if (itemPosition % spanCount == 0) {
            rect.left = 0;
            fraction *= 2.0f;
        } else if (itemPosition % spanCount == spanCount - 1) {
            rect.left = (int) (((float) this.dp1) * this.oneThird * 2.0f);
            rect.right = 0;
            return;
        } else {
            rect.left = (int) (((float) this.dp1) * fraction);
        }
        rect.right = (int) (((float) this.dp1) * fraction);
    }
}
