/*
 * Gives subclasses a dialog-fragment life cycle. onCreateView inflates the layout from
 * specifyLayout, then calls findViewsById and initViews in that order. The chained setters only
 * store values; onStart applies them to the dialog window and registers with EventBus when
 * useEventBus says so, and onDestroy unregisters. A listener set with setOnDismissListener hears
 * each dismissal.
 */
package com.quasavex.assistant.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A dialog fragment built from a layout: subclasses name the layout, look up their views and set
 * them up; size, position, animation and outside-touch closing are set before show.
 */
public abstract class BaseDialog extends DialogFragment {

    /** Told when the dialog goes away. */
    public interface OnDialogActionListener {
        void onDismiss();
    }

    /**
     * Null until onCreateView runs; findViewById depends on it.
     */
    public View rootView;
    /**
     * Width and height are in dp, and they apply only when both are above 0.
     */
    private int width;
    private int height;
    private int animStyle;
    private boolean showInBottom;
    /**
     * True by default, so a touch outside closes the dialog unless this is turned off.
     */
    private boolean canceledOnTouchOutside = true;
    private OnDialogActionListener dismissAction;

    public abstract int specifyLayout(Bundle savedInstanceState);

    public abstract boolean useEventBus();

    public abstract void findViewsById();

    public abstract void initViews();

    /**
     * Returns this, so calls can chain as in setSize(300, 200).setAnimStyle(style).show(activity).
     */
    public BaseDialog setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * Takes precedence over setSize: a bottom dialog fills the width and keeps its own height.
     */
    public BaseDialog setShowInBottom(boolean showInBottom) {
        this.showInBottom = showInBottom;
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public void setOnDismissListener(OnDialogActionListener listener) {
        this.dismissAction = listener;
    }

    public BaseDialog show(FragmentActivity activity) {
        // The simple class name is the fragment tag, so two dialogs of the same class share one
        // tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        return this;
    }

    public void dismiss2() {
        // Unlike dismiss, this doesn't throw once the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself;
        // findViewsById comes after this so that rootView is set.
        rootView = inflater.inflate(specifyLayout(savedInstanceState), container, false);
        findViewsById();
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and this check keeps the dialog from
        // registering a second time.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // getDialog() is null when the fragment isn't showing as a dialog; the window settings are
        // then skipped.
        if (window == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        WindowManager.LayoutParams params = window.getAttributes();
        if (showInBottom) {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (width > 0 && height > 0) {
            float density = getResources().getDisplayMetrics().density;
            // Converts dp to pixels: 300 by 200 dp at a density of 2.0 gives 600 by 400.
            params.width = (int) (width * density);
            params.height = (int) (height * density);
        }
        window.setAttributes(params);
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistration waits for onDestroy rather than onStop, so events still arrive while the
        // dialog is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissAction != null) {
            dismissAction.onDismiss();
        }
    }
}
