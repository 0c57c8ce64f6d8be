/*
 * Menu popup with a single title action. It inflates edit_dialog_more and hands clicks on the
 * title to an EditMoreClickListener, which holds this popup.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BasePopup;

import app.assistant.community.forum.listener.EditMoreClickListener;

public final class EditMorePopup extends BasePopup.MenuPopup {

    public String title;
    public static final int defaultValue = 0;

    public EditMorePopup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.edit_dialog_more;
    }

    @Override
    public void bindViews(View contentView) {
        View viewById = contentView.findViewById(R.id.edit_action_title);
        // The cast requires the edit_action_title view in the layout to be a TextView. Any other
        // view type throws ClassCastException.
        TextView textView = (TextView) viewById;
        textView.setOnClickListener(new EditMoreClickListener(this));

    }
}
