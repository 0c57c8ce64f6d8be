/*
 * Declares an empty interface whose instances are passed to ThemeInvocationHandler.
 */
package app.theme;

public interface ThemeListener {
}
