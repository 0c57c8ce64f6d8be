package com.quasavex.mrc.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * Views of the activity_mrc_preview layout.
 */
public abstract class ActivityMrcPreviewBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final AppCompatImageView ivTopLeft;
    public final AppCompatImageView ivTopRight;
    public final AppCompatTextView tvSaveVideo;

    protected ActivityMrcPreviewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        ivTopLeft = root.findViewById(R.id.iv_top_left);
        ivTopRight = root.findViewById(R.id.iv_top_right);
        tvSaveVideo = root.findViewById(R.id.tv_save_video);
    }
}
