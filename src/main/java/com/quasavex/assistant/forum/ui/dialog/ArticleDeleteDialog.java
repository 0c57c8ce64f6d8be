/*
 * Delete confirmation alert, built with null and 0 passed to its parent, that sets the shared
 * BackKeyListener instance as its key listener each time it starts.
 */
package com.quasavex.assistant.forum.ui.dialog;

import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

import forum.ui.dialog.actions.BackKeyListener;

/**
 * 论坛删除弹窗
 */
public final class ArticleDeleteDialog extends PicoAlertTitleDialog {
    public static final int NO_VALUE = 0;

    @Override
    public void onStart() {
        super.onStart();
        setOnKeyListener(BackKeyListener.INSTANCE);
    }

    protected ArticleDeleteDialog() {
        super(null, 0);
    }
}
