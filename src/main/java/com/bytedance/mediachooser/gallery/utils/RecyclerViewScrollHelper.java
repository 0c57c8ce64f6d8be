/*
 * Pauses the image engine during a fast vertical fling and resumes it in three ways: a check 300
 * ms later that resumes while the list is still settling, a scroll listener that resumes at idle,
 * and the same listener resuming on a new drag. flingStartTime is static state shared by the fling
 * listener and the scroll listener. The fling listener sets it on a fast fling, and the scroll
 * listener logs the elapsed time at idle and resets it to -1. initRecyclerView installs both
 * listeners on the given list.
 */
package com.bytedance.mediachooser.gallery.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Pauses image loading while the album grid is flung fast and resumes it when it settles.
 */
public final class RecyclerViewScrollHelper {
    public static final RecyclerViewScrollHelper INSTANCE = new RecyclerViewScrollHelper();
    /**
     * -1 means no fling is being timed. Being static, it is one value shared by every list set up
     * here.
     */
    public static long flingStartTime = -1;

    private RecyclerViewScrollHelper() {
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Threshold in px/s is 2500 dp times the screen density, so a density of 2.75 gives 6875.
        // Without a context it is 8000.
        final int fastFling = context == null ? 8000
                : (int) (2500 * context.getResources().getDisplayMetrics().density);
        final RecyclerView list = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Only vertical speed counts, and its sign is dropped, so up and down flings are
                // treated alike.
                if (Math.abs(velocityY) > fastFling) {
                    flingStartTime = System.currentTimeMillis();
                    INSTANCE.pauseImageLoad();
                    // Loading comes back 300 ms in if the list is still settling, so the slower
                    // tail of the fling shows images.
                    ImageUtilsKt.doInUIThreadDelay(new ResumeIfSettling(list), 300L);
                }
                // Returning false leaves the fling to RecyclerView itself, so the list still
                // scrolls.
                return false;
            }
        });
        recyclerView.addOnScrollListener(new ResumeOnIdleOrDrag());
    }

    public void pauseImageLoad() {
        MediaChooserEnvironment.INSTANCE.getImageEngine().pauseImageLoad();
    }

    public void resumeImageLoad() {
        MediaChooserEnvironment.INSTANCE.getImageEngine().resumeImageLoad();
    }

    public static final class ResumeIfSettling extends Lambda implements Function0 {
        public final RecyclerView recyclerView;

        public ResumeIfSettling(RecyclerView recyclerView) {
            super(0);
            this.recyclerView = recyclerView;
        }

        @Override
        public Object invoke() {
            invoke_2();
            return Unit.INSTANCE;
        }

        // Resumes image loading if the list is still settling after a fling.
        public final void invoke_2() {
            // If the fling has already ended, the scroll listener
            // has resumed loading on idle instead.
            if (this.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                RecyclerViewScrollHelper.INSTANCE.resumeImageLoad();
            }
        }
    }

    public static final class ResumeOnIdleOrDrag extends RecyclerView.OnScrollListener {
        public ResumeOnIdleOrDrag() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loading resumes, and a recorded fling start is logged as a
            // duration.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerViewScrollHelper.INSTANCE.resumeImageLoad();
                if (RecyclerViewScrollHelper.flingStartTime > 0) {
                    Logger.i("RecyclerViewScrollHelper", Intrinsics.stringPlus("Fling Time:", Long.valueOf(System.currentTimeMillis() - RecyclerViewScrollHelper.flingStartTime)));
                    RecyclerViewScrollHelper.flingStartTime = -1;
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A drag starts a new scroll under the finger, so loading resumes without waiting
                // for idle.
                RecyclerViewScrollHelper.INSTANCE.resumeImageLoad();
            }
        }
    }
}
