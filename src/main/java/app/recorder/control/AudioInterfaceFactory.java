/*
 * Supplies a new TEAudioDataInterface each time it is invoked as a no-argument Kotlin function;
 * the shared INSTANCE serves as a lazy initializer.
 */
package app.recorder.control;

import com.ss.android.ttve.nativePort.TEAudioDataInterface;

public final class AudioInterfaceFactory extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final AudioInterfaceFactory INSTANCE = new AudioInterfaceFactory();

    public AudioInterfaceFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new TEAudioDataInterface();
    }
}
