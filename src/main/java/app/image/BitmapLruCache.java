/*
 * An LRU cache of bitmaps whose capacity and entry sizes are both counted in kilobytes.
 */
package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapLruCache extends LruCache {
    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override // android.util.LruCache
    public int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Integer division, so a 40000-byte bitmap counts as 39 KB.
        return bitmap.getByteCount() / 1024;
    }
}
