/*
 * An empty interface used as the element type of NativeLoader.loadedMarks.
 */
package bench.util;

public interface Marker {
}
