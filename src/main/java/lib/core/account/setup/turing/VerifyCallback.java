// The account layer: result of a captcha check.
package lib.core.account.setup.turing;

public interface VerifyCallback {
    void onSuccess();

    void onFail();
}
