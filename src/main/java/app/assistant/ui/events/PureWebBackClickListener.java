/*
 * Routes a click on the plain web page's back control into the activity's own back handling, so
 * the button behaves like the system back key.
 */
package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.PureWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PureWebBackClickListener implements View.OnClickListener {

    public final PureWebViewActivity activity;

    public PureWebBackClickListener(PureWebViewActivity pureWebViewActivity) {
        this.activity = pureWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        PureWebViewActivity pureWebViewActivity = this.activity;
        Intrinsics.checkNotNullParameter(pureWebViewActivity, "this$0");
        pureWebViewActivity.onBackPressed();
    }
}
