/*
 * Models album media that live in the device's MediaStore and checks whether a pick is allowed.
 * BucketInfo describes an album bucket. MediaInfo holds the shared fields, and ImageInfo and
 * VideoInfo supply the type, the display path and a uri built from the MediaStore id. The static
 * checks gate selection against an ImageChooserConfig and can toast the reason, and
 * getFormatedDuration renders video lengths.
 */
package com.bytedance.mediachooser.album;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bytedance.mediachooser.common.ImageChooserConfig;

import java.io.Serializable;
import java.util.Locale;

/**
 * The album's media model: buckets and the images and videos of the device's MediaStore.
 */
public class AlbumHelper {
    /**
     * getMediaType returns these values: 0 for ImageInfo and 1 for VideoInfo.
     */
    public static final int IMAGE = 0;
    public static final int VIDEO = 1;
    public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri VIDEO_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    /**
     * AlbumInfoCache reads the ordinals: 0 images, 1 videos, 5 all media.
     */
    public enum BucketType {
        /**
         * The ordinals are fixed by that reader, so new values go after MEDIA_ALL. Inserting one
         * earlier would move its 5.
         */
        IMAGE, VIDEO, AUDIO, FILE, OTHER, MEDIA_ALL
    }

    /**
     * One album bucket as shown in the list: id, name, item count, a date and the cover uri.
     * coverUri has no accessor.
     */
    public static class BucketInfo implements Serializable {
        public int id;
        public String name;
        public int count;
        public long dateTaken;
        public Uri coverUri;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public long getDateTaken() { return dateTaken; }
        public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
    }

    /**
     * uri is transient, so after Java deserialisation it is null. The subclasses' getUri then
     * rebuild it from id when id is positive.
     */
    public abstract static class MediaInfo implements Serializable {
        protected long id;
        protected int bucketId;
        protected long dateTaken;
        protected long dateModify;
        public long size;
        public String mimeType;
        /**
         * valid and fileExist start true, so a new item counts as usable until it is set
         * otherwise. select starts false.
         */
        public boolean valid = true;
        private boolean select;
        private boolean fileExist = true;
        protected int imageWidth;
        protected int imageHeight;
        protected transient Uri uri;

        public abstract int getMediaType();

        public abstract String getShowImagePath();

        public Uri getUri() { return uri; }

        public void setUri(Uri uri) { this.uri = uri; }

        /**
         * Both delegate to getUri, so the subclass overrides decide the uri.
         */
        public Uri getThumbnailsUri() { return getUri(); }

        /**
         * The uri the album grid loads the cell's picture from.
         */
        public Uri getAlbumUri() { return getUri(); }

        public int getImageWidth() { return imageWidth; }
        public void setImageWidth(int imageWidth) { this.imageWidth = imageWidth; }
        public int getImageHeight() { return imageHeight; }
        public void setImageHeight(int imageHeight) { this.imageHeight = imageHeight; }

        public long getId() { return id; }
        public void setId(long id) { this.id = id; }
        public int getBucketId() { return bucketId; }
        public void setBucketId(int bucketId) { this.bucketId = bucketId; }
        public long getDateTaken() { return dateTaken; }
        public void setDateTaken(long dateTaken) { this.dateTaken = dateTaken; }
        public long getDateModify() { return dateModify; }
        public void setDateModify(long dateModify) { this.dateModify = dateModify; }
        public long getSize() { return size; }
        public void setSize(long size) { this.size = size; }
        public boolean isValid() { return valid; }
        public void setValid(boolean valid) { this.valid = valid; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
        public boolean isFileExist() { return fileExist; }
        public void setFileExist(boolean fileExist) { this.fileExist = fileExist; }
    }

    public static class ImageInfo extends MediaInfo {
        private String imagePath;
        private ImageType imageType = ImageType.NORMAL;
        private String fromImage;
        private String originImage;
        public String extra;

        @Override
        public int getMediaType() { return IMAGE; }

