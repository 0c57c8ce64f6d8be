/*
 * Kotlin function object that logs a user-action response's error number and reports success or
 * failure to an optional ArticleActionCallback listener.
 */
package app.forum.api;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.bean.forum.BaseBean;

import app.forum.callbacks.ArticleActionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UserActionResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
        public final ActionResultListener listener;

        public UserActionResultHandler(ActionResultListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public Unit invoke(Object o) {
            BaseBean it = (BaseBean) o;
            Logger.d("UserActionApi", "userAction: " + it.getErrNo());
            // Only an error number of exactly 0 counts as success; any other value, such as 1 or
            // -1, is reported as a failure. A null listener skips reporting, but the response is
            // still logged.
            if (it.getErrNo() == 0) {
                if (listener != null) {
                    ((ArticleActionCallback) listener).onResult(true);
                }
            } else {
                if (listener != null) {
                    ((ArticleActionCallback) listener).onResult(false);
                }
            }
            return Unit.INSTANCE;
        }
}
