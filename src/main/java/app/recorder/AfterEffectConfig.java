/*
 * Producer config whose constructor sets producerType to AFTER_EFFECT.
 */
package app.recorder;

public class AfterEffectConfig extends ProducerConfig {

    public AfterEffectConfig() {
        producerType = ProducerType.AFTER_EFFECT;
    }


}
