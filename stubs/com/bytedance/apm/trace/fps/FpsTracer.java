// Stand-in for the maker's APM frame-rate tracer: times each traced span of a scene and logs it.
package com.bytedance.apm.trace.fps;

import android.os.SystemClock;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class FpsTracer {
    private final String scene;
    private long startTime = -1;

    public FpsTracer(String scene) {
        this.scene = scene;
    }

    public void start() {
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
    }

    public void stop() {
        if (startTime >= 0) {
            Log.d("FpsTracer", scene + " traced " + (SystemClock.uptimeMillis() - startTime) + " ms");
            startTime = -1;
        }
    }

    /**
     * Traces while the list scrolls.
     */
    public void startRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    stop();
                } else {
                    start();
                }
            }
        });
    }
}
