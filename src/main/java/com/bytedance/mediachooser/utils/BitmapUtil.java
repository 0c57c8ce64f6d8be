package com.bytedance.mediachooser.utils;

import android.graphics.BitmapFactory;
import android.util.Pair;

import java.io.InputStream;

/**
 * Reads an image's size without decoding its pixels.
 */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * (width, height), or null when the stream holds no image.
     */
    public static Pair<Integer, Integer> decodeDimensions(InputStream inputStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new Pair<>(options.outWidth, options.outHeight);
    }
}
