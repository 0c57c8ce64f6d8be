package app.mirror.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.NetworkTipsFragment;

/** The network tips page's back arrow closes the screen, as its back key does. */
public final class NetworkTipsPrimaryClickListener implements View.OnClickListener {
    public final NetworkTipsFragment fragment;

    public NetworkTipsPrimaryClickListener(NetworkTipsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.requireActivity().finish();
    }
}
