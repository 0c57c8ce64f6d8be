package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AlbumInfoCache$getCacheMediaList$$inlined$sortByDescending$2<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        // Used for the image list; reads t2 before t, both cast to MediaInfo.
        return ComparisonsKt.compareValues(((AlbumHelper.MediaInfo) t2).getDateModify(), ((AlbumHelper.MediaInfo) t).getDateModify());
    }
}
