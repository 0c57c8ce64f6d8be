// Stand-in for the maker's APM frame-rate tracer: counts frames between start and stop and logs the rate.
package com.bytedance.apm.trace.fps;

import android.util.Log;
import android.view.Choreographer;

import androidx.recyclerview.widget.RecyclerView;

public class FpsTracer {
    private final String scene;
    private long startNanos;
    private int frames;
    private boolean running;
    private final Choreographer.FrameCallback callback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (running) {
                frames++;
                Choreographer.getInstance().postFrameCallback(this);
            }
        }
    };

    public FpsTracer(String scene) {
        this.scene = scene;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        frames = 0;
        startNanos = System.nanoTime();
        Choreographer.getInstance().postFrameCallback(callback);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        long nanos = System.nanoTime() - startNanos;
        if (nanos > 0) {
            Log.d("FpsTracer", scene + " fps " + frames * 1e9 / nanos);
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
