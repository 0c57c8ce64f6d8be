// The account layer: the trigger config the token layer reads.
package sdk.account.passport;

import account.session.StringPair;

public interface AccountConfig {
    /** The trigger parameter (name and value) a passport request carries. */
    StringPair getTrigger(boolean forAdmin);
}
