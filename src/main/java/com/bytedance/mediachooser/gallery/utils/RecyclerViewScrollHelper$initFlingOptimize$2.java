package com.bytedance.mediachooser.gallery.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerViewScrollHelper$initFlingOptimize$2 extends RecyclerView.OnScrollListener {
    public RecyclerViewScrollHelper$initFlingOptimize$2() {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 0 is SCROLL_STATE_IDLE. Loading resumes, and a recorded fling start is logged as a
        // duration.
        if (i == 0) {
            RecyclerViewScrollHelper.INSTANCE.resumeImageLoad();
            if (RecyclerViewScrollHelper.flingStartTime > 0) {
                Logger.i("RecyclerViewScrollHelper", Intrinsics.stringPlus("Fling Time:", Long.valueOf(System.currentTimeMillis() - RecyclerViewScrollHelper.flingStartTime)));
                // Resetting to -1 makes each fling log only once.
                RecyclerViewScrollHelper.flingStartTime = -1;
            }
        } else if (i == 1) {
            RecyclerViewScrollHelper.INSTANCE.resumeImageLoad();
        }
    }
}
