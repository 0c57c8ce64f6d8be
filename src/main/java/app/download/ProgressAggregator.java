/*
 * Combines progress from several downloads into one value. Each download's progress is divided by
 * the number of urls and stored under its url in a map, and the sum of all map values is reported.
 */
package app.download;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProgressAggregator implements DownloadCallbacks.ProgressCallback {
    public final Map progressMap;
    public final String url;
    public final List urls;
    public final DownloadCallbacks.ProgressCallback listener;

    public ProgressAggregator(DownloadCallbacks downloadCallbacks, Map progressMap, String url, List urls, DownloadCallbacks.ProgressCallback progressCallback) {
        this.progressMap = progressMap;
        this.url = url;
        this.urls = urls;
        this.listener = progressCallback;
    }

    @Override
    public void onProgress(float progress) {
        // Example: with 4 urls, progress 0.8 stores 0.2; if another url stored 0.25, the listener
        // receives 0.45. The map must be shared across aggregators for the sum to cover all
        // downloads.
        this.progressMap.put(this.url, progress / this.urls.size());
        if (this.listener != null) {
            float total = 0.0f;
            for (String key : (Set<String>) this.progressMap.keySet()) {
                total += (Float) this.progressMap.get(key);
            }
            this.listener.onProgress(total);
        }
    }

    @Override
    public void onResult(boolean success, String name, String message) {
        DownloadCallbacks.ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            // Each download's result is passed straight through, with no aggregation.
            progressCallback.onResult(success, name, message);
        }
    }
}
