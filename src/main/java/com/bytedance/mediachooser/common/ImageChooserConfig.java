/*
 * Carries the chooser's selection limits and options as a mutable object with a getter and setter
 * per field. As a Parcelable, writeToParcel writes every field in a fixed order and the Parcel
 * constructor reads them back in that same order, booleans as ints. ImageChooserConfigBuilder
 * fills one instance through chained setters and hands that instance out from build.
 */
package com.bytedance.mediachooser.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the chooser lets the user pick: mode (1 images, 2 videos, 4 images and videos), counts,
 * image size and video duration/length limits (0 is no limit). Travels in the intent as
 * "media_chooser_config".
 */
public class ImageChooserConfig implements Parcelable {
    /**
     * A plain instance starts with mode 1, multi-select on, at most 9 images, 1 video, 9 mixed and
     * 9 media in all. Both boolean modes start off, with no size, duration or length limits, and
     * the video-type filter and header on.
     */
    private int mediaChooserMode = 1;
    private boolean multiSelect = true;
    private int maxImageSelectCount = 9;
    private int maxVideoSelectCount = 1;
    /**
     * maxMixMediaSelectCount and maxMediaSelectCount are stored independently; nothing here ties
     * them to the image or video counts.
     */
    private int maxMixMediaSelectCount = 9;
    private int maxMediaSelectCount = 9;
    private boolean mixCountMode = false;
    private boolean mutexMode = false;
    private int imageMinWidth = 0;
    private int imageMinHeight = 0;
    private int videoMinDuration = 0;
    private int videoMaxDuration = 0;
    /**
     * The only long field; it is written and read with writeLong and readLong, not as an int.
     */
    private long videoMaxLength = 0;
    private boolean shouldFilterVideoType = true;
    private boolean showHeader = true;

    /**
     * Used by the builder; every field keeps its declared default.
     */
    public ImageChooserConfig() {
    }

    public int getMediaChooserMode() {
        return mediaChooserMode;
    }

