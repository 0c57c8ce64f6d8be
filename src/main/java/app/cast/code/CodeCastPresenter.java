/*
 * Drives the cast-by-code screen. The constructor wires the code input's completion and text
 * listeners, and each outcome reaches the host page and an analytics event. One CastDelegate per
 * presenter, created lazily by CastDelegateFactory, watches the RTC room. A remote join with no
 * auto-update version, or by the logged-in user, marks the room ready at once. Any other join
 * waits up to 10 seconds for a code_cast_confirm room message. The delegate reaches the host only
 * through a weak reference, so callbacks after the page is gone skip UI work but still report.
 */
package app.cast.code;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import app.analytics.EventTracker;
import app.base.BaseTask;
import app.rtc.room.RtcRoomManager;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.quasavex.assistantphone.connect.widget.CodeInputLayout;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeCastPresenter {
    public final CodeCastHostPage host;
    public final CodeInputLayout inputLayout;
    public final CastUseCase useCase;
    /**
     * Reset to false by onCodeSubmitted on a non-empty message and by onUserLeave.
     */
    public boolean castPending;
    /**
     * Set by CastDelegateFactory on first use; afterwards the same delegate, with its original
     * room id, is reused.
     */
    public CastDelegate delegate;

    /**
     * Listener for room user and message events, bound to one room id. BaseTask stores that id as
     * key, and onRoomReady receives it. Its handler runs on the main looper, so the posted timeout
     * runnable does its UI work on the main thread.
     */
    public final class CastDelegate extends BaseTask implements RtcRoomManager.RoomUserListener, RtcRoomManager.RoomMessageListener {
        public final Handler handler;
        public final WeakReference<CodeCastHostPage> hostRef;

        public CastDelegate(WeakReference<CodeCastHostPage> weakReference, String roomId) {
            super(roomId);
            this.hostRef = weakReference;
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Drops every pending callback on this handler, including a posted CastTimeoutRunnable, so
         * a late timeout cannot fail a cast that has already succeeded or ended.
         */
        public final void cancelTimeout() {
            try {
                this.handler.removeCallbacksAndMessages(null);
            } catch (Throwable throwable) {
                kotlin.ResultKt.createFailure(throwable);
            }
        }

        @Override
        public void onRemoteUserInfo(String uid, ExtraInfo extraInfo) {
            Logger.d("CastDelegate", "onUserJoined uid " + uid + "  roomId = " + this.key + " extraInfo " + extraInfo);
            String userId = ServiceManager.getService(IServiceLogin.class).getUserId();
            // Immediate success when the joiner carries no auto-update version or is the logged-in
            // user. For example, uid 42 with getUserId() 42 succeeds even when a version is set.
            if (extraInfo.get_autoUpdateVersion() == null || Objects.equals(userId, uid)) {
                String tag = RtcRoomManager.TAG;
                // Leaves the simple listener set and cancels any pending timeout before signalling
                // readiness and reporting success.
                RtcRoomManager.Holder.INSTANCE.simpleListeners.remove(this);
                cancelTimeout();
                CodeCastHostPage codeCastHostPage = this.hostRef.get();
                if (codeCastHostPage != null) {
                    codeCastHostPage.setLoading(false);
                }
                CodeCastHostPage hostPage = this.hostRef.get();
                if (hostPage != null) {
                    String roomId = this.key;
                    hostPage.onRoomReady(roomId);
                }
                CodeCastPresenter.reportResult(CodeCastPresenter.this, "success");
                return;
            }
            // Another user joined: wait for the confirmation message, or fail after the timeout.
            this.handler.removeCallbacksAndMessages(null);
            // Removing callbacks first keeps at most one timeout pending, so repeated joins
            // restart the 10000 ms window instead of stacking runnables.
            this.handler.postDelayed(new CastTimeoutRunnable(this, CodeCastPresenter.this), 10000L);
        }

        /**
         * Treats the remote user leaving as a refusal. It cancels the timeout, leaves the message
         * listeners and clears loading. When resources are available, it toasts and reports the
         * denied string.
         */
        public void onUserLeave(String uid, int reason) {
            Logger.d("CastDelegate", "onUserLeave " + uid);
            cancelTimeout();
            String tag = RtcRoomManager.TAG;
            RtcRoomManager.Holder.INSTANCE.messageListeners.remove(this);
            CodeCastHostPage codeCastHostPage = this.hostRef.get();
            if (codeCastHostPage != null) {
                codeCastHostPage.setLoading(false);
            }
            Context context = ServiceManager.getService(AppCommonContext.class).getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    String deniedMessage = resources.getString(R.string.casting_denied_toast);
                    if (deniedMessage != null) {
                        CodeCastPresenter codeCastPresenter = CodeCastPresenter.this;
                        CodeCastHostPage hostPage = this.hostRef.get();
                        if (hostPage != null) {
                            hostPage.showToast(deniedMessage);
                        }
                        CodeCastPresenter.reportResult(codeCastPresenter, deniedMessage);
                    }
                }
            }
            // Cleared even when no toast or report was possible because the context, resources or
            // string was missing.
            CodeCastPresenter.this.castPending = false;
        }

        @Override
        public void onRoomMessage(String uid, String message) throws JSONException {
            if (message != null) {
                JSONObject json = new JSONObject(message);
                CodeCastPresenter codeCastPresenter = CodeCastPresenter.this;
                if (json.has("code_cast_confirm")) {
                    CodeCastHostPage codeCastHostPage = this.hostRef.get();
                    if (codeCastHostPage != null) {
                        codeCastHostPage.setLoading(false);
                    }
                    cancelTimeout();
                    String tag = RtcRoomManager.TAG;
                    RtcRoomManager.Holder.INSTANCE.messageListeners.remove(this);
                    // The key ends the wait either way, but only a true value opens the room.
                    // False, or a value optBoolean cannot read as true, stops loading without any
                    // toast or report.
                    if (json.optBoolean("code_cast_confirm", false)) {
                        CodeCastHostPage hostPage = this.hostRef.get();
                        if (hostPage != null) {
                            String roomId = this.key;
                            hostPage.onRoomReady(roomId);
                        }
                        CodeCastPresenter.reportResult(codeCastPresenter, "success");
                    }
                }
            }
        }
    }

    /**
     * Clears focus on the code input and registers two listeners that each hold this presenter; no
     * cast is started here.
     */
    public CodeCastPresenter(CodeCastHostPage codeCastHostPage, CodeInputLayout codeInputLayout, CastUseCase castUseCase) {
        this.host = codeCastHostPage;
        this.inputLayout = codeInputLayout;
        this.useCase = castUseCase;
        codeInputLayout.clearFocus();
        codeInputLayout.setOnCodeCompleteListener(new CodeCompleteHandler(this));
        codeInputLayout.setAfterTextChangeListener(new CodeInputTextWatcher(this));
    }

    /**
     * Tracks one input_screencast_code_result event. is_online is 1 or 0 from the host, and result
     * is "success" or the failure text. For example, an offline host with a denied message tracks
     * is_online=0 and that message.
     */
    public static final void reportResult(CodeCastPresenter codeCastPresenter, String result) {
        EventTracker tracker = EventTracker.INSTANCE;
        kotlin.Pair[] params = new kotlin.Pair[2];
        Integer online = codeCastPresenter.host.isOnline() ? 1 : 0;
        params[0] = new kotlin.Pair<>("is_online", online);
        params[1] = new kotlin.Pair<>("result", result);
        tracker.track("input_screencast_code_result", kotlin.collections.MapsKt.mapOf(params));
    }

    /**
     * Handles a failed submission message. A non-empty message reopens the keyboard, clears
     * castPending and calls clearAll on the input. The host's showError receives the message in
     * every case, even an empty string.
     */
    public final void onCodeSubmitted(String message) {
        if (message.length() > 0) {
            com.blankj.utilcode.util.KeyboardUtils.showSoftInput(this.inputLayout);
            this.castPending = false;
            this.inputLayout.clearAll();
        }
        this.host.showError(message);
    }
}
