package app.recorder.control;

/**
 * The mixed-reality capture engine an EffectEngineBinder keeps; nothing is called on it.
 */
public final class MrcEngine {
}
