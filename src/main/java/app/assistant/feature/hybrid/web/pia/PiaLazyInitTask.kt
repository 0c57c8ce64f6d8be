package app.assistant.feature.hybrid.web.pia

/**
 * Deferred PIA start-up, run by PIA the first time a page needs it.
 */
class PiaLazyInitTask : Runnable {
    @Volatile
    var done = false
        private set

    override fun run() {
        done = true
    }

    companion object {
        val instance = PiaLazyInitTask()
    }
}
