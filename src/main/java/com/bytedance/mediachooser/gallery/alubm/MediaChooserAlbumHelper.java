/*
 * Queries MediaStore for images and videos sorted by modification time, newest first, and turns
 * each row into an ImageInfo or VideoInfo that is handed to an AlbumLoadCallback one at a time.
 * The streaming getters pass the caller's callback straight to read. The bucket getters first
 * collect every row, then group the rows by bucket id into counts and covers, with a synthetic
 * all-items bucket put first. Bucket names come from a static cache that read fills; readAll
 * always runs before buckets, so the cache is filled before the grouping looks names up.
 */
package com.bytedance.mediachooser.gallery.alubm;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.R;
import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.album.BucketUtils;
import com.bytedance.mediachooser.gallery.model.AlbumCursorHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images, videos and their buckets from MediaStore, newest first.
 */
public final class MediaChooserAlbumHelper {
    public static final int BUCKET_ID_ALL = 4096;
    private static final String TAG = "MediaChooserAlbumHelper";

    private MediaChooserAlbumHelper() {
    }

    /**
     * Builds the all-items bucket with a zero count and no cover; buckets fills both in. With a
     * null context the name is an empty string instead of a resource.
     */
    public static AlbumHelper.BucketInfo buildBucketWithTypeAll(Context context, boolean isMediaAll) {
        AlbumHelper.BucketInfo all = new AlbumHelper.BucketInfo();
        all.id = BUCKET_ID_ALL;
        all.name = context == null ? "" : context.getString(isMediaAll
                ? R.string.mediachooser_all_media : R.string.forum_comments_select_titlebar_all_photo);
        return all;
    }

    /**
     * Each bucket getter reads everything before grouping; the last argument picks the all-media
     * title for video and mixed lists and the photo title for images only.
     */
    public static List<AlbumHelper.BucketInfo> getAllImageBuckets(Context context) {
        return buckets(context, readAll(context, true, false), false);
    }

    public static List<AlbumHelper.BucketInfo> getAllVideoBuckets(Context context) {
        return buckets(context, readAll(context, false, true), true);
    }

    public static List<AlbumHelper.BucketInfo> getAllMediaBuckets(Context context) {
        return buckets(context, readAll(context, true, true), true);
    }

    public static void getAllImage(Context context, AlbumLoadCallback callback) {
        read(context, AlbumHelper.IMAGE_URI, false, callback);
    }

    public static void getAllVideo(Context context, AlbumLoadCallback callback) {
        read(context, AlbumHelper.VIDEO_URI, true, callback);
    }

    /**
     * Images are delivered in full before any video, so the combined stream is newest-first within
     * each type but not across types. A callback that turns invalid during the image pass also
     * skips the video pass, because read checks isValid on entry.
     */
    public static void getAllMedia(Context context, AlbumLoadCallback callback) {
        read(context, AlbumHelper.IMAGE_URI, false, callback);
        read(context, AlbumHelper.VIDEO_URI, true, callback);
    }

    private static List<AlbumHelper.MediaInfo> readAll(Context context, boolean images, boolean videos) {
        final List<AlbumHelper.MediaInfo> list = new ArrayList<>();
        AlbumLoadCallback collect = new AlbumLoadCallback() {
            @Override
            public boolean isValid() {
                return true;
            }

            @Override
            public void onMediaLoad(AlbumHelper.MediaInfo mediaInfo) {
                list.add(mediaInfo);
            }
        };
        if (images) {
            read(context, AlbumHelper.IMAGE_URI, false, collect);
        }
        if (videos) {
            read(context, AlbumHelper.VIDEO_URI, true, collect);
        }
        return list;
    }

