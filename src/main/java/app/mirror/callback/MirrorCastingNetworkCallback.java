/*
 * Reacts to a failed network call on the mirror-casting screen by switching to a network tips
 * page. While the activity is still alive, it hides the global loading indicator, hides the common
 * action bar and puts a NetworkTipsFragment into the fragment_content container on the back stack.
 */
package app.mirror.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.NetworkTipsFragment;

import app.network.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MirrorCastingNetworkCallback extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final MirrorCastingActivity activity;

    public MirrorCastingNetworkCallback(MirrorCastingActivity mirrorCastingActivity) {
        // Arity 1: the callback takes only the ApiException.
        super(1);
        this.activity = mirrorCastingActivity;
    }

    @Override
    public Unit invoke(ApiException apiException) {
        // The exception is only null-checked; its details do not change what is shown.
        Intrinsics.checkNotNullParameter(apiException, "it");
        // A finishing or destroyed activity gets no UI changes, and the callback just returns.
        if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
            GlobalUIManager.hideLoading();
            ViewGroup actionbar = this.activity.commonActionbar;
            if (actionbar != null) {
                // The bar is hidden but keeps its layout space.
                actionbar.setVisibility(View.INVISIBLE);
                MirrorCastingActivity mirrorCastingActivity = this.activity;
                if (!mirrorCastingActivity.isFinishing() && !mirrorCastingActivity.isDestroyed()) {
                    NetworkTipsFragment networkTipsFragment = new NetworkTipsFragment();
                    FragmentTransaction beginTransaction = mirrorCastingActivity.getSupportFragmentManager().beginTransaction();
                    Intrinsics.checkNotNullExpressionValue(beginTransaction, "supportFragmentManager.beginTransaction()");
                    beginTransaction.replace(R.id.fragment_content, networkTipsFragment, "NetworkTipsFragment");
                    // The back-stack entry lets Back leave the tips page and restore the previous
                    // content.
                    beginTransaction.addToBackStack(null);
                    beginTransaction.commit();
                }
            } else {
                // A null commonActionbar throws as an uninitialized property rather than being
                // skipped.
                Intrinsics.throwUninitializedPropertyAccessException("commonActionbar");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
