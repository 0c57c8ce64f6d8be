package com.bytedance.mediachooser.gallery.alubm

import com.bytedance.mediachooser.album.AlbumHelper.BucketInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.check.AlbumCustomCheckManager

/**
 * What MediaBlockManager delivers to the album page, on the UI thread.
 */
interface AlbumSubscriber {
    val albumCustomCheckManager: AlbumCustomCheckManager

    fun onBucketLoaded(buckets: List<BucketInfo>)

    fun onMediaBlockLoaded(mediaInfos: MutableList<MediaInfo>, isEnd: Boolean)

    fun onCacheLoaded(mediaInfos: MutableList<MediaInfo>)
}
