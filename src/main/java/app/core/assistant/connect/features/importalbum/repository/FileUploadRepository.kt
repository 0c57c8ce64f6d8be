package app.core.assistant.connect.features.importalbum.repository

import com.quasavex.assistantphone.connect.features.uploadgallery.database.FileUploadDao
import com.quasavex.assistantphone.connect.features.uploadgallery.database.entity.MediaEntity
import java.util.concurrent.ExecutorService

/**
 * The upload queue table; writes run on the upload manager's thread, off the main thread.
 */
class FileUploadRepository(private val dao: FileUploadDao, private val uploadManager: ExecutorService) {

    /** Runs on the caller's (background) thread, as the new id is needed at once. */
    fun add(media: MediaEntity): MediaEntity {
        media.id = dao.insert(media)
        return media
    }

    fun save(media: MediaEntity) {
        uploadManager.execute { dao.update(media) }
    }

    fun remove(media: MediaEntity) {
        uploadManager.execute { dao.delete(media) }
    }
}
