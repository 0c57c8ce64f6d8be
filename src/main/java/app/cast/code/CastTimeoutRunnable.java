/*
 * Runs when a cast confirmation does not arrive in time. It detaches the delegate from the room
 * manager's simple listeners and clears the host's loading state. When the application context and
 * resources are available, it also shows the connection-failure string as a toast and reports that
 * string as the result. CastDelegate posts it on its main-looper handler with a 10 second delay.
 */
package app.cast.code;

import android.content.Context;
import android.content.res.Resources;

import app.rtc.room.RtcRoomManager;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.services.app.common.context.api.AppCommonContext;

public final class CastTimeoutRunnable implements Runnable {
    public final CodeCastPresenter.CastDelegate delegate;
    public final CodeCastPresenter presenter;

    public CastTimeoutRunnable(CodeCastPresenter.CastDelegate castDelegate, CodeCastPresenter codeCastPresenter) {
        this.delegate = castDelegate;
        this.presenter = codeCastPresenter;
    }

    @Override
    public final void run() {
        CodeCastPresenter.CastDelegate delegate = this.delegate;
        CodeCastPresenter presenter = this.presenter;
        String tag = RtcRoomManager.TAG;
        RtcRoomManager.Holder.INSTANCE.simpleListeners.remove(delegate);
        CodeCastHostPage codeCastHostPage = delegate.hostRef.get();
        if (codeCastHostPage != null) {
            codeCastHostPage.setLoading(false);
        }
        // Both the toast and the report need the resource string, so without a context or
        // resources nothing is shown or reported. The listener removal and the loading reset above
        // still happen.
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                String failMessage = resources.getString(R.string.connect_cast_application_fail);
                if (failMessage != null) {
                    CodeCastHostPage hostPage = delegate.hostRef.get();
                    if (hostPage != null) {
                        hostPage.showToast(failMessage);
                    }
                    CodeCastPresenter.reportResult(presenter, failMessage);
                }
            }
        }
    }
}
