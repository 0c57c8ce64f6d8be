// The account layer: holds the captcha hook the host set.
package lib.core.account.setup;

import lib.core.account.setup.turing.TuringDelegate;

public class TuringManager {
    private static final TuringManager sInstance = new TuringManager();
    public TuringDelegate delegate;

    public static TuringManager getInstance() {
        return sInstance;
    }
}
