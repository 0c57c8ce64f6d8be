/*
 * Process-wide slot for the OpaqueHandle implementation; null until some code assigns it.
 */
package app.media.helpers;

public final class HandleHolder {
    public static OpaqueHandle impl;
}
