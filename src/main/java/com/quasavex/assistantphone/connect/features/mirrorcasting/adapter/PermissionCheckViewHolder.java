/*
 * Holds a NotificationPermissionCard as the root view of a RecyclerView item, exposing it through
 * a final field so an adapter can bind the card directly.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistantphone.connect.widget.NotificationPermissionCard;

public final class PermissionCheckViewHolder extends RecyclerView.ViewHolder {

    public final NotificationPermissionCard permissionCard;

    public PermissionCheckViewHolder(NotificationPermissionCard notificationPermissionCard) {
        super(notificationPermissionCard);
        this.permissionCard = notificationPermissionCard;
    }
}
