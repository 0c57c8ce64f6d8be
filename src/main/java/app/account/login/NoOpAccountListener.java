/*
 * Implements the tag listener interface with no members; the AccountFlow argument is discarded.
 */
package app.account.login;

public class NoOpAccountListener implements app.network.tag.TagListener {

    public NoOpAccountListener(final AccountFlow flow) {
    }
}
