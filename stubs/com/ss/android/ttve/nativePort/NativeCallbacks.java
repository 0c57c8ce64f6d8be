// Stand-in for the video editor SDK's native callback types: the render (OpenGL) listener.
package com.ss.android.ttve.nativePort;

public class NativeCallbacks {
    /** Render environment events: created (e), destroyed (d), surface (b), before (c) and after (a) a draw. */
    public interface h {
        int a(int ret, double timeStamp);

        int b(int ret);

        int c(int ret, double timeStamp);

        int d(int ret);

        int e(int ret);
    }

    /** Common recorder callback: an event code with two values and a message. */
    public interface CommonCallback {
        void onCallback(int type, int ext, float f, String msg);
    }

    /** Error or info message from the native recorder. */
    public interface MessageListener {
        void onMessage(int type, int ext, int ext2, String msg);
    }
}
