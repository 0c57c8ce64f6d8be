/*
 * Keeps an ordered list of filters and combines them with AND. canShow and canChoose return false
 * at the first filter that rejects the item. They return true when every filter accepts it, or
 * when no filter is registered. Because the list is copy-on-write, registering, unregistering or
 * clearing during a check does not disturb the iteration already running, which walks the snapshot
 * taken by iterator().
 */
package com.bytedance.mediachooser.album.check;

import android.content.Context;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 *     视频图片 展示，选中 校验规则管理
 *
 */
public final class AlbumCustomCheckManager {

    /**
     * Duplicates are allowed, so a checker registered twice runs twice. remove drops only the
     * first matching entry.
     */
    private CopyOnWriteArrayList<IAlbumFilter> checkers = new CopyOnWriteArrayList<>();

    public final void registerChecker(IAlbumFilter checker) {
        Intrinsics.checkNotNullParameter(checker, "checker");
        checkers.add(checker);
    }

    public final void unregisterChecker(IAlbumFilter checker) {
        Intrinsics.checkNotNullParameter(checker, "checker");
        checkers.remove(checker);
    }

    public final void clear() {
        checkers.clear();
    }

    public final boolean canShow(AlbumHelper.MediaInfo media) {
        Intrinsics.checkNotNullParameter(media, "media");
        Iterator<IAlbumFilter> it = checkers.iterator();
        while (it.hasNext()) {
            IAlbumFilter next = it.next();
            // 空的过滤器直接跳过
            if (next != null && !next.canShow(media)) {
                return false;
            }
        }
        return true;
    }


    /**
     * 校验媒体可否选中
     * media 校验的媒体资源
     * context 上下文
     * showToast 是否显示toast
     */
    public final boolean canChoose(AlbumHelper.MediaInfo media, Context context, boolean showToast) {
        Intrinsics.checkNotNullParameter(media, "media");
        Iterator<IAlbumFilter> it = checkers.iterator();
        while (it.hasNext()) {
            IAlbumFilter next = it.next();
            // Entries that only implement IAlbumFilter take no part in selection. A null entry
            // fails instanceof and is skipped as well.
            if ((next instanceof IAlbumChecker)
                    && !((IAlbumChecker) next).canChoose(media, context, showToast)) {
                // Later checkers do not run after a rejection, so only the rejecting checker can
                // show a toast.
                return false;
            }
        }
        return true;
    }
}
