/*
 * After-text-change listener for the code input, created by the presenter constructor and holding
 * that presenter.
 */
package app.cast.code;

import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

public final class CodeInputTextWatcher implements CodeInputLayout.AfterTextChangeListener {
    public final CodeCastPresenter presenter;

    public CodeInputTextWatcher(CodeCastPresenter codeCastPresenter) {
        this.presenter = codeCastPresenter;
    }
}
