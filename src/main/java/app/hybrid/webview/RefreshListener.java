package app.hybrid.webview;

import androidx.lifecycle.LifecycleOwnerKt;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements f.z.a.a.a.d.g {
    public final AbstractWebActivity activity;

    public RefreshListener(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h(f.z.a.a.a.a.f_2 refreshLayout) {
        AbstractWebActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        s.a.e0.a.P0(LifecycleOwnerKt.getLifecycleScope(activity), null, null,
                new RefreshPageCoroutine(activity, null), 3, null);
    }
}
