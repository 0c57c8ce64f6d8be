/*
 * RecyclerView holder whose item view is a single TextView and which holds no other state.
 */
package com.quasavex.assistant;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ConversationViewHolder extends RecyclerView.ViewHolder {

    public ConversationViewHolder(TextView itemView) {
        super(itemView);
    }
}
