/*
 * Keeps references to the mirror casting page's views, each found once by id when the layout is
 * inflated. The page has separate containers for the pre-connect, waiting and casting stages, plus
 * the ready cast entry, a help tip, a duration text and one shared action button. The only way to
 * create an instance is the static inflate, which passes the inflated root to the private
 * constructor.
 */
package com.quasavex.assistantphone.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

/**
 * View references for the mirror casting page: one layout per cast stage and the shared button.
 */
public final class ConnectFragmentMirrorcastingBinding implements ViewBinding {
    @NonNull
    public final View rootView;
    public final View actionbarBackArrow;
    public final TextView actionbarDesc;
    public final View preConnectLayout;
    public final View castContainerReady;
    public final ImageView castIconReady;
    public final TextView castTitleReady;
    public final View helpContainer;
    public final TextView helpTip;
    public final View waitingLayout;
    public final View castingLayout;
    public final TextView durationText;
    public final Button actionButton;

    /**
     * Each findViewById searches the whole tree under root, so views nested inside the stage
     * containers are reached directly. An id absent from the layout leaves its field null.
     */
    private ConnectFragmentMirrorcastingBinding(@NonNull View root) {
        rootView = root;
        actionbarBackArrow = root.findViewById(R.id.actionbar_back_arrow);
        actionbarDesc = root.findViewById(R.id.actionbar_desc);
        preConnectLayout = root.findViewById(R.id.pre_connect_layout);
        castContainerReady = root.findViewById(R.id.cast_container_ready);
        castIconReady = root.findViewById(R.id.cast_icon_ready);
        castTitleReady = root.findViewById(R.id.cast_title_ready);
        helpContainer = root.findViewById(R.id.help_container);
        helpTip = root.findViewById(R.id.help_tip);
        waitingLayout = root.findViewById(R.id.waiting_layout);
        castingLayout = root.findViewById(R.id.casting_layout);
        durationText = root.findViewById(R.id.duration_text);
        actionButton = root.findViewById(R.id.action_button);
    }

    /**
     * Returns the view inflate produced, which is the layout root only when attachToParent was
     * false.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectFragmentMirrorcastingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToParent as true makes inflate return parent, so rootView and every lookup
        // would start at the parent instead of at the layout's root.
        return new ConnectFragmentMirrorcastingBinding(inflater.inflate(R.layout.connect_fragment_mirrorcasting, parent, attachToParent));
    }
}
