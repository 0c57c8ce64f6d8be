/*
 * Keeps one process-wide store of MediaInfo objects, keyed by their show image path.
 * updateMediaMap stores or replaces an entry, and getMediaCache looks one up by the same key.
 * getCacheMediaList copies the values, keeps images, videos or everything depending on the bucket,
 * and sorts them newest first. isCacheEnable is fixed at true, which sends the filters in this
 * package down their cache branches.
 */
package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * 媒体信息缓存单例
 */
public final class AlbumInfoCache {
    public static final AlbumInfoCache INSTANCE = new AlbumInfoCache();

    /**
     * No method here removes entries. A later put with the same path replaces the earlier object.
     */
    private static final ConcurrentHashMap<String, AlbumHelper.MediaInfo> mediaMap = new ConcurrentHashMap<>();

    private AlbumInfoCache() {
    }

    public final AlbumHelper.MediaInfo getMediaCache(AlbumHelper.MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }
        // An item without a show path cannot be a key, so it is marked invalid and treated as
        // uncached.
        if (mediaInfo.getShowImagePath() == null || mediaInfo.getShowImagePath().length() == 0) {
            mediaInfo.setValid(false);
            return null;
        }
        return mediaMap.get(mediaInfo.getShowImagePath());
    }

    /**
     * Writers are serialized by the instance lock, while readers go straight to the concurrent
     * map.
     */
    public final synchronized void updateMediaMap(AlbumHelper.MediaInfo info) {
        if (info == null) {
            return;
        }

        // Items with a null or empty show path are silently left out of the cache.
        if (info.getShowImagePath() == null || info.getShowImagePath().length() == 0) {
            return;
        }

        mediaMap.put(info.getShowImagePath(), info);
    }

    /**
     * 在回调Filter时 媒体资源是否可以展示 选中 可否启用缓存
     */
    public final boolean isCacheEnable() {
        return true;
    }

    public final List<AlbumHelper.MediaInfo> getCacheMediaList(AlbumHelper.BucketType bucketType) {
        Intrinsics.checkNotNullParameter(bucketType, "bucketType");
        Collection<AlbumHelper.MediaInfo> collection = mediaMap.values();
        Intrinsics.checkNotNullExpressionValue(collection, "mediaMap.values");
        // The values are copied so that filtering and sorting never touch the map. The copy
        // reflects the map at the time of this call.
        List<AlbumHelper.MediaInfo> mediaList = CollectionsKt.toMutableList(collection);

        // Dispatch is by enum ordinal: 0 keeps ImageInfo, 1 keeps VideoInfo, 5 keeps every item,
        // and any other ordinal gives an empty list. Reordering the BucketType constants would
        // change which list each bucket gets.
        int ordinal = bucketType.ordinal();
        if (ordinal == 0) {
            Collection<AlbumHelper.MediaInfo> images = new ArrayList<>();
            for (AlbumHelper.MediaInfo it : mediaList) {
                if (it instanceof AlbumHelper.ImageInfo) {
                    images.add(it);
                }
            }
            mediaList = CollectionsKt.toMutableList(images);
            // Lists of zero or one item skip the sort.
            if (mediaList.size() > 1) {
                CollectionsKt.sortWith(mediaList, new ByDateModifiedDescending<AlbumHelper.MediaInfo>());
            }
        } else if (ordinal == 1) {
            Collection<AlbumHelper.MediaInfo> videos = new ArrayList<>();
            for (AlbumHelper.MediaInfo it2 : mediaList) {
                if (it2 instanceof AlbumHelper.VideoInfo) {
                    videos.add(it2);
                }
            }
            mediaList = CollectionsKt.toMutableList(videos);
            if (mediaList.size() > 1) {
                CollectionsKt.sortWith(mediaList, new ByDateModifiedDescending<AlbumHelper.MediaInfo>());
            }
        } else if (ordinal != 5) {
            // A new empty list is returned rather than a shared one, so callers may modify it.
            mediaList = new ArrayList<>();
        } else if (mediaList.size() > 1) {
            CollectionsKt.sortWith(mediaList, new ByDateModifiedDescending<AlbumHelper.MediaInfo>());
        }
        return mediaList;
    }

    /** Newest first: the lists of every kind are sorted by their date modified, descending. */
    public static final class ByDateModifiedDescending<T> implements Comparator<T> {
        /**
         * Example: with dates 100 for t and 200 for t2, compareValues(200, 100) is positive, so
         * the item dated 200 comes first. compareValues treats null as smallest, so a null date,
         * if present, sorts last.
         */
        @Override // java.util.Comparator
        public final int compare(T t, T t2) {
            // Reads t2 before t, both cast to MediaInfo.
            return ComparisonsKt.compareValues(((AlbumHelper.MediaInfo) t2).getDateModify(), ((AlbumHelper.MediaInfo) t).getDateModify());
        }
    }
}
