package app.hybrid.webview;

import androidx.lifecycle.LifecycleOwnerKt;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;

import u.x.c.n_2;

public final class RefreshListener implements f.z.a.a.a.d.g {
    public final AbstractWebActivity activity;

    public RefreshListener(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void h(f.z.a.a.a.a.f_2 refreshLayout) {
        AbstractWebActivity activity = this.activity;
        n_2.e(activity, "this$0");
        n_2.e(refreshLayout, "it");
        s.a.e0.a.P0(LifecycleOwnerKt.getLifecycleScope(activity), null, null,
                new RefreshPageCoroutine(activity, null), 3, null);
    }
}
