package app.pico.base.service.ui

/**
 * The outcome of a save or download by the storage service: the local path, or an error code
 * ("ERROR_CODE_NETWORK_ERROR" for network failures) with a message.
 */
sealed class StorageResult {
    class Success(@JvmField val path: String) : StorageResult()

    class Failure(@JvmField val errorCode: String, @JvmField val message: String = "") : StorageResult()
}
