// The account layer: the host's hook for account events.
package lib.core.account.setup.event;

public interface EventListener {
}
