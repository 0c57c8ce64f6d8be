/*
 * View binding for a post card in the recommend list. The constructor stores the root card and the
 * views callers fill: author avatar and name, titles, date, counts, poster image, tag rows, pool
 * status labels, and the edit and share controls. getRoot returns the root card as the row view.
 * Nothing in the class looks views up, so the builder passes them in constructor order.
 */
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

public final class ForumRecommendListItemLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final TextView author;

    @NonNull
    public final Avatar avatar;

    @NonNull
    public final TextView category;

    @NonNull
    public final TextView comment;

    @NonNull
    public final ImageView userOrgImage;

    @NonNull
    public final RelativeLayout editMyPost;

    @NonNull
    public final TextView from;

    @NonNull
    public final LinearLayout poolStatus;

    @NonNull
    public final TextView poolStatusEss;

    @NonNull
    public final TextView poolStatusRec;

    @NonNull
    public final TextView poolStatusTop;

    @NonNull
    public final Image poster;

    @NonNull
    public final TextView rate;

    @NonNull
    public final AppCompatTextView topicTag;

    @NonNull
    public final AppCompatTextView topicTagSingleline;

    @NonNull
    public final ImageView share;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final TextView date;

    @NonNull
    public final LinearLayout containerTag;

    @NonNull
    public final CardView posterContainer;

    @NonNull
    public final CardView postCard;

    /**
     * The parameter order is not the field order, and many arguments share a type; author,
     * category, comment, date, from, mainTitle, rate, subTitle and the three pool status labels
     * are all TextViews. A swapped pair still compiles and binds the wrong view, so callers must
     * follow this exact order.
     */
    public ForumRecommendListItemLayoutBinding(@NonNull CardView rootView, @NonNull TextView author,
                                               @NonNull Avatar avatar, @NonNull RelativeLayout ivLayout,
                                               @NonNull TextView category, @NonNull TextView comment,
                                               @NonNull LinearLayout upperLayout, @NonNull LinearLayout containerTag,
                                               @NonNull TextView date, @NonNull LinearLayout dataLayout,
                                               @NonNull RelativeLayout editMyPost, @NonNull TextView from,
                                               @NonNull CardView postCard, @NonNull TextView mainTitle,
                                               @NonNull LinearLayout poolStatus, @NonNull TextView poolStatusEss,
                                               @NonNull TextView poolStatusRec, @NonNull TextView poolStatusTop,
                                               @NonNull Image poster, @NonNull CardView posterContainer,
                                               @NonNull TextView rate, @NonNull ImageView share,
                                               @NonNull TextView subTitle, @NonNull AppCompatTextView topicTag,
                                               @NonNull AppCompatTextView topicTagSingleline, @NonNull RelativeLayout cardBottom,
                                               @NonNull ImageView userOrgImage) {
        this.rootView = rootView;
        this.author = author;
        this.avatar = avatar;
        this.category = category;
        this.comment = comment;
        this.userOrgImage = userOrgImage;
        this.editMyPost = editMyPost;
        this.from = from;
        this.poolStatus = poolStatus;
        this.poolStatusEss = poolStatusEss;
        this.poolStatusRec = poolStatusRec;
        this.poolStatusTop = poolStatusTop;
        this.poster = poster;
        this.rate = rate;
        this.topicTag = topicTag;
        this.topicTagSingleline = topicTagSingleline;
        this.share = share;
        this.subTitle = subTitle;
        this.mainTitle = mainTitle;
        this.date = date;
        this.containerTag = containerTag;
        this.posterContainer = posterContainer;
        // The public postCard field takes the postCard argument, not rootView, although both are
        // CardViews.
        this.postCard = postCard;
    }

    /**
     * Returns rootView, not postCard, so the RecyclerView measures, attaches and recycles the
     * outer card as the row.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
