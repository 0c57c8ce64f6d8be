package com.bytedance.mediachooser.gallery.utils;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.bytedance.mediachooser.settings.MediaChooserEnvironment;

/**
 * Pauses image loading while the album grid is flung fast and resumes it when it settles.
 */
public final class RecyclerViewScrollHelper {
    public static final RecyclerViewScrollHelper INSTANCE = new RecyclerViewScrollHelper();
    public static long flingStartTime = -1;

    private RecyclerViewScrollHelper() {
    }

    public static void initRecyclerView(Context context, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        final int fastFling = context == null ? 8000
                : (int) (2500 * context.getResources().getDisplayMetrics().density);
        final RecyclerView list = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                if (Math.abs(velocityY) > fastFling) {
                    flingStartTime = System.currentTimeMillis();
                    INSTANCE.pauseImageLoad();
                    ImageUtilsKt.doInUIThreadDelay(new RecyclerViewScrollHelper$initFlingOptimize$1$onFling$1(list), 300L);
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerViewScrollHelper$initFlingOptimize$2());
    }

    public void pauseImageLoad() {
        MediaChooserEnvironment.INSTANCE.getImageEngine().pauseImageLoad();
    }

    public void resumeImageLoad() {
        MediaChooserEnvironment.INSTANCE.getImageEngine().resumeImageLoad();
    }
}
