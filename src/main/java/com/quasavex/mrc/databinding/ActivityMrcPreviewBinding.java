/*
 * Holds the preview screen's views: the video player, the drawer, two top corner icons and the
 * save-video text. Each is found by id once when the binding is built, and the binding keeps no
 * view model variable.
 */
package com.quasavex.mrc.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.widgets.VEVideoPlayer;

/**
 * Views of the activity_mrc_preview layout.
 */
public abstract class ActivityMrcPreviewBinding extends ViewDataBinding {
    public final VEVideoPlayer videoPlayer;
    public final DrawerLayout drawerLayout;
    public final AppCompatImageView ivTopLeft;
    public final AppCompatImageView ivTopRight;
    public final AppCompatTextView tvSaveVideo;

    protected ActivityMrcPreviewBinding(DataBindingComponent component, View root) {
        // The 0 tells ViewDataBinding that no local fields are observed. Any view whose id is
        // absent from the layout is left null.
        super(component, root, 0);
        videoPlayer = root.findViewById(R.id.video_player);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        ivTopLeft = root.findViewById(R.id.iv_top_left);
        ivTopRight = root.findViewById(R.id.iv_top_right);
        tvSaveVideo = root.findViewById(R.id.tv_save_video);
    }
}
