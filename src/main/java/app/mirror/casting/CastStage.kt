package app.mirror.casting

/**
 * Stages of mirror casting: nothing set up, waiting for the headset to connect, casting.
 */
enum class CastStage {
    READY_TO_CAST,
    WAIT_FOR_CAST,
    CASTING
}
