package app.download;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Combines per-URL progress from several downloads into one total.
 */
public class ProgressAggregator implements DownloadCallbacks.ProgressCallback {
    public final Map $progressMap;
    public final String $url;
    public final List $urls;
    public final DownloadCallbacks.ProgressCallback $listener;

    public ProgressAggregator(DownloadCallbacks downloadCallbacks, Map map, String str, List list, DownloadCallbacks.ProgressCallback progressCallback) {
        this.$progressMap = map;
        this.$url = str;
        this.$urls = list;
        this.$listener = progressCallback;
    }

    @Override
    public void onProgress(float f2) {
        // Each URL's share is divided by the URL count, so the sum is overall progress. With 4
        // URLs at 100 and 50, the total is 25 + 12.5 = 37.5. An empty list gives Infinity or NaN,
        // not an exception.
        this.$progressMap.put(this.$url, f2 / this.$urls.size());
        if (this.$listener != null) {
            float f3 = 0.0f;
            for (String str : (Set<String>) this.$progressMap.keySet()) {
                // Unboxing requires every stored value to be a non-null Float.
                f3 += (Float) this.$progressMap.get(str);
            }
            this.$listener.onProgress(f3);
        }
    }

    @Override
    public void onResult(boolean z, String str, String str2) {
        DownloadCallbacks.ProgressCallback progressCallback = this.$listener;
        if (progressCallback != null) {
            progressCallback.onResult(z, str, str2);
        }
    }
}
