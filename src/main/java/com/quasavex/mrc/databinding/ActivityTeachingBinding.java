/*
 * Holds the teaching screen's video player and its top-left and voice icons, each looked up by id
 * once when the binding is built.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.widgets.VEVideoPlayer;

/**
 * Views of the activity_teaching layout.
 */
public abstract class ActivityTeachingBinding extends ViewDataBinding {
    public final VEVideoPlayer videoPlayer;
    public final AppCompatImageView ivTopLeft;
    public final AppCompatImageView ivVoice;

    protected ActivityTeachingBinding(DataBindingComponent component, View root) {
        // No local fields are observed, and this layout has no view model variable.
        super(component, root, 0);
        videoPlayer = root.findViewById(R.id.video_player);
        ivTopLeft = root.findViewById(R.id.iv_top_left);
        ivVoice = root.findViewById(R.id.iv_voice);
    }
}
