// Stand-in for the camera kit's log utility: level bits filter lines written to the sink (logcat by default).
package media.camera.kit.core;

import android.util.Log;

public class Logger {
    /** Bits: 1 error, 2 warn, 4 info, 8 debug, 16 verbose. */
    public static byte level = 1 | 2 | 4;
    public static String tagPrefix = "VESDK-";
    public static Sink sink = new Sink() {
        @Override
        public void Log(byte type, String tag, String message) {
            Log.println(type == 1 ? Log.ERROR : type == 2 ? Log.WARN : type == 4 ? Log.INFO : Log.DEBUG, tag, message);
        }
    };

    public interface Sink {
        void Log(byte type, String tag, String message);
    }

    private static void write(int type, String tag, String message) {
        if ((level & type) != 0) {
            sink.Log((byte) type, tagPrefix + tag, message);
        }
    }

    public static void error(String tag, String message) {
        write(1, tag, message);
    }

    public static void warn(String tag, String message) {
        write(2, tag, message);
    }

    public static void info(String tag, String message) {
        write(4, tag, message);
    }

    public static void debug(String tag, String message) {
        write(8, tag, message);
    }

    public static void exception(String tag, String message, Throwable e) {
        write(1, tag, message + "\n" + Log.getStackTraceString(e));
    }
}
