/*
 * Stateless user info listener kept as one shared instance, with no members of its own.
 */
package app.main;

import app.bootstrap.UserSession.UserInfoListener;

public final class EmptyCallback implements UserInfoListener {
    public static final EmptyCallback instance = new EmptyCallback();
}
