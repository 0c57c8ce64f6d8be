/*
 * Holds the six child views of one layout_debug_item row, looked up once in the constructor.
 * ProjectModeAdapter then sets text, visibility and listeners on them directly. The adapter uses
 * these fields without null checks, so the layout must contain all six ids.
 */
package com.quasavex.assistant.hybrid.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;

public class ProjectModeViewHolder extends RecyclerView.ViewHolder {

    public TextView icon;
    public TextView title;
    public Switch toggle;
    public RelativeLayout textContainer;
    public EditText contentInput;
    public Button startButton;

    public ProjectModeViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.project_mode_item_icon);
        title = itemView.findViewById(R.id.project_mode_item_title);
        toggle = itemView.findViewById(R.id.project_mode_item_switch);
        textContainer = itemView.findViewById(R.id.project_mode_item_text);
        startButton = itemView.findViewById(R.id.project_mode_item_text_start);
        contentInput = itemView.findViewById(R.id.project_mode_item_content);
    }
}
