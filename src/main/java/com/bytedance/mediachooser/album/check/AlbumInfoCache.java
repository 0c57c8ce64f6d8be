package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * 媒体信息缓存单例
 */
public final class AlbumInfoCache {
    public static final AlbumInfoCache INSTANCE = new AlbumInfoCache();

    /**
     * Keyed by getShowImagePath; an item with the same path replaces the earlier one. Writes are
     * synchronized, reads are not.
     */
    private static final ConcurrentHashMap<String, AlbumHelper.MediaInfo> mediaMap = new ConcurrentHashMap<>();

    private AlbumInfoCache() {
    }

    public final AlbumHelper.MediaInfo getMediaCache(AlbumHelper.MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return null;
        }
        // A null or empty path marks the item invalid as a side effect and returns no entry.
        if (mediaInfo.getShowImagePath() == null || mediaInfo.getShowImagePath().length() == 0) {
            mediaInfo.setValid(false);
            return null;
        }
        return mediaMap.get(mediaInfo.getShowImagePath());
    }

    public final synchronized void updateMediaMap(AlbumHelper.MediaInfo info) {
        if (info == null) {
            return;
        }

        // Items without a show-image path are never cached.
        if (info.getShowImagePath() == null || info.getShowImagePath().length() == 0) {
            return;
        }

        mediaMap.put(info.getShowImagePath(), info);
    }

    /**
     * 在回调Filter时 媒体资源是否可以展示 选中 可否启用缓存
     */
    public final boolean isCacheEnable() {
        // Constant true, so filters consulting it use their cache branch.
        return true;
    }

    public final List<AlbumHelper.MediaInfo> getCacheMediaList(AlbumHelper.BucketType bucketType) {
        Intrinsics.checkNotNullParameter(bucketType, "bucketType");
        Collection<AlbumHelper.MediaInfo> collection = mediaMap.values();
        Intrinsics.checkNotNullExpressionValue(collection, "mediaMap.values");
        // Works on a copy, so filtering and sorting do not touch the map.
        List<AlbumHelper.MediaInfo> arrayList = CollectionsKt.toMutableList(collection);

        // Depends on enum order: ordinal 0 keeps ImageInfo, 1 keeps VideoInfo, 5 keeps everything,
        // any other yields an empty list. Reordering BucketType constants changes the result.
        int ordinal = bucketType.ordinal();
        if (ordinal == 0) {
            Collection<AlbumHelper.MediaInfo> arrayList2 = new ArrayList<>();
            for (AlbumHelper.MediaInfo it : arrayList) {
                if (it instanceof AlbumHelper.ImageInfo) {
                    arrayList2.add(it);
                }
            }
            arrayList = CollectionsKt.toMutableList(arrayList2);
            // Lists of zero or one item skip a.p1.
            if (((ArrayList<?>) arrayList).size() > 1) {
                CollectionsKt.sortWith(arrayList, new AlbumInfoCache$getCacheMediaList$$inlined$sortByDescending$2<AlbumHelper.MediaInfo>());
            }
        } else if (ordinal == 1) {
            Collection<AlbumHelper.MediaInfo> arrayList3 = new ArrayList<>();
            for (AlbumHelper.MediaInfo it2 : arrayList) {
                if (it2 instanceof AlbumHelper.VideoInfo) {
                    arrayList3.add(it2);
                }
            }
            arrayList = CollectionsKt.toMutableList(arrayList3);
            if (((ArrayList<?>) arrayList).size() > 1) {
                CollectionsKt.sortWith(arrayList, new AlbumInfoCache$getCacheMediaList$$inlined$sortByDescending$3<AlbumHelper.MediaInfo>());
            }
        } else if (ordinal != 5) {
            arrayList = new ArrayList<>();
        } else if (((ArrayList<?>) arrayList).size() > 1) {
            CollectionsKt.sortWith(arrayList, new AlbumInfoCache$getCacheMediaList$$inlined$sortByDescending$1<AlbumHelper.MediaInfo>());
        }
        return arrayList;
    }
}