        @Override
        public String getShowImagePath() { return imagePath; }

        @Override
        public Uri getUri() {
            // Lazily builds and caches the content uri from a positive MediaStore id, so id 42
            // gives the images uri with /42 appended. Without an id the path is parsed, or an
            // empty string when the path is null.
            if (uri == null && id > 0) {
                uri = ContentUris.withAppendedId(IMAGE_URI, id);
            }
            return uri != null ? uri : Uri.parse(imagePath == null ? "" : imagePath);
        }

        public String getImagePath() { return imagePath; }
        public void setImagePath(String imagePath) { this.imagePath = imagePath; }
        public ImageType getImageType() { return imageType; }
        public void setImageType(ImageType imageType) { this.imageType = imageType; }
        /**
         * Either the type flag or a gif mime type marks the image as a gif, so an item with a
         * mismatched flag still counts through its mime type.
         */
        public boolean isGif() { return imageType == ImageType.GIF || "image/gif".equals(mimeType); }
        public String getFromImage() { return fromImage; }
        public void setFromImage(String fromImage) { this.fromImage = fromImage; }
        public String getOriginImage() { return originImage; }
        public void setOriginImage(String originImage) { this.originImage = originImage; }
    }

    public static class VideoInfo extends MediaInfo {
        private String videoPath;
        private long duration;

        @Override
        public int getMediaType() { return VIDEO; }

        @Override
        public String getShowImagePath() { return videoPath; }

        @Override
        public Uri getUri() {
            // Works like the image case, but on the video content uri.
            if (uri == null && id > 0) {
                uri = ContentUris.withAppendedId(VIDEO_URI, id);
            }
            return uri != null ? uri : Uri.parse(videoPath == null ? "" : videoPath);
        }

        public String getVideoPath() { return videoPath; }
        public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
        public long getDuration() { return duration; }
        public void setDuration(long duration) { this.duration = duration; }
    }

    /**
     * A video can be chosen when its duration lies within the config's limits and its size under
     * the config's maximum (limits of 0 or less are off).
     */
    public static boolean checkVideoValidity(Context context, ImageChooserConfig config, VideoInfo video, boolean showToast) {
        // A missing config or video allows the pick, so a null config never blocks.
        if (config == null || video == null) {
            return true;
        }
        String error = null;
        // The checks run in order and only the first failing one is reported. Limits are in
        // milliseconds and are shown as whole seconds, so a 3500 minimum gives 3 in the message.
        if (config.getVideoMinDuration() > 0 && video.getDuration() < config.getVideoMinDuration()) {
            error = "视频时长不能少于" + config.getVideoMinDuration() / 1000 + "秒";
        } else if (config.getVideoMaxDuration() > 0 && video.getDuration() > config.getVideoMaxDuration()) {
            error = "视频时长不能超过" + config.getVideoMaxDuration() / 1000 + "秒";
        } else if (config.getVideoMaxLength() > 0 && video.size > config.getVideoMaxLength()) {
            error = "视频文件过大";
        }
        // The result does not depend on showToast, and the toast also needs a context.
        if (error != null && showToast && context != null) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
        return error == null;
    }

    /**
     * An image can be chosen when its file is there; size limits are AlbumImageSizeFilter's.
     */
    public static boolean checkImageValidity(Context context, ImageChooserConfig config, MediaInfo media, boolean showToast) {
        // Unlike the video check, a null item is rejected.
        if (media == null) {
            return false;
        }
        if (!media.isFileExist()) {
            if (showToast && context != null) {
                Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String getFormatedDuration(long durationMs) {
        // Rounds to the nearest second, with halves going up, and clamps negatives to 0. So 59500
        // gives 60 seconds, shown as 1:00.
        long seconds = Math.max(0, Math.round(durationMs / 1000.0));
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // 3725000 ms gives 3725 s, which is h 1, m 2, s 5, so the result is 1:02:05. Locale.US
        // keeps the digits Western.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }
}
