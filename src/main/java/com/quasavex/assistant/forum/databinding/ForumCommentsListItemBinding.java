/*
 * View binding for one comment card. inflate builds forum_comments_list_item, bind looks up the
 * child views by id, and the constructor keeps the card root and the views a caller updates.
 * getRoot hands the card back for use as the row view.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

import com.quasavex.assistant.ui.widget.NinePicView;

public final class ForumCommentsListItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView deleteComment;

    @NonNull
    public final TextView mainTitle;

    @NonNull
    public final NinePicView ninePicView;

    @NonNull
    public final CardView posterContainer;

    @NonNull
    public final TextView rootName;

    @NonNull
    public final TextView createTime;

    /**
     * bind passes the arguments by position, and createTime, mainTitle and rootName are all
     * TextViews, so swapping two of them still compiles but wires each field to the wrong view.
     */
    public ForumCommentsListItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout commentLayout, @NonNull TextView createTime,
                                        @NonNull ImageView deleteComment, @NonNull CardView infoCard,
                                        @NonNull TextView mainTitle, @NonNull NinePicView ninePicView,
                                        @NonNull CardView posterContainer, @NonNull TextView rootName) {
        this.rootView = rootView;
        this.createTime = createTime;
        this.deleteComment = deleteComment;
        this.mainTitle = mainTitle;
        this.ninePicView = ninePicView;
        this.posterContainer = posterContainer;
        this.rootName = rootName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ForumCommentsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root rather than the parent, so
        // the CardView cast in bind holds; attaching is then done with addView only when it is
        // asked for.
        View root = inflater.inflate(R.layout.forum_comments_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForumCommentsListItemBinding bind(@NonNull View root) {
        return new ForumCommentsListItemBinding((CardView) root, root.findViewById(R.id.comment_layout),
                root.findViewById(R.id.create_time), root.findViewById(R.id.delete_comment),
                root.findViewById(R.id.info_card), root.findViewById(R.id.main_title),
                root.findViewById(R.id.nine_pic_view), root.findViewById(R.id.poster_container),
                root.findViewById(R.id.root_name));
    }

}
