package app.cast.code;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the result message of a code submission. It clears loading, updates the input, and reports
 * the message.
 */
public final class CodeSubmitFunction extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CodeCastPresenter this$0;

    public CodeSubmitFunction(CodeCastPresenter codeCastPresenter) {
        super(1);
        this.this$0 = codeCastPresenter;
    }

    @Override
    public Object invoke(Object o) {
        String message = (String) o;
        this.this$0.host.setLoading(false);
        this.this$0.onCodeSubmitted(message);
        CodeCastPresenter.reportResult(this.this$0, message);
        return Unit.INSTANCE;
    }
}
