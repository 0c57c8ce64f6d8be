/*
 * Code-completion listener created by the presenter constructor; its only state is a reference to
 * that presenter.
 */
package app.cast.code;

import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

public final class CodeCompleteHandler implements CodeInputLayout.CodeCompleteListener {
    public final CodeCastPresenter presenter;

    public CodeCompleteHandler(CodeCastPresenter codeCastPresenter) {
        this.presenter = codeCastPresenter;
    }
}
