package app.hybrid.webview;

import android.view.View;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;

import u.x.c.n_2;

public final class BackClickListener implements View.OnClickListener {
    public final AbstractWebActivity activity;

    public BackClickListener(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AbstractWebActivity activity = this.activity;
        n_2.e(activity, "this$0");
        activity.onBackPressed();
    }
}
