/*
 * Error callback for a code submission. Given a message string, it stops the host's loading
 * indicator and lets the presenter reset the input for non-empty messages. It then tracks the
 * message as the result.
 */
package app.cast.code;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class CodeSubmitFunction extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CodeCastPresenter presenter;

    public CodeSubmitFunction(CodeCastPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        String message = (String) o;
        this.presenter.host.setLoading(false);
        this.presenter.onCodeSubmitted(message);
        CodeCastPresenter.reportResult(this.presenter, message);
        return Unit.INSTANCE;
    }
}
