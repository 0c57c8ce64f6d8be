/*
 * Routes a click on a child view inside a list item to SimpleDeviceFragment.handleItemClick.
 */
package app.connect.fragment.actions;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SimpleDeviceFragment fragment;

    public ItemChildClickListener(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The adapter position is used directly as an index into bindItems, so the adapter and
        // that list must stay in the same order.
        fragment.handleItemClick(fragment.bindItems.get(i));
    }
}
