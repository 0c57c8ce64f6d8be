package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.NinePicView;

/**
 * Typed view references for one comment list row. The root is the card.
 */
public final class ForumCommentsListItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final NinePicView picView;

    @NonNull
    public final CardView picCard;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView nameText;

    /**
     * Arguments are positional and all non-null. Callers must pass the views in exactly this
     * order.
     */
    public ForumCommentsListItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout topLayout, @NonNull TextView nameText,
                                        @NonNull ImageView avatarImage, @NonNull CardView infoCard,
                                        @NonNull TextView contentText, @NonNull NinePicView picView,
                                        @NonNull CardView picCard, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.picView = picView;
        this.picCard = picCard;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
