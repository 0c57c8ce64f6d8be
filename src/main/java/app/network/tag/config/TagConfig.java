/*
 * Empty type for TagManager.config, which buildRequestTag casts to ConfigSnapshot.
 */
package app.network.tag.config;

public interface TagConfig {

}
