/*
 * Sends a click on a child view inside a list item to the fragment's handleItemClick, along with
 * the unbindItems entry at the clicked position.
 */
package app.connect.fragment.actions;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

public final class SimpleItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final SimpleDeviceFragment fragment;

    public SimpleItemChildClickListener(SimpleDeviceFragment simpleDeviceFragment) {
        this.fragment = simpleDeviceFragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
        SimpleDeviceFragment simpleDeviceFragment = this.fragment;
        // The position indexes unbindItems directly, so that list must match the adapter's item
        // order, and a position outside it throws.
        simpleDeviceFragment.handleItemClick(simpleDeviceFragment.unbindItems.get(i));
    }
}
