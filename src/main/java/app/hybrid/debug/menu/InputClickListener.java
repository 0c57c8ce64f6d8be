/*
 * Commits the text typed into the holder's input field to the item's value, then forwards the
 * click to the item's own click listener so that listener can read the new value.
 */
package app.hybrid.debug.menu;

import android.text.TextUtils;
import android.view.View;

import com.quasavex.assistant.hybrid.debug.ProjectModeViewHolder;

public class InputClickListener implements View.OnClickListener {

    public final ProjectModeViewHolder holder;

    public final DevToolItem item;

    public InputClickListener(ProjectModeViewHolder projectModeViewHolder, DevToolItem devToolItem) {
        this.holder = projectModeViewHolder;
        this.item = devToolItem;
    }

    @Override
    public void onClick(View view) {
        // Blank input is ignored entirely: value keeps its old content and the item's listener is
        // not called.
        if (!TextUtils.isEmpty(this.holder.contentInput.getText().toString())) {
            DevToolItem devToolItem = this.item;
            devToolItem.value = this.holder.contentInput.getText().toString();
            View.OnClickListener onClickListener = devToolItem.clickListener;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        }
    }
}
