package com.bytedance.mediachooser.album;

/**
 * Kind of a gallery image: a GIF gets its badge and can be filtered out.
 */
public enum ImageType {
    NORMAL, GIF
}
