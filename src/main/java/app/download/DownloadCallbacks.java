/*
 * Shared types for the download flow: a key/value pair, the progress and result callback, a marker
 * Sink, and the Options object emitted to subscribers.
 */
package app.download;

public class DownloadCallbacks {
    /**
     * DownloadSuccessAction reads and clears this flag. While it is set, one success emits
     * useNewOptions false and resets it.
     */
    public static boolean enabled = false;

    public static class KeyValue {
        public String key;
        public String value;
        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }

    }
    public interface ProgressCallback {
        void onProgress(float progress);
        void onResult(boolean success, String name, String message);
    }
    public interface Sink {
    }

    public static class Options {
        public boolean useNewOptions = false;
    }
}
