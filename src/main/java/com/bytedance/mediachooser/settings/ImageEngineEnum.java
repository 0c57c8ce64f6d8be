package com.bytedance.mediachooser.settings;

/**
 * Which image loader the chooser draws its thumbnails and previews with.
 */
public enum ImageEngineEnum {
    EMPTY, FRESCO
}