    /**
     * No setter checks its value, so zero, negative or unlisted mode values are stored and
     * parcelled as given.
     */
    public void setMediaChooserMode(int mediaChooserMode) {
        this.mediaChooserMode = mediaChooserMode;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public int getMaxImageSelectCount() {
        return maxImageSelectCount;
    }

    public void setMaxImageSelectCount(int maxImageSelectCount) {
        this.maxImageSelectCount = maxImageSelectCount;
    }

    public int getMaxVideoSelectCount() {
        return maxVideoSelectCount;
    }

    public void setMaxVideoSelectCount(int maxVideoSelectCount) {
        this.maxVideoSelectCount = maxVideoSelectCount;
    }

    public int getMaxMixMediaSelectCount() {
        return maxMixMediaSelectCount;
    }

    public void setMaxMixMediaSelectCount(int maxMixMediaSelectCount) {
        this.maxMixMediaSelectCount = maxMixMediaSelectCount;
    }

    public int getMaxMediaSelectCount() {
        return maxMediaSelectCount;
    }

    public void setMaxMediaSelectCount(int maxMediaSelectCount) {
        this.maxMediaSelectCount = maxMediaSelectCount;
    }

    public boolean isMixCountMode() {
        return mixCountMode;
    }

    public void setMixCountMode(boolean mixCountMode) {
        this.mixCountMode = mixCountMode;
    }

    public boolean isMutexMode() {
        return mutexMode;
    }

    public void setMutexMode(boolean mutexMode) {
        this.mutexMode = mutexMode;
    }

    public int getImageMinWidth() {
        return imageMinWidth;
    }

    public void setImageMinWidth(int imageMinWidth) {
        this.imageMinWidth = imageMinWidth;
    }

    public int getImageMinHeight() {
        return imageMinHeight;
    }

    public void setImageMinHeight(int imageMinHeight) {
        this.imageMinHeight = imageMinHeight;
    }

    public int getVideoMinDuration() {
        return videoMinDuration;
    }

    public void setVideoMinDuration(int videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public long getVideoMaxLength() {
        return videoMaxLength;
    }

    public void setVideoMaxLength(long videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    public boolean isShouldFilterVideoType() {
        return shouldFilterVideoType;
    }

    public void setShouldFilterVideoType(boolean shouldFilterVideoType) {
        this.shouldFilterVideoType = shouldFilterVideoType;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Must read exactly the fields writeToParcel writes, in the same order and width; a field
     * added to one side only shifts every value after it. Any non-zero int reads back as true.
     */
    protected ImageChooserConfig(Parcel in) {
        mediaChooserMode = in.readInt();
        multiSelect = in.readInt() != 0;
        maxImageSelectCount = in.readInt();
        maxVideoSelectCount = in.readInt();
        maxMixMediaSelectCount = in.readInt();
        maxMediaSelectCount = in.readInt();
        mixCountMode = in.readInt() != 0;
        mutexMode = in.readInt() != 0;
        imageMinWidth = in.readInt();
        imageMinHeight = in.readInt();
        videoMinDuration = in.readInt();
        videoMaxDuration = in.readInt();
        videoMaxLength = in.readLong();
        shouldFilterVideoType = in.readInt() != 0;
        showHeader = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaChooserMode);
        // Booleans travel as 1 or 0, since this writer uses only int and long slots.
        dest.writeInt(multiSelect ? 1 : 0);
        dest.writeInt(maxImageSelectCount);
        dest.writeInt(maxVideoSelectCount);
        dest.writeInt(maxMixMediaSelectCount);
        dest.writeInt(maxMediaSelectCount);
        dest.writeInt(mixCountMode ? 1 : 0);
        dest.writeInt(mutexMode ? 1 : 0);
        dest.writeInt(imageMinWidth);
        dest.writeInt(imageMinHeight);
        dest.writeInt(videoMinDuration);
        dest.writeInt(videoMaxDuration);
        dest.writeLong(videoMaxLength);
        dest.writeInt(shouldFilterVideoType ? 1 : 0);
        // showHeader is last on both sides; a new field belongs at the same place in both methods.
        dest.writeInt(showHeader ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild the config when it is read from an intent or
     * bundle; newArray only allocates an empty array.
     */
    public static final Creator<ImageChooserConfig> CREATOR = new Creator<ImageChooserConfig>() {
        @Override
        public ImageChooserConfig createFromParcel(Parcel in) {
            return new ImageChooserConfig(in);
        }

        @Override
        public ImageChooserConfig[] newArray(int size) {
            return new ImageChooserConfig[size];
        }
    };

    /**
     * Each setter forwards to the one config it wraps and returns the builder, so calls chain, as
     * in createBuilder().setMaxImageSelectCount(3).setMultiSelect(false).build().
     */
    public static class ImageChooserConfigBuilder {
        private final ImageChooserConfig config = new ImageChooserConfig();

        /**
         * Same as new ImageChooserConfigBuilder(); each call starts from the defaults.
         */
        public static ImageChooserConfigBuilder createBuilder() {
            return new ImageChooserConfigBuilder();
        }

        public ImageChooserConfig build() {
            // Returns the same wrapped instance on every call without copying, so a setter called
            // on the builder after build also changes the config already handed out.
            return config;
        }

        public ImageChooserConfigBuilder setMediaChooserMode(int mediaChooserMode) {
            config.setMediaChooserMode(mediaChooserMode);
            return this;
        }

        public ImageChooserConfigBuilder setMultiSelect(boolean multiSelect) {
            config.setMultiSelect(multiSelect);
            return this;
        }

        public ImageChooserConfigBuilder setMaxImageSelectCount(int maxImageSelectCount) {
            config.setMaxImageSelectCount(maxImageSelectCount);
            return this;
        }

        public ImageChooserConfigBuilder setMaxVideoSelectCount(int maxVideoSelectCount) {
            config.setMaxVideoSelectCount(maxVideoSelectCount);
            return this;
        }

        public ImageChooserConfigBuilder setMaxMixMediaSelectCount(int maxMixMediaSelectCount) {
            config.setMaxMixMediaSelectCount(maxMixMediaSelectCount);
            return this;
        }

        public ImageChooserConfigBuilder setMaxMediaSelectCount(int maxMediaSelectCount) {
            config.setMaxMediaSelectCount(maxMediaSelectCount);
            return this;
        }

        public ImageChooserConfigBuilder setMixCountMode(boolean mixCountMode) {
            config.setMixCountMode(mixCountMode);
            return this;
        }

        public ImageChooserConfigBuilder setMutexMode(boolean mutexMode) {
            config.setMutexMode(mutexMode);
            return this;
        }

        public ImageChooserConfigBuilder setImageMinWidth(int imageMinWidth) {
            config.setImageMinWidth(imageMinWidth);
            return this;
        }

        public ImageChooserConfigBuilder setImageMinHeight(int imageMinHeight) {
            config.setImageMinHeight(imageMinHeight);
            return this;
        }

        public ImageChooserConfigBuilder setVideoMinDuration(int videoMinDuration) {
            config.setVideoMinDuration(videoMinDuration);
            return this;
        }

        public ImageChooserConfigBuilder setVideoMaxDuration(int videoMaxDuration) {
            config.setVideoMaxDuration(videoMaxDuration);
            return this;
        }

        public ImageChooserConfigBuilder setVideoMaxLength(long videoMaxLength) {
            config.setVideoMaxLength(videoMaxLength);
            return this;
        }

        public ImageChooserConfigBuilder setShouldFilterVideoType(boolean shouldFilterVideoType) {
            config.setShouldFilterVideoType(shouldFilterVideoType);
            return this;
        }

        public ImageChooserConfigBuilder setShowHeader(boolean showHeader) {
            config.setShowHeader(showHeader);
            return this;
        }
    }
}
