package app.importalbum.stats

import android.content.Context
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Follows the user's upload queue: each emission is compared with the last one, the media newly
 * queued are logged per headset, and the list is kept as the new last one.
 */
class MediaFlowCollector(
    private val lastMedia: Ref.ObjectRef<List<Any>>,
    private val context: Context
) : FlowCollector<List<MediaEntity>> {

    override suspend fun emit(value: List<MediaEntity>) {
        val previous = lastMedia.element.filterIsInstance<MediaEntity>().map { it.id }.toSet()
        val added = value.filter { it.id !in previous }
        added.groupBy { it.serialNumber }.forEach { (sn, media) ->
            Logger.i("MediaFlowCollector", "queued for $sn: ${media.size}")
        }
        lastMedia.element = value
    }
}
