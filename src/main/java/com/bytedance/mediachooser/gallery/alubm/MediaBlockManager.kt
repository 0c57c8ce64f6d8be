/*
 * Loads album buckets and media items from the device on IO threads and delivers them to one
 * registered subscriber on the UI thread. startLoadAlbumAsync starts two independent tasks: one
 * loads the bucket list, and the other streams media items through a callback. Each streamed item
 * is enriched from the shared AlbumInfoCache, filtered by the subscriber's checker and buffered,
 * and the growing buffer is posted in blocks. The subscriber field is the only link to the
 * consumer, so register must run before loading, and unregister turns later posts into no-ops.
 */
package com.bytedance.mediachooser.gallery.alubm

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.album.AlbumHelper.BucketInfo
import com.bytedance.mediachooser.album.AlbumHelper.BucketType
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.ImageType
import com.bytedance.mediachooser.album.check.AlbumInfoCache
import com.bytedance.mediachooser.image.utils.doInUIThread
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.utils.AndroidQUtils
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.platform.godzilla.thread.PlatformThreadPool
import java.util.ArrayList

object MediaBlockManager {
    /**
     * Posting threshold for streamed media. For example, an IMAGE load posts after 40, 80 and 120
     * shown items, and a MEDIA_ALL load posts every 80 items.
     */
    const val blockSize = 40
    private const val TAG = "MediaBlockManager"
    @Volatile
    private var subscriber: AlbumSubscriber? = null
    private fun tryUseCache(type: BucketType): Boolean {
        val context = getApplicationContext() ?: return false
        val cached = AlbumInfoCache.INSTANCE.getCacheMediaList(type)
        val checker = subscriber?.albumCustomCheckManager ?: return false
        if (cached.isNotEmpty()) {
            val tempList = ArrayList(cached.mapNotNull {
                if (checker.canShow(it)) {
                    it.valid = checker.canChoose(it, context, false)
                    it
                } else null
            })
            doInUIThread {
                subscriber?.onMediaBlockLoaded(tempList, false)
            }
            return true
        }
        return false
    }

    /**
     * A value of -1 means no timing is pending. It is set when a load starts and reset after the
     * first post, so the first-screen latency is logged once per load.
     */
    private var startLoadTime = -1L
    @WorkerThread
    private fun decodeMediaInfo(mediaInfo: MediaInfo): MediaInfo? {
        // When a cached entry exists, its existence flag is ANDed with a fresh file check, so a
        // file deleted since caching is reported missing. The corrected flag is also written back
        // into the cached entry.
        val cacheMediaInfo = AlbumInfoCache.INSTANCE.getMediaCache(mediaInfo)
        if (cacheMediaInfo != null) {
            mediaInfo.isFileExist = cacheMediaInfo.isFileExist && FileUtils.isFileExist(mediaInfo.showImagePath)
            if (mediaInfo is ImageInfo && cacheMediaInfo is ImageInfo) {
                mediaInfo.imageType = cacheMediaInfo.imageType
            }
            cacheMediaInfo.isFileExist = mediaInfo.isFileExist
        } else {
            // Without a cache entry, existence and GIF type are computed directly; updateMediaMap
            // then stores the result for later lookups.
            mediaInfo.isFileExist = FileUtils.isFileExist(mediaInfo.showImagePath)
            if (mediaInfo is ImageInfo && AndroidQUtils.INSTANCE.isGif(mediaInfo)) {
                mediaInfo.imageType = ImageType.GIF
            }
        }
        AlbumInfoCache.INSTANCE.updateMediaMap(mediaInfo)
        return cacheMediaInfo
    }

    private fun postBucketList(bucketList: List<BucketInfo>) {
        // A snapshot is taken so the UI callback sees a fixed list.
        val sendList = bucketList.toList()
        doInUIThread {
            subscriber?.onBucketLoaded(sendList)
        }
    }

    private fun postMediaList(mediaList: MutableList<MediaInfo>, finalCall: Boolean = false, sort: Boolean = false) {
        // Sorting puts the newest items first by dateModify; it is skipped for zero or one item.
        if (sort && mediaList.size > 1) {
            mediaList.sortByDescending { it.dateModify }
        }
        // The buffer passed in keeps growing on the worker thread, so the UI receives a copy
        // instead.
        val sendList = mediaList.toMutableList()
        if (startLoadTime > 0) {
            val endTime = System.currentTimeMillis()
            Logger.i("MediaBlockManager", "first screen:${endTime - startLoadTime}")
            startLoadTime = -1L
        }
        // The subscriber is read when the UI block runs, so a post queued before unregister is
        // silently dropped.
        doInUIThread {
            subscriber?.onMediaBlockLoaded(sendList, finalCall)
        }
    }

