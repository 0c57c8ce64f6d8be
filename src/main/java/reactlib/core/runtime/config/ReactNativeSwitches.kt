package reactlib.core.runtime.config

/**
 * Switches of the React Native runtime, set once at start.
 */
object ReactNativeSwitches {
    @JvmField
    var logEnabled = false

    @JvmField
    var initialized = false
}
