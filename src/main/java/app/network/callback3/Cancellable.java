/*
 * Declares a single no-argument cancel method for implementers to define.
 */
package app.network.callback3;

public interface Cancellable {

    void cancel();
}
