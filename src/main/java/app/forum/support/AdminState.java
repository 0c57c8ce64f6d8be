/*
 * Process-wide admin flags, written by AdminStatusObserver from a user lookup response.
 */
package app.forum.support;

public final class AdminState {
  public static boolean isAdmin;
  public static boolean isAdminByUserType;
}
