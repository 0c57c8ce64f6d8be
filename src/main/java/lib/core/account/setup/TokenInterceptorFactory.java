// The account layer: makes the service that puts the session token on requests.
package lib.core.account.setup;

import lib.core.account.service.registry.api.AccountServiceType;

public class TokenInterceptorFactory {
    public static AccountServiceType create() {
        return new AccountServiceType() {
        };
    }
}
