/*
 * Stateless org role listener kept as one shared instance, with no members of its own.
 */
package app.main;

import app.bootstrap.UserSession.OrgRoleListener;

public final class EmptyListener implements OrgRoleListener {
    public static final EmptyListener instance = new EmptyListener();
}
