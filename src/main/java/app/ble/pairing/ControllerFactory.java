/*
 * Kotlin function reference to BleHelper's one-argument Context constructor. It is exposed as the
 * shared FACTORY instance, so invoking it with a context builds a new BleHelper and passes null as
 * the second argument.
 */
package app.ble.pairing;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ControllerFactory extends FunctionReferenceImpl implements Function1 {

    public static final ControllerFactory FACTORY = new ControllerFactory();

    public ControllerFactory() {
        super(1, BleHelper.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        Context context = (Context) obj;
        Intrinsics.checkNotNullParameter(context, "p0");
        return new BleHelper(context, null);
    }
}
