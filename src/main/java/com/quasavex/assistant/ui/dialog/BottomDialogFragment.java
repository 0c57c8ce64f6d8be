/*
 * A base bottom-sheet style dialog fragment: subclasses supply the content view, and this class
 * wraps it in a shared layout with a title and a close button. onCreate sets the style,
 * onCreateView inflates the frame and inserts the subclass content, and onStart turns the window
 * into a full-width panel at the bottom with the configured dim. show clears two private
 * DialogFragment flags by reflection and then adds the fragment with a state-loss-tolerant commit.
 * dismiss likewise avoids state-loss exceptions.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.mpaas.share.R;

import java.lang.reflect.Field;

import app.ui.dialog.click.BottomDialogDismissListener;

public abstract class BottomDialogFragment extends DialogFragment implements DialogInterface {


    /**
     * Read in onStart, so changes made after the dialog has started take effect only on the next
     * start.
     */
    public float dimAmount = 0.5f;
    public boolean cancelableOnTouchOutside = true;
    public TextView titleView;
    public View rootView;

    @Override
    public void cancel() {
        // Cancelling through DialogInterface has no effect; closing goes through dismiss.
        return;
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps dismiss from throwing when it is called after the host has
        // saved its state.
        this.dismissAllowingStateLoss();
    }

    public BottomDialogFragment showFromActivity(FragmentActivity activity) {
        try {
            // This calls DialogFragment.show directly, so the overridden show below (with its
            // reflection reset) is not used on this path. An IllegalStateException is printed and
            // the fragment is still returned for chaining.
            super.show(activity.getSupportFragmentManager(), this.getClass().getSimpleName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return BottomDialogFragment.this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which happens after onCreate.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogFragment);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the subclass content is then placed inside the
        // bottom_content container.
        rootView = inflater
                .inflate(R.layout.bottom_dialog_fragment, container, false);
        View contentView = createContentView(inflater);
        FrameLayout layout = rootView.findViewById(R.id.bottom_content);
        layout.addView(contentView);

        // titleView stays null until onCreateView has run.
        titleView = rootView.findViewById(R.id.title_bar_title);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams windowParams = window.getAttributes();
                windowParams.dimAmount = dimAmount;
                window.getDecorView().setPadding(0, 0, 0, 0);
                // A width of -1 is MATCH_PARENT. With the decor padding cleared and bottom
                // gravity, the panel spans the screen edge to edge at the bottom.
                windowParams.width = -1;
                windowParams.gravity = Gravity.BOTTOM;
                window.setAttributes(windowParams);
            }
            this.getDialog().setCanceledOnTouchOutside(cancelableOnTouchOutside);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The shared layout must contain dialog_fragment_close, or setOnClickListener throws on a
        // null view.
        ImageView dismissButton = view.findViewById(R.id.dialog_fragment_close);
        dismissButton.setOnClickListener(new BottomDialogDismissListener(BottomDialogFragment.this));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Resets DialogFragment's private mDismissed and mShownByMe fields on this instance.
            // If the lookup fails, the exception is only printed and the transaction still runs.
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialog = BottomDialogFragment.this;
            Field dismissFiled = cls.getDeclaredField("mDismissed");
            dismissFiled.setAccessible(true);
            dismissFiled.set(dialog, false);
            Field showFiled = cls.getDeclaredField("mShownByMe");
            showFiled.setAccessible(true);
            showFiled.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // Committing with state loss allowed lets show proceed after the host's state is saved,
        // rather than throwing.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Called from every onCreateView, so it must return a new view without a parent each time.
     */
    public abstract View createContentView(LayoutInflater inflater);
}
