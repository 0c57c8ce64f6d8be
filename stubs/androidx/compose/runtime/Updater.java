// Stand-in for Compose runtime: sets a value on the node the composer is building, when there is one.
package androidx.compose.runtime;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Updater {
    private Updater() {
    }

    @SuppressWarnings("unchecked")
    public static <T, V> void set_impl_2(Composer composer, V value, Function2<T, V, Unit> block) {
        Object node = composer.getCurrentNode();
        if (node != null) {
            block.invoke((T) node, value);
        }
    }
}
