package app.main.base.bootstrap.notify

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs notification work off the main thread, one task at a time.
 */
object NotifyTaskExecutor {
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
}
