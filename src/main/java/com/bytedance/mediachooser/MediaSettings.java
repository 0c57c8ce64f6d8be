/*
 * Keeps one process-wide instance, built when the nested holder class loads, which stores an
 * integer image-loading preference starting at 0.
 */
package com.bytedance.mediachooser;

public class MediaSettings {
    public int mLoadImagePref = 0;

    private MediaSettings() {
    }

    public static MediaSettings inst() {
        return MediaSettingsInner.Instance;
    }

    public int getLoadImagePref() {
        return mLoadImagePref;
    }

    public void setLoadImagePref(int mLoadImagePref) {
        this.mLoadImagePref = mLoadImagePref;
    }

    public static final class MediaSettingsInner {
        public static MediaSettings Instance = new MediaSettings();
    }

}
