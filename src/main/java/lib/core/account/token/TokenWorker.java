// The account layer: the token state of the process, started once by XAccountImpl.init.
package lib.core.account.token;

import android.content.Context;

import account.session.TokenState;

public class TokenWorker extends TokenState {
    public TokenWorker(Context context, TokenShareConfig shareConfig) {
        super(context, shareConfig);
    }

    public void start() {
        started = true;
    }
}
