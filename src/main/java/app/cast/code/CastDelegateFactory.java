package app.cast.code;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Lambda;

/**
 * Returns the presenter's single CastDelegate, creating it on the first call with the given room
 * id.
 */
public final class CastDelegateFactory extends Lambda implements kotlin.jvm.functions.Function1 {
    public final CodeCastPresenter this$0;

    public CastDelegateFactory(CodeCastPresenter codeCastPresenter) {
        super(1);
        this.this$0 = codeCastPresenter;
    }

    @Override
    public Object invoke(Object o) {
        String roomId = (String) o;
        CodeCastPresenter.CastDelegate delegate = this.this$0.delegate;
        // Later calls return the first delegate, so a different room id passed later is ignored.
        if (delegate == null) {
            delegate = this.this$0.new CastDelegate(new WeakReference<>(this.this$0.host), roomId);
            this.this$0.delegate = delegate;
        }
        return delegate;
    }
}
