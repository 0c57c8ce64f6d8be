/*
 * Template for popups built on razerdp's BasePopupWindow. The constructor builds the content right
 * away: it inflates getLayoutResId through createPopupById, passes the view to bindViews and
 * installs it. Show and dismiss animations are loaded from the resource ids the two hooks return,
 * where 0 means no animation. MenuPopup only supplies menu animation resources.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bytedance.mpaas.share.R;

import razerdp.basepopup.BasePopupWindow;

public abstract class BasePopup extends BasePopupWindow {
    public Context context;

    public BasePopup(Context context) {
        super(context);
        this.context = context;
        // This runs inside the BasePopup constructor, before any subclass field initializer or
        // constructor body. getLayoutResId and bindViews therefore must not rely on subclass state
        // set there. context is assigned first so they can use it.
        setContentView(onCreateContentView());
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Returning null leaves the popup without a show animation. The default hooks return 0, so
        // plain subclasses appear without one.
        if (getShowAnimResId() == 0) return null;
        return AnimationUtils.loadAnimation(getContext(), getShowAnimResId());
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        if (getDismissAnimResId() == 0) return null;
        return AnimationUtils.loadAnimation(getContext(), getDismissAnimResId());
    }

    public abstract void bindViews(View contentView);

    /** The confirm button closes the popup; subclasses then act on the choice. */
    public void onConfirm() {
        dismiss();
    }

    public abstract int getLayoutResId();

    public int getShowAnimResId() {
        return 0;
    }

    public int getDismissAnimResId() {
        return 0;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public View onCreateContentView() {
        View contentView = createPopupById(getLayoutResId());
        bindViews(contentView);
        return contentView;
    }

    public static abstract class MenuPopup extends BasePopup {

        public MenuPopup(Context context) {
            super(context);
        }

        @Override
        public int getShowAnimResId() {
            return R.anim.menu_out;
        }

        @Override
        public int getDismissAnimResId() {
            return R.anim.menu_in;
        }
    }
}
