package app.download;

public class DownloadCallbacks {
    /**
     * Shared mutable static, read and cleared by DownloadSuccessAction on success.
     */
    public static boolean enabled = false;

    public static class KeyValue {
        public String key;
        public String value;
        public KeyValue(String str, String str2) {
            key = str;
            value = str2;
        }

    }
    public interface ProgressCallback {
        void onProgress(float f2);
        void onResult(boolean z, String str, String str2);
    }
    public interface Sink {
    }

    /**
     * Passed to the emitter on both success and failure. It starts false.
     */
    public static class Options {
        public boolean useNewOptions = false;
    }
}
