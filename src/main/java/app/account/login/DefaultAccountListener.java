/*
 * Implements the account setup event listener interface while adding no members of its own.
 */
package app.account.login;

public class DefaultAccountListener implements lib.core.account.setup.event.EventListener {
}
