/*
 * Binds a list of DevToolItem objects to rows inflated from layout_debug_item, with one
 * ProjectModeViewHolder per row. Each item's numeric type picks which extra widget the row shows:
 * 1 an icon slot, 2 a switch, 4 a text input with a start button. Any other type shows only the
 * title. The list is stored as passed rather than copied, and getItemCount reads its current size.
 */
package com.quasavex.assistant.hybrid.debug;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;

import app.hybrid.debug.menu.DevToolItem;
import app.hybrid.debug.menu.InputClickListener;

import java.util.List;

public class ProjectModeAdapter extends RecyclerView.Adapter {

    public List<DevToolItem> items;

    public ProjectModeAdapter(List<DevToolItem> devToolItems) {
        this.items = devToolItems;
    }

    @NonNull
    public ProjectModeViewHolder inflateViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_debug_item, parent, false);
        return new ProjectModeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProjectModeViewHolder projectModeViewHolder = (ProjectModeViewHolder) holder;
        // Positions outside 0..size-1 are skipped. A null item leaves the row with its inflated
        // defaults but still marks the holder as not recyclable.
        if (position >= 0 && position < getItemCount()) {
            DevToolItem devToolItem = items.get(position);
            if (devToolItem != null) {
                // Each of the three type checks below sets its own widget to VISIBLE or GONE, so a
                // row shows at most one extra widget. For example, type 2 hides the icon and the
                // text container and shows the switch with the item's checked state and listener.
                projectModeViewHolder.itemView.setOnClickListener(devToolItem.clickListener);
                projectModeViewHolder.title.setText(devToolItem.title);
                // type 1: item with a trailing icon; its id 0 names no drawable, so the slot is empty
                if (devToolItem.type == 1) {
                    projectModeViewHolder.icon.setVisibility(View.VISIBLE);
                    projectModeViewHolder.icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    projectModeViewHolder.icon.setVisibility(View.GONE);
                }
                // type 2: item with a switch
                if (devToolItem.type == 2) {
                    projectModeViewHolder.toggle.setVisibility(View.VISIBLE);
                    projectModeViewHolder.toggle.setChecked(devToolItem.checked);
                    projectModeViewHolder.toggle.setOnCheckedChangeListener(devToolItem.checkedListener);
                } else {
                    projectModeViewHolder.toggle.setVisibility(View.GONE);
                }
                // type 4: item with a text input and a start button
                if (devToolItem.type == 4) {
                    projectModeViewHolder.textContainer.setVisibility(View.VISIBLE);
                    projectModeViewHolder.contentInput.setHint(devToolItem.subtitle);
                    // An empty value leaves the field's current text alone, so a freshly inflated
                    // row shows the subtitle as a hint.
                    if (!TextUtils.isEmpty(devToolItem.value)) {
                        projectModeViewHolder.contentInput.setText(devToolItem.value);
                    }
                    // A new listener is built on every bind and holds both this holder and this
                    // item.
                    projectModeViewHolder.startButton.setOnClickListener(
                            new InputClickListener(projectModeViewHolder, devToolItem));
                } else {
                    projectModeViewHolder.textContainer.setVisibility(View.GONE);
                }
            }
            // Marking the holder not recyclable stops RecyclerView from reusing it for another
            // position. The listeners and input text bound here therefore stay with this row.
            projectModeViewHolder.setIsRecyclable(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        // viewType is ignored because every row uses the same layout; the per-type differences are
        // handled in onBindViewHolder.
        return inflateViewHolder(parent);
    }
}
