package app.mirror.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

/** The casting page's back arrow does what the back key does there. */
public final class BackClickListener implements View.OnClickListener {
    public final MirrorCastingFragment fragment;

    public BackClickListener(MirrorCastingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToNextStep();
    }
}
