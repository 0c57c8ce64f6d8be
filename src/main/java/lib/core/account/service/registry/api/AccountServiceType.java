// The account layer: marker of a service the SDK registers.
package lib.core.account.service.registry.api;

public interface AccountServiceType {
}
