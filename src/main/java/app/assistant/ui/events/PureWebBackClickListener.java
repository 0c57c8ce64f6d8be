package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.PureWebViewActivity;

import u.x.c.n_2;

/**
 * Back click routed through onBackPressed so the activity's own back handling applies.
 */
public final class PureWebBackClickListener implements View.OnClickListener {

    public final PureWebViewActivity activity;

    public PureWebBackClickListener(PureWebViewActivity pureWebViewActivity) {
        this.activity = pureWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        PureWebViewActivity pureWebViewActivity = this.activity;
        n_2.e(pureWebViewActivity, "this$0");
        pureWebViewActivity.onBackPressed();
    }
}
