/*
 * Adapter for the share-target list: submitList swaps in a whole list and redraws every row, with
 * no diffing.
 */
package com.bytedance.picovr.share.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.picovr.share.OmniShareItemData
import com.bytedance.quasavex.share.databinding.ItemOmniShareBinding

/**
 * One icon and label per share target; a tap hands the item to the click callback.
 */
class OmniShareItemsAdapter : RecyclerView.Adapter<OmniShareItemsAdapter.ViewHolder>() {

    private var items: List<OmniShareItemData> = emptyList()
    /**
     * Null until setOnItemClick is called; taps before then do nothing.
     */
    private var onItemClick: ((OmniShareItemData) -> Unit)? = null

    fun setOnItemClick(block: (OmniShareItemData) -> Unit) {
        onItemClick = block
    }

    fun submitList(list: List<OmniShareItemData>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemOmniShareBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.ivOmniShareItemIcon.setImageResource(item.action.iconRes)
        holder.binding.tvOmniShareItemText.setText(item.action.textRes)
        // Set on every bind so a recycled row does not keep an earlier item's selected state.
        holder.binding.root.isSelected = item.isPreselect
        // The listener reads onItemClick at tap time, so a callback set after binding still
        // applies.
        holder.binding.root.setOnClickListener { onItemClick?.invoke(item) }
    }

    class ViewHolder(val binding: ItemOmniShareBinding) : RecyclerView.ViewHolder(binding.root)
}
