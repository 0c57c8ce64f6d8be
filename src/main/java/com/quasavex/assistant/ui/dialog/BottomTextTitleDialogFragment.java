/*
 * A base bottom dialog fragment whose header has a text title plus yes and cancel buttons, with
 * the subclass content framed below them. The lifecycle follows the same path: the style is set in
 * onCreate, onCreateView inflates the frame and inserts the subclass content, onStart turns the
 * window into a full-width panel at the bottom with the configured dim, and onViewCreated connects
 * the header buttons and the outer area to click listeners. show clears two private DialogFragment
 * flags by reflection before a state-loss-tolerant add.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.mpaas.share.R;

import java.lang.reflect.Field;

import app.ui.dialog.click.BottomTitleCancelListener;
import app.ui.dialog.click.BottomTitleDismissListener;
import app.ui.dialog.click.BottomTitleToggleListener;

public abstract class BottomTextTitleDialogFragment extends DialogFragment implements DialogInterface {


    /**
     * Applied in onStart, so later changes wait for the next start.
     */
    public float dimAmount = 0.5f;
    public boolean cancelableOnTouchOutside = true;
    public TextView titleView;
    public TextView cancelButton;
    public TextView yesButton;
    public View rootView;

    @Override
    public void cancel() {
        // DialogInterface.cancel does nothing here; closing goes through dismiss.
        return;
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps dismiss from throwing after the host has saved its state.
        BottomTextTitleDialogFragment.this.dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which follows onCreate.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogFragment);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The frame is inflated unattached, and the subclass view goes into its bottom_content
        // container.
        rootView = inflater
                .inflate(R.layout.bottom_text_title_dialog_fragment, container, false);
        View contentView = createContentView(inflater);
        FrameLayout layout = rootView.findViewById(R.id.bottom_content);
        layout.addView(contentView);

        // titleView is null until onCreateView has run.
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
                // A width of -1 is MATCH_PARENT. Together with zero decor padding and bottom
                // gravity, this gives an edge-to-edge panel at the bottom.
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
        // yesButton and cancelButton are set here, after onCreateView, so they are null before the
        // view exists. Each lookup throws if the layout lacks the id.
        yesButton = view.findViewById(R.id.bottom_dialog_yes);
        yesButton.setOnClickListener(new BottomTitleDismissListener(BottomTextTitleDialogFragment.this));
        cancelButton = view.findViewById(R.id.bottom_dialog_cancel);
        cancelButton.setOnClickListener(new BottomTitleCancelListener(BottomTextTitleDialogFragment.this));
        // The rl_outsider view gets its own listener, which receives this fragment like the two
        // button listeners.
        view.findViewById(R.id.rl_outsider).setOnClickListener(new BottomTitleToggleListener(BottomTextTitleDialogFragment.this));
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Clears the private mDismissed and mShownByMe fields on this instance. On failure the
            // exception is printed and the add still goes ahead.
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialog = BottomTextTitleDialogFragment.this;
            Field dismissFiled =  cls.getDeclaredField("mDismissed");
            dismissFiled.setAccessible(true);
            dismissFiled.set(dialog,false);
            Field showFiled =  cls.getDeclaredField("mShownByMe");
            showFiled.setAccessible(true);
            showFiled.set(dialog,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        // A state-loss commit lets show run after the host's state is saved without throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs on each onCreateView and must return a view that has no parent yet.
     */
    public abstract View createContentView(LayoutInflater inflater);
}
