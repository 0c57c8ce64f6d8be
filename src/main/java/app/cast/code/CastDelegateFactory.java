/*
 * Lazily creates the presenter's one CastDelegate for a room id and caches it on the presenter.
 * Later calls return the cached delegate and ignore their room id argument. The delegate holds the
 * host page only weakly.
 */
package app.cast.code;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Lambda;

public final class CastDelegateFactory extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CodeCastPresenter presenter;

    public CastDelegateFactory(CodeCastPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        String roomId = (String) o;
        CodeCastPresenter.CastDelegate delegate = this.presenter.delegate;
        if (delegate == null) {
            delegate = this.presenter.new CastDelegate(new WeakReference<>(this.presenter.host), roomId);
            this.presenter.delegate = delegate;
        }
        return delegate;
    }
}
