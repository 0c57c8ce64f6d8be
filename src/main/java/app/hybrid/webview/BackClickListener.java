/*
 * Routes a view click to the activity's onBackPressed, so the on-screen back button behaves
 * exactly like the system back key.
 */
package app.hybrid.webview;

import android.view.View;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final AbstractWebActivity activity;

    public BackClickListener(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AbstractWebActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }
}
