package app.mirror.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.NetworkTipsFragment;

/** The network tips page's help icon opens the same help page as the casting page. */
public final class NetworkTipsSecondaryClickListener implements View.OnClickListener {
    public final NetworkTipsFragment fragment;

    public NetworkTipsSecondaryClickListener(NetworkTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new HelpClickListener(fragment).onClick(view);
    }
}