    /**
     * Example: three photos in bucket 7 and one in bucket 9 give counts of 3 and 1, and 4 for the
     * all bucket. The LinkedHashMap keeps buckets in first-seen order before sorting.
     */
    private static List<AlbumHelper.BucketInfo> buckets(Context context, List<AlbumHelper.MediaInfo> media, boolean isMediaAll) {
        Map<Integer, AlbumHelper.BucketInfo> map = new LinkedHashMap<>();
        AlbumHelper.BucketInfo all = buildBucketWithTypeAll(context, isMediaAll);
        for (AlbumHelper.MediaInfo info : media) {
            AlbumHelper.BucketInfo bucket = map.get(info.getBucketId());
            if (bucket == null) {
                bucket = new AlbumHelper.BucketInfo();
                bucket.id = info.getBucketId();
                // If rows with the same bucket id carried different names, the cache holds the
                // name from the last row read.
                bucket.name = bucketNames.get(info.getBucketId());
                map.put(bucket.id, bucket);
            }
            bucket.count++;
            all.count++;
            for (AlbumHelper.BucketInfo b : new AlbumHelper.BucketInfo[]{bucket, all}) {
                // A bucket takes the item as its cover when it has none yet or when the item was
                // taken later, so each cover ends as the newest item by date taken; on a tie the
                // earlier item stays.
                if (b.coverUri == null || info.getDateTaken() > b.dateTaken) {
                    b.dateTaken = info.getDateTaken();
                    b.coverUri = info.getUri();
                }
            }
        }
        // The all bucket is added only after sortAndDistinct, so that step cannot move or drop it.
        ArrayList<AlbumHelper.BucketInfo> result = BucketUtils.INSTANCE.sortAndDistinct(new ArrayList<>(map.values()), true);
        result.add(0, all);
        return result;
    }

    /**
     * The map is static and shared across calls and threads, hence concurrent; read only adds or
     * overwrites entries.
     */
    private static final Map<Integer, String> bucketNames = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Runs one synchronous query on the calling thread and feeds rows to the callback. Nothing is
     * delivered when the context or callback is null, when the callback is already invalid, or
     * when the query fails or returns null.
     */
    private static void read(Context context, Uri uri, boolean video, AlbumLoadCallback callback) {
        if (context == null || callback == null || !callback.isValid()) {
            return;
        }
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, "bucket_id", "bucket_display_name",
                "datetaken", MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, "duration", MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, "bucket_id", "bucket_display_name",
                "datetaken", MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        Cursor cursor = null;
        try {
            // A query exception is only logged and then handled like a null cursor.
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (Exception e) {
            Logger.e(TAG, "query " + uri + ": " + e);
        }
        if (cursor == null) {
            return;
        }
        AlbumCursorHolder holder = new AlbumCursorHolder(cursor);
        try {
            // isValid is checked before each row, so a caller can stop the read between rows.
            for (holder.moveToFirst(); !holder.isAfterLast() && callback.isValid(); holder.moveToNext()) {
                long id = holder.getLong(MediaStore.MediaColumns._ID);
                String path = holder.getString(MediaStore.MediaColumns.DATA);
                AlbumHelper.MediaInfo info;
                if (video) {
                    AlbumHelper.VideoInfo videoInfo = new AlbumHelper.VideoInfo();
                    videoInfo.setVideoPath(path);
                    videoInfo.setDuration(holder.getLong("duration"));
                    videoInfo.setImageWidth(holder.getInt(MediaStore.MediaColumns.WIDTH));
                    videoInfo.setImageHeight(holder.getInt(MediaStore.MediaColumns.HEIGHT));
                    info = videoInfo;
                } else {
                    AlbumHelper.ImageInfo imageInfo = new AlbumHelper.ImageInfo();
                    imageInfo.setImagePath(path);
                    imageInfo.setImageWidth(holder.getInt(MediaStore.MediaColumns.WIDTH));
                    imageInfo.setImageHeight(holder.getInt(MediaStore.MediaColumns.HEIGHT));
                    info = imageInfo;
                }
                info.setId(id);
                info.setUri(ContentUris.withAppendedId(uri, id));
                info.setBucketId(holder.getInt("bucket_id"));
                bucketNames.put(info.getBucketId(), holder.getString("bucket_display_name"));
                // DATE_MODIFIED is in seconds and is scaled to milliseconds to match datetaken;
                // for example, 1700 becomes 1700000.
                long modified = holder.getLong(MediaStore.MediaColumns.DATE_MODIFIED) * 1000;
                long taken = holder.getLong("datetaken");
                info.setDateModify(modified);
                // A zero or negative datetaken falls back to the modification time, so items
                // without a taken date still sort and pick covers by when they were modified.
                info.setDateTaken(taken > 0 ? taken : modified);
                info.mimeType = holder.getString(MediaStore.MediaColumns.MIME_TYPE);
                info.size = holder.getLong(MediaStore.MediaColumns.SIZE);
                callback.onMediaLoad(info);
            }
        } finally {
            holder.close();
        }
    }
}
