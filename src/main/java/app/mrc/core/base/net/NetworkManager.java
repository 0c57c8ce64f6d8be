package app.mrc.core.base.net;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The MRC screens' shared network singleton, created once before the first service is built.
 */
public final class NetworkManager {
    public static final Companion Companion = new Companion();
    public static volatile NetworkManager instance;

    public NetworkManager(DefaultConstructorMarker marker) {
    }

    public static final class Companion {
    }
}
