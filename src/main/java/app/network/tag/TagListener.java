/*
 * Empty type for the listener that TagManager holds and casts to NoOpAccountListener.
 */
package app.network.tag;

public interface TagListener {

}
