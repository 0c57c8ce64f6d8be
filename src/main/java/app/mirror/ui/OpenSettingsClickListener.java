package app.mirror.ui;

import android.view.View;

import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

import app.mirror.casting.CastStage;
import app.mirror.casting.MirrorCastingHelper;

/**
 * The casting page's main button: before casting it asks for screen capture (the activity takes
 * the result, request code 101); while waiting or casting it disconnects.
 */
public final class OpenSettingsClickListener implements View.OnClickListener {
    public final MirrorCastingFragment fragment;

    public OpenSettingsClickListener(MirrorCastingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (MirrorCastingHelper.INSTANCE.getState() == CastStage.READY_TO_CAST) {
            fragment.requireActivity().startActivityForResult(
                    fragment.mediaProjectionManager.createScreenCaptureIntent(), 101);
        } else {
            MirrorCastingHelper.INSTANCE.disconnect();
        }
    }
}
