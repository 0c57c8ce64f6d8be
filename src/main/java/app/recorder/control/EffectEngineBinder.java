/*
 * Keeps the MrcEngine it is given so it can serve as a ConfigObserver.
 */
package app.recorder.control;

import camera.control.ConfigObserver;

public final class EffectEngineBinder implements ConfigObserver {
    public final MrcEngine engine;

    public EffectEngineBinder(MrcEngine mrcEngine) {
        this.engine = mrcEngine;
    }
}
