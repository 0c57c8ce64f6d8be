/*
 * Wraps a BitmapLruCache sized to an eighth of the heap and never returns or stores recycled
 * bitmaps; a 256 MB heap gives 32768 KB.
 */
package app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MemoryCache {
    // an eighth of the maximum heap, counted in kilobytes
    public final BitmapLruCache cache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);

    /**
     * Returns null for a null or empty key, a missing entry or a recycled bitmap.
     */
    public Bitmap get(String key) {
        Boolean isRecycled = null;
        if (!TextUtils.isEmpty(key)) {
            Bitmap bitmap = (Bitmap) this.cache.get(key);
            if (bitmap != null) {
                isRecycled = Boolean.valueOf(bitmap.isRecycled());
            }
            // A null isRecycled (missing entry) does not equal FALSE, so misses return null.
            if (Intrinsics.areEqual(isRecycled, Boolean.FALSE)) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Drops null and recycled bitmaps silently; the key is not checked here.
     */
    public void put(String key, Bitmap bitmap) {
        if (this.cache != null && Intrinsics.areEqual(bitmap != null ? Boolean.valueOf(bitmap.isRecycled()) : null, Boolean.FALSE)) {
            this.cache.put(key, bitmap);
        }
    }
}
