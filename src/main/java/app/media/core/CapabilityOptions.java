/*
 * An empty class with no fields or methods, so an instance carries no options.
 */
package app.media.core;

public class CapabilityOptions {
}
