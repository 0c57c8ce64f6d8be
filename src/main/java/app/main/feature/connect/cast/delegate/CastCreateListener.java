/*
 * Called with room credentials for a cast code. It builds a CastDelegate for the room from the
 * presenter, then joins through the shared RtcRoomManager. A failed join sends the cast-fail
 * string to the presenter through CodeSubmitFunction; a successful one registers the delegate for
 * room callbacks.
 */
package app.main.feature.connect.cast.delegate;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import app.cast.code.CastDelegateFactory;
import app.cast.code.CodeCastPresenter;
import app.cast.code.CodeSubmitFunction;
import app.rtc.room.RtcRoomManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Gets (roomId, userId, token) for a cast code, joins the RTC room and waits there through the
 * presenter's CastDelegate for the headset to confirm.
 */
public final class CastCreateListener implements Function3<String, String, String, Unit> {
    public final CodeCastPresenter presenter;

    public CastCreateListener(CodeCastPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Unit invoke(String roomId, String userId, String token) {
        // The delegate is made before the join but registered only on success, so a failed join
        // leaves no listener behind.
        CodeCastPresenter.CastDelegate delegate = (CodeCastPresenter.CastDelegate) new CastDelegateFactory(this.presenter).invoke(roomId);
        RtcRoomManager manager = RtcRoomManager.Holder.INSTANCE;
        // Any non-zero return counts as a failed join.
        if (manager.joinRoom(roomId, userId, token) != 0) {
            String message = ServiceManager.getService(AppCommonContext.class).getContext().getString(R.string.connect_cast_application_fail);
            new CodeSubmitFunction(this.presenter).invoke(message);
            return Unit.INSTANCE;
        }
        // The same delegate is added as both a message listener and a simple listener, so it
        // receives both kinds of room callback.
        manager.messageListeners.add(delegate);
        manager.addSimpleListener(delegate);
        return Unit.INSTANCE;
    }
}
