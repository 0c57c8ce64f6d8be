package com.bytedance.mediachooser.baseui.adapter;

import android.view.View;

/**
 * The views of one row of a BaseListAdapter.
 */
public class ViewHolder {
    public final View mItemView;

    public ViewHolder(View itemView) {
        mItemView = itemView;
    }
}
