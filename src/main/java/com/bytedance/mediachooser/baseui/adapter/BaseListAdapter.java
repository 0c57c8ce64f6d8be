/*
 * Keeps its own copy of the items and turns each row into a ViewHolder, stored as the row view's
 * tag so recycled rows skip creation; subclasses make the holders and bind data into them.
 */
package com.bytedance.mediachooser.baseui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items whose rows keep their views in a ViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private final List<T> items = new ArrayList<>();

    public abstract ViewHolder onCreateViewHolder(int viewType, ViewGroup parent);

    public abstract void onBindViewHolder(int position, ViewHolder viewHolder);

    /**
     * Shows a copy of the list.
     */
    public void setList(List<T> list) {
        items.clear();
        // A null list simply empties the adapter.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an item across setList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is not reused; a new holder is created and
        // tagged instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = onCreateViewHolder(getItemViewType(position), parent);
            holder.mItemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(position, holder);
        return holder.mItemView;
    }
}
