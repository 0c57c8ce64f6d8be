/*
 * Declares a single decoding call that returns a Bitmap for a track index at a microsecond
 * timestamp.
 */
package app.media.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public interface BitmapDecoder {
  Bitmap decodeFrame(int trackIndex, long timeUs, int width, int height, BitmapFactory.Options options);
}
