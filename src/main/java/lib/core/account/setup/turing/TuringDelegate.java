// The account layer: the host's captcha (verification) hook.
package lib.core.account.setup.turing;

public abstract class TuringDelegate {
}
