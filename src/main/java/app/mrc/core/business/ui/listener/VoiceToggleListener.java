package app.mrc.core.business.ui.listener;

import android.view.View;
import android.widget.ImageView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.ui.activity.TeachingActivity;
import com.quasavex.mrc.business.widgets.VEVideoPlayer;
import com.quasavex.mrc.databinding.ActivityTeachingBinding;

/**
 * The voice button of the instruction video: a muted video is unmuted and any other is muted; the
 * icon follows and isUnmute records that the user turned the sound on.
 */
public final class VoiceToggleListener implements View.OnClickListener {
    public final TeachingActivity activity;
    public final ImageView icon;

    public VoiceToggleListener(TeachingActivity activity, ImageView icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onClick(View view) {
        VEVideoPlayer player = ((ActivityTeachingBinding) activity.getBinding()).videoPlayer;
        float volume = player.getVolume() == 0f ? 1f : 0f;
        player.setVolume(volume);
        if (volume != 0f) {
            activity.isUnmute = 1;
            icon.setImageResource(R.drawable.vector_ic_voice_on);
        } else {
            icon.setImageResource(R.drawable.vector_ic_voice_off);
        }
    }
}
