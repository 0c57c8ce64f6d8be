package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.picovr.design.view.image.Image;

/**
 * View references for one recommended-post card. Every field is non-null once constructed.
 */
public final class ForumRecommendListItemLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Avatar avatarView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final Image coverImage;

    @NonNull
    public final TextView likeText;

    @NonNull
    public final AppCompatTextView tipText;

    @NonNull
    public final AppCompatTextView extraText;

    @NonNull
    public final ImageView likeIcon;

    @NonNull
    public final TextView collectText;

    @NonNull
    public final TextView replyText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final CardView coverCard;

    @NonNull
    public final CardView cardView;

    /**
     * Twenty-seven positional arguments, many of the same type. Neighbouring TextViews or
     * LinearLayouts passed in the wrong order still compile, so the order must match the caller
     * exactly.
     */
    public ForumRecommendListItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView titleText,
                                               @NonNull Avatar avatarView, @NonNull RelativeLayout ivLayout,
                                               @NonNull TextView nameText, @NonNull TextView subtitleText,
                                               @NonNull LinearLayout upperLayout, @NonNull LinearLayout infoLayout,
                                               @NonNull TextView countText, @NonNull LinearLayout dataLayout,
                                               @NonNull RelativeLayout headerLayout, @NonNull TextView dateText,
                                               @NonNull CardView cardView18, @NonNull TextView replyText,
                                               @NonNull LinearLayout tagLayout, @NonNull TextView tagText,
                                               @NonNull TextView levelText, @NonNull TextView statusText,
                                               @NonNull Image coverImage, @NonNull CardView coverCard,
                                               @NonNull TextView likeText, @NonNull ImageView likeIcon,
                                               @NonNull TextView collectText, @NonNull AppCompatTextView tipText,
                                               @NonNull AppCompatTextView extraText, @NonNull RelativeLayout cardBottom,
                                               @NonNull ImageView arrowIcon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.arrowIcon = arrowIcon;
        this.headerLayout = headerLayout;
        this.dateText = dateText;
        this.tagLayout = tagLayout;
        this.tagText = tagText;
        this.levelText = levelText;
        this.statusText = statusText;
        this.coverImage = coverImage;
        this.likeText = likeText;
        this.tipText = tipText;
        this.extraText = extraText;
        this.likeIcon = likeIcon;
        this.collectText = collectText;
        this.replyText = replyText;
        this.countText = countText;
        this.infoLayout = infoLayout;
        this.coverCard = coverCard;
        // The public cardView field takes the cardView18 argument, not rootView, although both are
        // CardViews.
        this.cardView = cardView18;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
