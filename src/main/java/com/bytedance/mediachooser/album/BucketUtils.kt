/*
 * Merges album buckets that share an id into one entry and returns them newest first. For each id,
 * the entry with the latest dateTaken is kept, and its count is overwritten with the group total,
 * which changes the input objects.
 */
package com.bytedance.mediachooser.album

/**
 * Bucket util
 */
object BucketUtils {

  /**
   * 去掉重复的相册, 排序（最新在前）
   */
  fun sortAndDistinct(
    buckets: MutableList<AlbumHelper.BucketInfo>,
    groupByCount: Boolean = false
  ): ArrayList<AlbumHelper.BucketInfo> {
    val resList = ArrayList<AlbumHelper.BucketInfo>()
    val ids = HashSet<Int>()
    buckets.forEach {
      ids.add(it.id)
    }
    // 去重
    ids.forEach { bucketId ->
      val sameNameBuckets = ArrayList<AlbumHelper.BucketInfo>()
      buckets.forEach {
        if (it.id == bucketId) {
          sameNameBuckets.add(it)
        }
      }

      // 总数
      var totalCount = 0
      sameNameBuckets.forEach {
        // With counts 5, 2 and 1 under one id, the total is 8 when groupByCount is true and 3 (the
        // number of entries) when it is false.
        totalCount += if (groupByCount) it.count else 1
      }

      // 取最新的
      var newestOne: AlbumHelper.BucketInfo? = sameNameBuckets.firstOrNull()
      // A later entry replaces the first only when its time is strictly greater, so on a tie the
      // first entry is kept.
      var maxTime = newestOne?.dateTaken ?: Long.MIN_VALUE
      sameNameBuckets.forEach {
        val iterBucketTakeTime = it.dateTaken
        if (maxTime < iterBucketTakeTime) {
          newestOne = it
          maxTime = iterBucketTakeTime
        }
      }
      if (newestOne != null) {
        newestOne?.count = totalCount
        resList.add(newestOne!!)
      }
    }
    if (resList.size > 1) {
      resList.sortWith(Comparator { o1, o2 -> o1.dateTaken.compareTo(o2.dateTaken) })
    }
    // Reversing the ascending sort gives newest first.
    resList.reverse()
    return resList
  }

}
