/*
 * Wraps the empty-state layout of the upload gallery. It has no inflate; bind works on a view that
 * is already inflated, as ConnectActivityUploadGalleryBinding does for upload_empty_view.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

public final class LayoutUploadGalleryEmptyBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * emptyIcon is accepted but not stored.
     */
    public LayoutUploadGalleryEmptyBinding(@NonNull RelativeLayout rootView,
            @NonNull Button retryButton,
            @NonNull TextView titleText,
            @NonNull ImageView emptyIcon,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static LayoutUploadGalleryEmptyBinding bind(@NonNull View root) {
        // The passed view is cast to RelativeLayout and becomes rootView. Its four children are
        // found under it by their upload_empty ids, and the icon is looked up and type-checked,
        // then discarded.
        return new LayoutUploadGalleryEmptyBinding((RelativeLayout) root,
                root.findViewById(R.id.upload_empty_button),
                root.findViewById(R.id.upload_empty_title),
                root.findViewById(R.id.upload_empty_icon),
                root.findViewById(R.id.upload_empty_message));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
