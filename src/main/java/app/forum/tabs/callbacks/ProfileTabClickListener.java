/*
 * Reloads a profile tab when its view is tapped by calling the fragment's loadData. The null check
 * throws NullPointerException if the listener was built without a fragment.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.quasavex.assistant.forum.ui.fragment.BaseProfileTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileTabClickListener implements View.OnClickListener {
    public final BaseProfileTabFragment fragment;
    @Override
    public final void onClick(View it) {
        BaseProfileTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.loadData();
    }
    public ProfileTabClickListener(BaseProfileTabFragment fragment) {
        this.fragment = fragment;
    }
}
