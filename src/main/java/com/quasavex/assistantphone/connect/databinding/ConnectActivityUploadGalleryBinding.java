/*
 * Holds the upload gallery screen's views under a RelativeLayout root, including a nested binding
 * for the empty-state layout. inflate is the only factory. It inflates the layout without a
 * parent, applies the action bar's icons and title, then looks up the remaining ids and builds the
 * binding.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.EmptyStateView2;

public final class ConnectActivityUploadGalleryBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final TextView titleText;

    /**
     * A nested binding rather than a view. Its own rootView is the view with id upload_empty_view.
     */
    @NonNull
    public final LayoutUploadGalleryEmptyBinding emptyView;

    /**
     * Filled from upload_error_state, which is a separate view from emptyView.
     */
    @NonNull
    public final EmptyStateView2 emptyStateView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView galleryList;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final Button uploadButton;

    @NonNull
    public final TextView selectText;

    /**
     * listDecorationContainer and bottomBarCard are taken but not stored. Every other argument
     * maps onto the field of the same name.
     */
    public ConnectActivityUploadGalleryBinding(@NonNull RelativeLayout rootView,
            @NonNull CommonActionbar actionbar,
            @NonNull TextView titleText,
            @NonNull LayoutUploadGalleryEmptyBinding emptyView,
            @NonNull EmptyStateView2 emptyStateView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView countText,
            @NonNull ConstraintLayout listDecorationContainer,
            @NonNull RecyclerView galleryList,
            @NonNull CardView bottomBarCard,
            @NonNull RelativeLayout bottomBar,
            @NonNull Button uploadButton,
            @NonNull TextView selectText) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.emptyStateView = emptyStateView;
        this.contentLayout = contentLayout;
        this.countText = countText;
        this.galleryList = galleryList;
        this.bottomBar = bottomBar;
        this.uploadButton = uploadButton;
        this.selectText = selectText;
    }

    @NonNull
    public static ConnectActivityUploadGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.connect_activity_upload_gallery, null, false);
        // The action bar's icon and title attributes have only numeric ids (WidgetAttrIds), which
        // no layout can name, so the layout's values are set here.
        CommonActionbar actionbar = root.findViewById(R.id.upload_actionbar);
        // These setters run before the binding exists, so the action bar already shows these
        // values when the caller receives it.
        actionbar.setLeftIcon(R.drawable.account_x_ic_back);
        actionbar.setRightIcon(R.drawable.ic_profile_edit);
        actionbar.setTitle(R.string.paio_upload_gallery_title);
        // upload_empty_view is bound through LayoutUploadGalleryEmptyBinding.bind, which requires
        // that view to be a RelativeLayout. Each other lookup is cast to its constructor parameter
        // type, so changing a view's type in the layout makes inflate throw ClassCastException.
        return new ConnectActivityUploadGalleryBinding((RelativeLayout) root,
                actionbar,
                root.findViewById(R.id.upload_title_text),
                LayoutUploadGalleryEmptyBinding.bind(root.findViewById(R.id.upload_empty_view)),
                root.findViewById(R.id.upload_error_state),
                root.findViewById(R.id.upload_list_content),
                root.findViewById(R.id.upload_count_text),
                root.findViewById(R.id.upload_list_container),
                root.findViewById(R.id.upload_gallery_list),
                root.findViewById(R.id.upload_bottom_card),
                root.findViewById(R.id.upload_bottom_bar),
                root.findViewById(R.id.upload_button),
                root.findViewById(R.id.upload_select_text));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the inflated RelativeLayout. Since it was inflated without a parent, the caller
        // must attach it.
        return rootView;
    }
}
