/*
 * Typed holder for a card of four setting rows, exposing the card root through getRoot and the
 * rows as firstItem to fourthItem. The class has no inflate or bind, so whoever builds it finds
 * the views and passes them in.
 */
package com.quasavex.assistant.forum.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

public final class ForumMyInfoListItemLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final SettingItemText firstItem;

    @NonNull
    public final SettingItemText secondItem;

    @NonNull
    public final SettingItemText thirdItem;

    @NonNull
    public final SettingItemText fourthItem;

    /**
     * Rows are stored by argument slot, so the view a caller reads as secondItem is whichever view
     * was passed second; the four share one type, so a mix-up still compiles.
     */
    public ForumMyInfoListItemLayoutBinding(@NonNull CardView rootView, @NonNull CardView cardView18,
                                            @NonNull SettingItemText first, @NonNull SettingItemText second,
                                            @NonNull SettingItemText third, @NonNull SettingItemText fourth) {
        this.rootView = rootView;
        this.firstItem = first;
        this.secondItem = second;
        this.thirdItem = third;
        this.fourthItem = fourth;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