    @WorkerThread
    fun loadBucket(bucketType: BucketType): List<BucketInfo> {
        val context = getApplicationContext() ?: return ArrayList()
        // Only IMAGE and VIDEO have dedicated queries; every other bucket type uses the all-media
        // query.
        val loadedBuckets = when (bucketType) {
            BucketType.IMAGE -> {
                MediaChooserAlbumHelper.getAllImageBuckets(context)
            }
            BucketType.VIDEO -> {
                MediaChooserAlbumHelper.getAllVideoBuckets(context)
            }
            else -> {
                MediaChooserAlbumHelper.getAllMediaBuckets(context)
            }
        }
        Logger.i(TAG, "loadedBuckets size ${loadedBuckets.size}")
        return loadedBuckets
    }

    @WorkerThread
    fun loadMedia(bucketType: BucketType, callback: AlbumLoadCallback) {
        // Without a context the callback is never invoked, but the caller still posts its empty
        // final list.
        val context = getApplicationContext() ?: return
        when (bucketType) {
            BucketType.IMAGE -> {
                MediaChooserAlbumHelper.getAllImage(context, callback)
            }
            BucketType.VIDEO -> {
                MediaChooserAlbumHelper.getAllVideo(context, callback)
            }
            else -> {
                MediaChooserAlbumHelper.getAllMedia(context, callback)
            }
        }
    }

    @UiThread
    fun startLoadAlbumAsync(bucketType: BucketType) {
        Logger.i("MediaBlockManager", "startLoadAlbumAsync")
        startLoadTime = System.currentTimeMillis()
        // The let block logs the failure and yields null, so the trailing elvis operator returns
        // from the function.
        val context = getApplicationContext() ?: let {
            Logger.e("MediaBlockManager", "context is null")
            return@let null
        } ?: return
        Logger.i("MediaBlockManager", "context is not null")
        // This line only logs. A missing subscriber actually stops the function at the checker
        // lookup below.
        subscriber ?: Logger.e("MediaBlockManager", "subscriber is null")
        val checker = subscriber?.albumCustomCheckManager ?: let {
            Logger.e("MediaBlockManager", "checker is null")
            return@let null
        } ?: return
        Logger.i("MediaBlockManager", "checker is not null")
        PlatformThreadPool.getIOThreadPool()?.execute {
            subscriber?.let {
                Logger.i("MediaBlockManager", "subscriber is not null")
                val bucketList = loadBucket(bucketType)
                Logger.i("MediaBlockManager", "bucketList is empty ${bucketList.isEmpty()}")
                postBucketList(bucketList)
            } ?: Logger.e("MediaBlockManager", "subscriber is null")
        }

        PlatformThreadPool.getIOThreadPool()?.execute {
            Logger.i("MediaBlockManager", "loadMedia real start")

            // The buffer is never cleared, so each post carries every shown item loaded so far
            // rather than only the new block.
            val temp = ArrayList<MediaInfo>()

            loadMedia(bucketType, object : AlbumLoadCallback {
                // Reports whether a subscriber is still registered, so the helper can query it
                // after each item.
                override fun isValid(): Boolean {
                    return subscriber != null
                }

                override fun onMediaLoad(mediaInfo: MediaInfo) {
                    Logger.i("MediaBlockManager", "onMediaLoad")
                    decodeMediaInfo(mediaInfo)
                    if (checker.canShow(mediaInfo)) {
                        Logger.i("MediaBlockManager", "loadedMedias.add(mediaInfo)")
                        temp.add(mediaInfo)
                        mediaInfo.valid = checker.canChoose(mediaInfo, context, false)
                        // For example, with a MEDIA_ALL load, the 80th shown item triggers a
                        // date-sorted post of all 80 items.
                        if (bucketType != BucketType.MEDIA_ALL) {
                            if (temp.isNotEmpty() && (temp.size % blockSize) == 0) {
                                postMediaList(temp)
                            }
                        } else {
                            if (temp.isNotEmpty() && (temp.size % (blockSize * 2)) == 0) {
                                postMediaList(temp, sort = true)
                            }
                        }
                    } else {
                        Logger.i("MediaBlockManager", "checker.canShow false")
                    }
                }
            })
            Logger.i("MediaBlockManager", "postMediaList is empty:${temp.isEmpty()}")
            // This final post runs after loading returns, even when nothing was shown. It carries
            // finalCall = true so the subscriber knows the load has ended, and the list is sorted.
            postMediaList(temp, true, true)
        }
    }

    /**
     * Only one subscriber is held at a time, and a new registration replaces the previous one.
     */
    @Synchronized
    fun register(subscriber: AlbumSubscriber) {
        MediaBlockManager.subscriber = subscriber
    }

    @Synchronized
    fun unregister() {
        // Clearing the subscriber makes isValid return false and discards UI posts that have not
        // yet run.
        subscriber = null
    }
}
