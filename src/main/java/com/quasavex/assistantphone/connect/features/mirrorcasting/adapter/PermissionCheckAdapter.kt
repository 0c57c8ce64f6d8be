/*
 * Adapts a fixed list of PermissionItem into NotificationPermissionCard rows for a RecyclerView.
 * Each bind copies the item's title, description and icon onto the card. It then maps the grant
 * state and block flag to a CheckResult and attaches a PermissionItemClickListener built from this
 * adapter and the row position.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistantphone.connect.widget.NotificationPermissionCard
import app.assistant.phone.connect.status.CheckResult
import app.mirror.permission.adapter.PermissionItemClickListener
import app.mirror.permission.model.PermissionItem

class PermissionCheckAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @JvmField
    val items: List<PermissionItem>

    constructor(dataList: List<PermissionItem>){
        this.items = dataList
    }

    @JvmField
    var itemClickListener: ((View, Int) -> Unit)? = null
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PermissionCheckViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.permission_viewholder, parent, false)
        // The cast requires the root of permission_viewholder to be a NotificationPermissionCard;
        // any other root throws ClassCastException.
        return PermissionCheckViewHolder(view as NotificationPermissionCard)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only creates
        // PermissionCheckViewHolder.
        val holder = viewHolder as PermissionCheckViewHolder
        val item = items[position]
        holder.permissionCard.setTitle(item.title)
        holder.permissionCard.setDescription(item.description)
        holder.permissionCard.setIcon(item.icon)
        // A granted item shows PASS. Otherwise the item shows BLOCK when casting needs its
        // permission, and WARNING when it does not.
        if (item.granted) {
            holder.permissionCard.setStatus(CheckResult.PASS)
        } else {
            if (item.permissionType.isBlock) {
                holder.permissionCard.setStatus(CheckResult.BLOCK)
            } else {
                holder.permissionCard.setStatus(CheckResult.WARNING)
            }
        }
        // The click listener is replaced on every bind and keeps the position from that bind.
        holder.itemView.setClickable(true)
        holder.itemView.setLongClickable(true)
        holder.itemView.setOnClickListener(PermissionItemClickListener(this, position))
    }


    override fun getItemCount(): Int {
        return items.size
    }
}
