package com.bytedance.mediachooser.common;

/**
 * Marks the chooser's pages, which share the chooser's intent keys.
 */
public interface ImageChooserConstants {
}
