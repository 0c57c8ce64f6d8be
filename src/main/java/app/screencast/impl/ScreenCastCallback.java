/*
 * Receives screen-cast code events and passes them to a ScreenCastActivity held through a weak
 * reference, so a live cast session does not keep a closed screen in memory. Each method first
 * fetches the activity and does nothing, or reports offline, once it has been collected.
 * Room-ready and toast work is posted to the activity's UI thread, while loading and error changes
 * run on the calling thread.
 */
package app.screencast.impl;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityScreencastBinding;

import app.cast.code.CodeCastHostPage;
import app.connect.callback.ErrorToastRunnable;
import app.connect.callback.ScreenCastCodeRunnable;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenCastCallback implements CodeCastHostPage {

    /**
     * Read only through getActivity, which may return null on any call.
     */
    public final WeakReference<ScreenCastActivity> activityRef;

    public final ScreenCastActivity getActivity() {
        return this.activityRef.get();
    }

    @Override
    public void onRoomReady(String roomId) {
        Intrinsics.checkNotNullParameter(roomId, "roomId");
        ScreenCastActivity act = this.getActivity();
        if (act != null) {
            act.runOnUiThread(new ScreenCastCodeRunnable(act, roomId));
        }
    }

    @Override
    public void setLoading(boolean show) {
        if (show) {
            // The loading indicator is global; the activity check only stops it from being shown
            // or hidden after the screen is gone.
            if (this.getActivity() != null) {
                GlobalUIManager.showLoading(Loading.Style.Toast);
            }
        } else {
            if (this.getActivity() != null) {
                GlobalUIManager.hideLoading();
            }
        }
    }

    @Override
    public void showToast(String message) {
        ScreenCastActivity act = this.getActivity();
        if (act != null) {
            act.runOnUiThread(new ErrorToastRunnable(act, message));
        }
    }

    public ScreenCastCallback(WeakReference<ScreenCastActivity> ref) {
        Intrinsics.checkNotNullParameter(ref, "ref");
        this.activityRef = ref;
    }

    @Override
    public boolean isOnline() {
        ScreenCastActivity act = this.getActivity();
        // With no activity, the cast is reported as offline.
        return act != null ? act.hasOnlineDevice() : false;
    }

    @Override
    public void showError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        ScreenCastActivity act = this.getActivity();
        if (act != null) {
            ConnectActivityScreencastBinding vb = act.binding;
            if (vb != null) {
                // An empty message hides the hint with INVISIBLE, which keeps its layout space so
                // the surrounding views do not shift.
                vb.hintText.setVisibility(TextUtils.isEmpty(msg) ? View.INVISIBLE : View.VISIBLE);
                act.binding.hintText.setText(msg);
            }
        }
    }
}
