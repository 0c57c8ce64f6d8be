package com.bytedance.mediachooser.gallery.utils;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred action that holds the RecyclerView being flung.
 */
public final class RecyclerViewScrollHelper$initFlingOptimize$1$onFling$1 extends Lambda implements Function0 {
    public final RecyclerView $recyclerView;

    public RecyclerViewScrollHelper$initFlingOptimize$1$onFling$1(RecyclerView recyclerView) {
        super(0);
        this.$recyclerView = recyclerView;
    }

    @Override
    public Object invoke() {
        invoke_2();
        return Unit.INSTANCE;
    }

    // Resumes image loading if the list is still settling after a fling.
    public final void invoke_2() {
        // State 2 is SCROLL_STATE_SETTLING. If the fling has already ended, the scroll listener
        // has resumed loading on idle instead.
        if (this.$recyclerView.getScrollState() == 2) {
            RecyclerViewScrollHelper.INSTANCE.resumeImageLoad();
        }
    }
}
