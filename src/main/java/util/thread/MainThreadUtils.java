package util.thread;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Runs work on the main thread: at once when already there, else posted to it.
 */
public final class MainThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadUtils() {
    }

    public static void runOnMainThread(Function0<?> block) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke();
        } else {
            MAIN.post(block::invoke);
        }
    }
}
