/*
 * Holds a single public static int counter that starts at zero.
 */
package app.init.hooks;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StabilityState {
    public static int count = 0;
}
