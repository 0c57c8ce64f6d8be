// The account layer: the token layer's log listener.
package sdk.account.passport.impl;

import account.session.AccountSession;

public class LogSink implements AccountSession.LogListener {
}
